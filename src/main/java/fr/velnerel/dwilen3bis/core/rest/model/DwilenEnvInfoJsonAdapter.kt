/*
 * Converts DwilenEnvInfo to and from a JSON object, handing each of its five values to an adapter
 * that Moshi supplies for that value's type. fromJson reads keys in any order and records which
 * ones appeared in a bit mask. When every key was seen, it builds the object through the primary
 * constructor. Otherwise it uses a constructor found by reflection that also takes the mask, so
 * absent values can fall back to declared defaults. That constructor is looked up once and cached
 * in a volatile field shared by all calls, and toJson writes the five names in a fixed order.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DwilenEnvInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DwilenEnvInfo>() {
    /**
     * The index of a name in this list is what selectName returns and what the when branches match
     * on, so reordering names means renumbering both the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "default_env", "default_url", "gateway_integration",
        "log_list", "env"
    )

    /**
     * One adapter serves both default_env and default_url; the last argument only labels lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "default_env"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(), "gateway_integration"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "log_list"
        )

    private val nullableListOfDwilenEnvAdapter: JsonAdapter<List<DwilenEnv>?> =
        moshi.adapter<List<DwilenEnv>?>(
            Types.newParameterizedType(List::class.java, DwilenEnv::class.java),
            emptySet(), "env"
        )

    /**
     * Cached defaults-aware constructor, filled on first use; concurrent first calls may each do
     * the lookup, and the last value written is kept.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenEnvInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DwilenEnvInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenEnvInfo? {
        // All 32 bits start set, and reading a key clears its bit (bit 0 for default_env up to bit
        // 4 for env), so a bit still set afterwards means that key never appeared.
        var mask = -1
        var defaultEnv: String? = null
        var defaultUrl: String? = null
        var gatewayIntegration: Boolean? = null
        var logList: List<String>? = null
        var env: List<DwilenEnv>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    defaultEnv = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails here, while an absent
                    // key is only noticed later through the mask.
                    if (defaultEnv == null) {
                        throw Util.unexpectedNull(
                            "default_env", "default_env",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    defaultUrl = stringAdapter.fromJson(reader)
                    if (defaultUrl == null) {
                        throw Util.unexpectedNull(
                            "default_url",
                            "default_url", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // A key that is present but holds null still clears its bit, so null is passed
                    // on instead of the declared default.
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

                -1 -> {
                    // Keys not in options are dropped, name and value both, so extra fields in the
                    // payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffe0 only when bits 0 to 4 are all cleared, meaning all five keys
        // were read; the String casts then hold because the null checks above rejected null
        // strings.
        if (mask == 0xffffffe0.toInt()) {
            return DwilenEnvInfo(
                defaultEnv as String,
                defaultUrl as String,
                gatewayIntegration,
                logList, env
            )
        } else {
            // The volatile field is read once into a local, so the null check and the use see the
            // same value.
            var constructorRef = constructorRef
            if (constructorRef == null) {
                constructorRef = DwilenEnvInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Boolean::class.javaObjectType, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            }
            // Kotlin's defaults constructor treats each set mask bit as "use this parameter's
            // default". For example, JSON with only default_env and default_url gives mask
            // 0xfffffffc, so bits 2, 3 and 4 make gateway_integration, log_list and env take their
            // defaults; the trailing null fills the marker parameter.
            return constructorRef!!.newInstance(
                defaultEnv,
                defaultUrl,
                gatewayIntegration,
                logList,
                env,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenEnvInfo?) {
        // Null is rejected rather than written; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default_env")
        stringAdapter.toJson(writer, value_.default_env)
        writer.name("default_url")
        stringAdapter.toJson(writer, value_.default_url)
        writer.name("gateway_integration")
        // Whether a null value and its name reach the output depends on the writer's
        // serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.gateway_integration)
        writer.name("log_list")
        nullableListOfStringAdapter.toJson(writer, value_.log_list)
        writer.name("env")
        nullableListOfDwilenEnvAdapter.toJson(writer, value_.env)
        writer.endObject()
    }
}
