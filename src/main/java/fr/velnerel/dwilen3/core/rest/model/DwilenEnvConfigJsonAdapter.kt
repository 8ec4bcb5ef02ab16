/*
 * Moshi adapter that reads and writes DwilenEnvConfig. fromJson walks the object, records in a bit
 * mask which of the four properties appeared, then builds the instance directly when all did or
 * through the data class's synthetic defaults constructor when some are missing. That reflective
 * constructor lookup is cached in constructorRef. toJson writes the four properties in declaration
 * order.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DwilenEnvConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenEnvConfig>() {
    /**
     * Indices from selectName follow this order: 0 env, 1 url, 2 gateway_integration, 3 shouldLog.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "env", "url", "gateway_integration", "shouldLog"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        kotlin.collections.emptySet(),
        "env"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean>(
            Boolean::class.javaObjectType, kotlin.collections.emptySet(),
            "gateway_integration"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(),
        "shouldLog"
    )
    /**
     * Volatile so other threads see the cached constructor; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenEnvConfig>? = null

    /**
     * 37 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DwilenEnvConfig").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): DwilenEnvConfig {
        var env: String? = null
        var url: String? = null
        var gateway_integration: Boolean? = null
        // This initial value only matters when shouldLog is absent, and then the defaults
        // constructor ignores it.
        var shouldLog_: Boolean? = false

        // All bits start set; each property read clears its bit (env 1, url 2, gateway_integration
        // 4, shouldLog 8), so a bit still set marks a parameter left to its default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    env = stringAdapter.fromJson(reader)
                    if (env == null) {
                        throw Util.unexpectedNull("env", "env", reader)
                    }
                    mask1 = mask1 and 1.inv()
                }

                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    // An explicit JSON null is kept as null, unlike a missing key, which leaves
                    // the default false.
                    gateway_integration = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }

                3 -> {
                    shouldLog_ = booleanAdapter.fromJson(reader)
                    if (shouldLog_ == null) {
                        throw Util.unexpectedNull("shouldLog", "shouldLog", reader)
                    }
                    mask1 = mask1 and 8.inv()
                }
                else -> {
                    // Unknown keys are skipped so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low four bits cleared is -16.
        if (mask1 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return DwilenEnvConfig(
                requireNotNull(env),
                requireNotNull(url),
                gateway_integration, requireNotNull(shouldLog_),
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<DwilenEnvConfig> = this.constructorRef ?: DwilenEnvConfig::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Boolean::class.javaObjectType,
            kotlin.Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: JSON with only env and url leaves mask -4, so gateway_integration and shouldLog
        // take false; the trailing null fills the marker parameter.
        return localConstructor.newInstance(env, url, gateway_integration, shouldLog_, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value_: DwilenEnvConfig?) {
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
