/*
 * Converts DwilenEnvConfig to and from JSON objects with Moshi, delegating each field to a String
 * or Boolean adapter. Reading gathers fields into locals and records which ones appeared in a bit
 * mask, then builds the object directly or through Kotlin's defaults constructor. Writing emits
 * each property under its JSON name in declaration order.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DwilenEnvConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DwilenEnvConfig>() {
  /**
   * Positions in this list are the indices selectName returns, matched by the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("env", "url",
      "gateway_integration", "shouldLog")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "env")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gateway_integration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "shouldLog")

  @Volatile
  private var constructorRef: Constructor<DwilenEnvConfig>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DwilenEnvConfig").append(')') }

  public override fun fromJson(reader: JsonReader): DwilenEnvConfig {
    var env: String? = null
    var url: String? = null
    var gateway_integration: Boolean? = null
    var shouldLog: Boolean = false
    // All bits start set; reading a field clears its bit (env bit 0, url bit 1,
    // gateway_integration bit 2, shouldLog bit 3), so a bit still set marks a missing field.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          env = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env", "env", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null is accepted and still clears the bit, so the result keeps null
          // instead of the false default.
          gateway_integration = nullableBooleanAdapter.fromJson(reader)

          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          shouldLog = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shouldLog", "shouldLog", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown names are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all four low bits are cleared, meaning every field was present.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DwilenEnvConfig(
          env = env as String,
          url = url as String,
          gateway_integration = gateway_integration,
          shouldLog = shouldLog
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DwilenEnvConfig> = this.constructorRef ?:
          DwilenEnvConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: only env and url present leaves mask 0xfffffffc, so the constructor uses the
      // false defaults for gateway_integration and shouldLog and ignores the placeholder values
      // passed for them.
      val InstanceResult = localConstructor.newInstance(
          env,
          url,
          gateway_integration,
          shouldLog,
          mask,
          null
      )
      return InstanceResult
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DwilenEnvConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("env")
    stringAdapter.toJson(writer, value_.env)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("gateway_integration")
    nullableBooleanAdapter.toJson(writer, value_.gateway_integration)
    writer.name("shouldLog")
    booleanAdapter.toJson(writer, value_.shouldLog)
    writer.endObject()
  }
}
