/*
 * Converts EventsBeaconObject to and from a JSON object with the keys isConnected, dateTime, type,
 * attachment and value, using one Moshi adapter per field type. fromJson reads keys in any order
 * into locals and records in a bitmask whether attachment and value were read. If both were read
 * it calls the plain constructor; otherwise it calls a cached reflective constructor that fills in
 * Kotlin defaults. toJson writes the five names in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventsBeaconObjectJsonAdapter(moshi: Moshi) : JsonAdapter<EventsBeaconObject>() {

  /**
   * Filled on the first reflective lookup and reused after that; volatile so other threads see it,
   * and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EventsBeaconObject>? = null

  /**
   * selectName returns a key's index in this order, so the when branches in fromJson depend on it;
   * unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isConnected", "dateTime",
      "type", "attachment", "value")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConnected")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "dateTime")

  private val nullableEventTypeAdapter: JsonAdapter<EventType?> =
      moshi.adapter(EventType::class.java, emptySet(), "type")

  private val nullableEventAttachementBeaconObjectAdapter: JsonAdapter<EventAttachementBeaconObject?>
      = moshi.adapter(EventAttachementBeaconObject::class.java, emptySet(), "attachment")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("EventsBeaconObject").append(')')
  }

  override fun fromJson(reader: JsonReader): EventsBeaconObject {
    var isConnected: Boolean? = null
    var dateTime: Long? = null
    var type: EventType? = null
    var attachment: EventAttachementBeaconObject? = null
    var value: Int? = null
    // Starts with every bit set; reading attachment clears bit 3 and reading value clears bit 4.
    // Kotlin's synthetic constructor uses the default for any parameter whose bit is still set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and keys that never appear leave their local
      // null.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isConnected = nullableBooleanAdapter.fromJson(reader)
        }
        1 -> {
          dateTime = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          type = nullableEventTypeAdapter.fromJson(reader)
        }
        3 -> {
          attachment = nullableEventAttachementBeaconObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          value = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reading both tracked keys leaves 0xffffffe7. Example: with only attachment present the mask
    // is 0xfffffff7, so the reflective branch runs and value gets its default.
    return if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      EventsBeaconObject(
          isConnected = isConnected,
          dateTime = dateTime,
          type = type,
          attachment = attachment,
          value = value
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EventsBeaconObject::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Long::class.javaObjectType, EventType::class.java,
              EventAttachementBeaconObject::class.java, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The five values are followed by the mask and a null marker, matching the parameter list
      // looked up above.
      localConstructor.newInstance(
          isConnected,
          dateTime,
          type,
          attachment,
          value,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields still go through the nullable adapters, and whether they appear as JSON null
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EventsBeaconObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isConnected")
    nullableBooleanAdapter.toJson(writer, value_.isConnected)
    writer.name("dateTime")
    nullableLongAdapter.toJson(writer, value_.dateTime)
    writer.name("type")
    nullableEventTypeAdapter.toJson(writer, value_.type)
    writer.name("attachment")
    nullableEventAttachementBeaconObjectAdapter.toJson(writer, value_.attachment)
    writer.name("value")
    nullableIntAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
