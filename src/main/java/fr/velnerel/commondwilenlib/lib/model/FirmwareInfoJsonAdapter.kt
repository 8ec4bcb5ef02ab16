/*
 * Converts FirmwareInfo to and from a JSON object with the keys cpu_application and
 * ble_application, using one shared String adapter for both. fromJson records in a bitmask which
 * keys appeared. When both appeared it calls the constructor directly; otherwise it calls a cached
 * reflective defaults constructor, so missing fields take their declared defaults. toJson writes
 * both names in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwareInfo>() {

  /**
   * Cached after the first lookup; volatile so every thread sees the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FirmwareInfo>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("cpu_application",
      "ble_application")

  /**
   * One adapter serves both fields, since both are nullable Strings with no qualifiers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cpu_application")

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(FirmwareInfo)".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("FirmwareInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): FirmwareInfo {
    var cpu_application: String? = null
    var ble_application: String? = null
    // Reading cpu_application clears bit 0 and reading ble_application clears bit 1; a bit still
    // set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cpu_application = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ble_application = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Reading both keys gives 0xfffffffc. With only cpu_application present the mask is
    // 0xfffffffe, so ble_application falls back to its default, which is null in FirmwareInfo.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FirmwareInfo(
          cpu_application = cpu_application,
          ble_application = ble_application
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FirmwareInfo::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a null marker follow the two strings, matching the lookup above.
      localConstructor.newInstance(
          cpu_application,
          ble_application,
          mask0,
          null
      )
    }
  }

  /**
   * A null FirmwareInfo throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: FirmwareInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cpu_application")
    nullableStringAdapter.toJson(writer, value_.cpu_application)
    writer.name("ble_application")
    nullableStringAdapter.toJson(writer, value_.ble_application)
    writer.endObject()
  }
}
