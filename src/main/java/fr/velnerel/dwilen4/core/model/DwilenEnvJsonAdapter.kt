/*
 * Moshi JSON adapter for DwilenEnv, built the same way as the DwilenEnvInfo adapter but with four
 * fields instead of five. fromJson tracks seen keys in a bit mask and uses the primary constructor
 * only when all four appeared. Otherwise it reflects on the synthetic default constructor and
 * caches it in constructorRef. toJson emits env, url, gateway_integration and id_list in that
 * order.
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
 * Generated JsonAdapter corresponding to [DwilenEnv].
 */
class DwilenEnvJsonAdapter(moshi: Moshi) : JsonAdapter<DwilenEnv>() {
    /**
     * Indexes 0 to 3 here are the when branches in fromJson; reordering the keys would send values
     * to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("env", "url", "gateway_integration", "id_list")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "env")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gateway_integration")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "id_list")

    /**
     * Set on first use of the defaults path and reused afterwards; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenEnv>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DwilenEnv").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnv {
        var env: String? = null
        var url: String? = null
        var gatewayIntegration: Boolean? = null
        var idList: List<String>? = null
        // Each bit 0 to 3 is cleared when its key is read; set bits mark parameters that the
        // synthetic constructor fills with defaults.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for env or url throws, whether or not the class declares a
                    // default.
                    env = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env", "env", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    gatewayIntegration = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A null and a missing id_list both yield null here, but only the missing case
                    // leaves bit 3 set.
                    idList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // Only bits 0 to 3 cleared gives 0xfffffff0. Example: an object with only env and url
        // leaves mask 0xfffffffc, so the reflective path supplies defaults for the last two.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults were set
            DwilenEnv(
                env!!,
                url!!,
                gatewayIntegration,
                idList)
        } else {
            // Synthetic constructor applies the defaults for the missing values
            @Suppress("UNCHECKED_CAST") (this.constructorRef ?: DwilenEnv::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                env,
                url,
                gatewayIntegration,
                idList,
                mask,
                /* DefaultConstructorMarker= */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenEnv?) {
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
        writer.name("id_list")
        nullableListOfStringAdapter.toJson(writer, value_.id_list)
        writer.endObject()
    }
}
