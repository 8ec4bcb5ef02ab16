/*
 * Converts DwilenEnv to and from a JSON object with the names env, url, gateway_integration and
 * id_list, using sub-adapters resolved once from the Moshi instance. While reading, each
 * recognised name clears one bit of mask0. A full set of names uses the primary constructor. A
 * partial set goes through the reflective defaults constructor, cached in constructorRef, which
 * fills the missing fields with DwilenEnv's own defaults. Writing emits all four names in order.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DwilenEnvJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenEnv>() {
    /**
     * Each index must stay in step with the matching when branch and the bit it clears in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("env", "url", "gateway_integration",
            "id_list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "env")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "gateway_integration")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "id_list")

    @Volatile
    private var constructorRef: Constructor<DwilenEnv>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DwilenEnv").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnv {
        var env: String? = null
        var url: String? = null
        var gateway_integration: Boolean? = null
        var id_list: List<String>? = null
        // Bits 0 to 3 stand for env, url, gateway_integration and id_list; a bit is cleared once
        // its name has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for env or url throws, whereas a missing name keeps its bit set
                    // so the constructor default applies.
                    env = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env", "env",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null here is kept as null and still counts as present.
                    gateway_integration = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    id_list = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name,
                    // consuming a nested object or array whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low four bits are clear, so all names were read and the non-null casts on env
        // and url cannot fail.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DwilenEnv(
                    env = env as String,
                    url = url as String,
                    gateway_integration = gateway_integration,
                    id_list = id_list)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DwilenEnv> =
                    this.constructorRef ?:
                    DwilenEnv::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For example, with only env and url present, mask0 is 0xfffffffc; bits 2 and 3 stay
            // set, so gateway_integration and id_list take their declared defaults. The final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    env,
                    url,
                    gateway_integration,
                    id_list,
                    mask0,
                    null)
        }
    }

    /**
     * A null value throws instead of writing a JSON null.
     */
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
