/*
 * Converts CustomFieldOption to and from JSON with Moshi, handing each property to a nullable
 * Long, String or Boolean adapter taken from the Moshi instance. Reading matches keys against a
 * prepared options table and records which of the five keys appeared in a bitmask. That mask then
 * decides between the plain constructor and a reflective defaults constructor. Writing always
 * emits all five keys in a fixed order.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomFieldOptionJsonAdapter(moshi: Moshi) : JsonAdapter<CustomFieldOption>() {

  /**
   * Holds the reflective defaults constructor, looked up once and then reused. It is volatile so
   * other threads see the cached value; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CustomFieldOption>? = null

  /**
   * A name's position in this list is the index that selectName returns, so the order must match
   * the when branches 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "raw_name"
      , "value", "_default")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_default")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("CustomFieldOption").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomFieldOption? {
    var id: Long? = null
    var name: String? = null
    var raw_name: String? = null
    var value: String? = null
    var default_: Boolean? = null
    // Starts with every bit set, and each key read clears its own bit (id is 0x1 up to _default at
    // 0x10), so any bit still set marks a missing key.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask1 = mask1 and 0x1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x2.inv()
        }
        2 -> {
          raw_name = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x4.inv()
        }
        3 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x8.inv()
        }
        4 -> {
          default_ = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all five keys clears the low five bits and leaves 0xffffffe0, so the plain
    // constructor can be called directly.
    return if (mask1 == 0xffffffe0.toInt()) {
      CustomFieldOption(
          id = id,
          name = name,
          raw_name = raw_name,
          value = value,
          _default = default_
      )
    } else {
      // For example, reading only "id" leaves the mask at 0xfffffffe, and its set bits tell this
      // constructor to apply the declared defaults to the other four properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomFieldOption> =
      this.constructorRef ?:
          CustomFieldOption::class.java.getDeclaredConstructor(Long::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
              }
      localConstructor.newInstance(
          id,
          name,
          raw_name,
          value,
          default_,
          mask1,
          null
      )
    }
  }

  /**
   * A null value is rejected here, so callers must wrap this adapter with nullSafe to write a null
   * option.
   */
  override fun toJson(writer: JsonWriter, value_: CustomFieldOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("raw_name")
    nullableStringAdapter.toJson(writer, value_.raw_name)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("_default")
    nullableBooleanAdapter.toJson(writer, value_._default)
    writer.endObject()
  }
}
