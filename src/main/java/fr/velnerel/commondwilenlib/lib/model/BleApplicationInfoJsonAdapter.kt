/*
 * Converts BleApplicationInfo to and from a JSON object with the keys refresh_datetime, version,
 * env, state and error_string. Each value goes through a Date or String adapter that is fetched
 * from Moshi once, when this adapter is built. fromJson reads keys in any order into locals and
 * uses a bit mask to record which optional keys it saw. If all four optional keys appeared, it
 * calls the plain constructor; otherwise it calls a defaults constructor that is looked up by
 * reflection and cached in constructorRef. toJson writes the five keys back in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

class BleApplicationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BleApplicationInfo>() {

    /**
     * The order of these names sets the index that selectName returns, and the when branches in
     * fromJson depend on it, so adding or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "refresh_datetime", "version", "env", "state", "error_string"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(), "refresh_datetime"
    )

    /**
     * This adapter is shared by version, env and error_string, even though it is created with the
     * version name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "version"
    )

    /**
     * Only state uses this adapter, and a null it returns is turned into an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "state"
    )

    /**
     * Holds the defaults constructor after the first lookup; if two calls race on the first
     * lookup, each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BleApplicationInfo>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BleApplicationInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): BleApplicationInfo {
        var refresh_datetime: Date? = null
        var version: String? = null
        var env: String? = null
        var state: String? = null
        var error_string: String? = null
        // Bit i stands for the i-th constructor parameter. It starts set, meaning use the default,
        // and is cleared when its key is read; bit 3 belongs to state and is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, and a known key that
                    // appears twice keeps the later value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    refresh_datetime = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    version = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    env = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    state = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for state fails here, while a missing state key fails
                    // later with missingProperty.
                    if (state == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "state",
                            "state",
                            reader
                        )
                    }
                }

                4 -> {
                    error_string = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe8 has every bit set except bits 0, 1, 2 and 4, so all four optional keys were
        // read and no default is needed. For example, JSON with only state and version gives
        // 0xfffffffd, which takes the reflective branch.
        return if (mask0 == 0xffffffe8.toInt()) {
            BleApplicationInfo(
                refresh_datetime, version, env,
                state
                    ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "state",
                        "state",
                        reader
                    ), error_string
            )
        } else {
            var localConstructor: Constructor<BleApplicationInfo>? = this.constructorRef
            if (localConstructor == null) {
                val constructorProperties = arrayOf<Class<*>>(
                    Date::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                localConstructor =
                    BleApplicationInfo::class.java.getDeclaredConstructor(*constructorProperties)
                this.constructorRef = localConstructor
            }
            // The Kotlin synthetic constructor uses the default for every parameter whose mask bit
            // is still set, and the trailing null fills its marker parameter.
            localConstructor!!.newInstance(
                refresh_datetime,
                version,
                env,
                state
                    ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "state",
                        "state",
                        reader
                    ),
                error_string,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BleApplicationInfo?) {
        // This adapter writes only objects, so a null value must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_datetime")
        this.nullableDateAdapter.toJson(writer, value_.refresh_datetime)
        writer.name("version")
        this.nullableStringAdapter.toJson(writer, value_.version)
        writer.name("env")
        this.nullableStringAdapter.toJson(writer, value_.env)
        writer.name("state")
        this.stringAdapter.toJson(writer, value_.state)
        writer.name("error_string")
        this.nullableStringAdapter.toJson(writer, value_.error_string)
        writer.endObject()
    }
}
