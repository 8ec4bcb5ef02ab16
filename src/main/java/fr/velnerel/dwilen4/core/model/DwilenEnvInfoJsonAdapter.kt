/*
 * Converts DwilenEnvInfo to and from JSON objects with Moshi, passing each field to a child
 * adapter built once in the constructor. fromJson matches keys against a fixed options table and
 * records which fields appeared as cleared bits in an int mask. It then either calls the primary
 * constructor or reflectively calls Kotlin's synthetic default constructor, so absent fields get
 * their declared defaults. toJson writes all five keys in a fixed order.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter corresponding to [DwilenEnvInfo].
 */
class DwilenEnvInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DwilenEnvInfo>() {
    /**
     * Key order here must match the when indexes 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("default_env", "default_url", "gateway_integration", "log_list", "env")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "default_env")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gateway_integration")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "log_list")
    private val nullableListOfDwilenEnvAdapter: JsonAdapter<List<DwilenEnv>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DwilenEnv::class.java),
                    emptySet(), "env")

    /**
     * Lazily cached synthetic constructor; concurrent first calls may each look it up and store an
     * equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenEnvInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DwilenEnvInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnvInfo {
        var defaultEnv: String? = null
        var defaultUrl: String? = null
        var gatewayIntegration: Boolean? = null
        var logList: List<String>? = null
        var env: List<DwilenEnv>? = null
        // Starts with all bits set; bit n is cleared when key n is read, and a bit still set tells
        // the synthetic constructor to use that parameter's default.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra JSON fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws instead of falling back to
                    // the empty-string default.
                    defaultEnv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default_env", "default_env", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    defaultUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default_url", "default_url", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null clears the bit too, so the property ends up null rather
                    // than its default false.
                    gatewayIntegration = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    logList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    env = nullableListOfDwilenEnvAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 were all cleared. Example: JSON without gateway_integration
        // leaves mask 0xffffffe4, so the else branch runs and the field becomes false.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults were set
            DwilenEnvInfo(
                    defaultEnv!!,
                    defaultUrl!!,
                    gatewayIntegration,
                    logList,
                    env)
        } else {
            // Synthetic constructor applies the defaults for the missing values
            @Suppress("UNCHECKED_CAST") (this.constructorRef ?: DwilenEnvInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                    defaultEnv,
                    defaultUrl,
                    gatewayIntegration,
                    logList,
                    env,
                    mask,
                    /* DefaultConstructorMarker= */ null)
        }
    }

    /**
     * Writes nullable fields even when they are null, passing them to their adapters.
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
