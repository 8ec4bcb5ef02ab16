/*
 * Reads and writes DwilenEnvInfo as a JSON object through Moshi, handing each field to a
 * sub-adapter resolved once from the Moshi instance. fromJson records in a bitmask which of the
 * five known names appeared. If all five appeared, it calls the primary constructor. Otherwise it
 * calls the defaults constructor, found by reflection and cached in constructorRef, so that absent
 * fields get their declared defaults. toJson writes all five names in a fixed order.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DwilenEnvInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenEnvInfo>() {
    /**
     * Each name's index here must match its branch in fromJson and the bit that branch clears, so
     * reordering means changing all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("default_env", "default_url",
            "gateway_integration", "log_list", "env")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "default_env")

    /**
     * The boxed Boolean type lets a JSON null be read and kept as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gateway_integration")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "log_list")

    private val nullableListOfDwilenEnvAdapter: JsonAdapter<List<DwilenEnv>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DwilenEnv::class.java),
            emptySet(), "env")

    @Volatile
    private var constructorRef: Constructor<DwilenEnvInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DwilenEnvInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnvInfo {
        var default_env: String? = null
        var default_url: String? = null
        var gateway_integration: Boolean? = null
        var log_list: List<String>? = null
        var env: List<DwilenEnv>? = null
        // Starts with all 32 bits set; bits 0 to 4 stand for default_env, default_url,
        // gateway_integration, log_list and env, and a cleared bit means that name was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this non-null string throws, while an absent name
                    // leaves the bit set and falls back to the empty-string default.
                    default_env =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default_env",
                                    "default_env", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    default_url =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default_url",
                                    "default_url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null still clears the bit, so the field stays null rather than taking
                    // its default of false.
                    gateway_integration = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    log_list = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    env = nullableListOfDwilenEnvAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means only the low five bits are clear, so every name was read; the String
        // casts hold because those bits clear only after a non-null read.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DwilenEnvInfo(
                    default_env = default_env as String,
                    default_url = default_url as String,
                    gateway_integration = gateway_integration,
                    log_list = log_list,
                    env = env)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DwilenEnvInfo> =
                    this.constructorRef ?:
                    DwilenEnvInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaObjectType, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The first reflective lookup is stored here, and the volatile field lets
                        // later calls on any thread reuse it.
                        this.constructorRef = it
                    }
            // Set bits tell the constructor which arguments to replace with defaults. For example,
            // with only default_env and env present, mask0 is 0xffffffee, so default_url,
            // gateway_integration and log_list become "", false and null. The trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                    default_env,
                    default_url,
                    gateway_integration,
                    log_list,
                    env,
                    mask0,
                    null)
        }
    }

    /**
     * Writes the names in the same order as options, each through the adapter for its type.
     */
    override fun toJson(writer: JsonWriter, value_: DwilenEnvInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default_env")
        stringAdapter.toJson(writer, value_.default_env)
        writer.name("default_url")
        stringAdapter.toJson(writer, value_.default_url)
        writer.name("gateway_integration")
        nullableBooleanAdapter.toJson(writer, value_.gateway_integration)
        writer.name("log_list")
        nullableListOfStringAdapter.toJson(writer, value_.log_list)
        writer.name("env")
        nullableListOfDwilenEnvAdapter.toJson(writer, value_.env)
        writer.endObject()
    }
}
