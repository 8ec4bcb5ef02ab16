/*
 * Converts DwilenEnv to and from a JSON object with the keys env, url, gateway_integration and
 * id_list, and each value goes through an adapter fetched from Moshi when the adapter is built.
 * Reading clears one mask bit per key found. A complete set of keys goes straight to the primary
 * constructor, and any gap goes through a cached reflective constructor that receives the mask and
 * fills in declared defaults. Writing emits the four names in a fixed order.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DwilenEnvJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DwilenEnv>() {
    /**
     * Positions 0 to 3 in this list are the selectName results matched below, and each also picks
     * the mask bit cleared for that key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "env", "url", "gateway_integration",
        "id_list"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "env"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(), "gateway_integration"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "id_list"
        )

    /**
     * Defaults-aware constructor, cached on first use; concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenEnv>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DwilenEnv").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnv? {
        // Every bit starts set, and bits 0 to 3 are cleared as env, url, gateway_integration and
        // id_list are read.
        var mask = -1
        var env: String? = null
        var url: String? = null
        var gatewayIntegration: Boolean? = null
        var idList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    env = stringAdapter.fromJson(reader)
                    // An explicit null for env or url fails immediately, while a missing key only
                    // shows up as a set mask bit.
                    if (env == null) {
                        throw Util.unexpectedNull("env", "env", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // A key that is present with null clears bit 2 anyway, so null reaches the
                    // constructor instead of the default.
                    gatewayIntegration = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    idList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffff0 means exactly the four low bits were cleared, so every key was
        // present and the String casts hold.
        if (mask == 0xfffffff0.toInt()) {
            return DwilenEnv(
                env as String,
                url as String, gatewayIntegration, idList
            )
        } else {
            var constructorRef = constructorRef
            if (constructorRef == null) {
                constructorRef = DwilenEnv::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Boolean::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            }
            // Each set bit tells Kotlin's defaults constructor to use that parameter's default.
            // For example, env, url and id_list present but no gateway_integration gives mask
            // 0xfffffff4, so only gateway_integration is defaulted; the final null fills the
            // marker parameter.
            return constructorRef!!.newInstance(env, url, gatewayIntegration, idList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenEnv?) {
        // Writing null throws; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("env")
        stringAdapter.toJson(writer, value_.env)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("gateway_integration")
        // Nulls here are emitted or dropped according to the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.gateway_integration)
        writer.name("id_list")
        nullableListOfStringAdapter.toJson(writer, value_.id_list)
        writer.endObject()
    }
}
