/*
 * Converts CpuApplicationInfo to and from a JSON object with five snake_case keys, using Moshi
 * adapters for the Date and String values. Reading fills local variables and tracks in a bitmask
 * which of the four defaulted fields appeared. If all four appeared, the normal constructor is
 * called. Otherwise a reflectively found constructor takes the mask, so absent fields keep their
 * Kotlin defaults. Writing always emits all five keys in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import java.util.Objects

class CpuApplicationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CpuApplicationInfo>() {
    /**
     * The position of each name is the index that selectName returns, so the order must match the
     * when branches in fromJson; reordering the names would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "refresh_datetime", "version", "env", "state", "error_string"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "refresh_datetime"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "version"
    )

    /**
     * This adapter is used only for state, which is non-null, so a JSON null there makes fromJson
     * throw unexpectedNull rather than store null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
         emptySet(), "state"
    )

    /**
     * The reflective constructor lookup is cached after its first use; it is volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CpuApplicationInfo>? = null

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("CpuApplicationInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CpuApplicationInfo {
        var refresh_datetime: Date? = null
        var version: String? = null
        var env: String? = null
        var state: String? = null
        var error_string: String? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 for a key not
            // listed, which is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // refresh_datetime
                    refresh_datetime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // version
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // env
                    env = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                // State clears no mask bit because it has no default, so it must come from the
                // JSON; if it is absent, missingProperty is thrown after the object is read.
                3 -> {
                    // state
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state",
                        "state",
                        reader
                    )
                }
                4 -> {
                    // error_string
                    error_string = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 0x1, 0x2, 0x4 and 0x10 leaves -24, because bit 0x8 for
        // state is never cleared; any missing defaulted field leaves its bit set and the value
        // differs from -24.
        if (mask0 == -24) {
            // All defaulted parameters were present
            return CpuApplicationInfo(
                refresh_datetime = refresh_datetime,
                version = version,
                env = env,
                state = state ?: throw Util.missingProperty("state", "state", reader),
                error_string = error_string
            )
        }
        // Use the synthetic defaults constructor so missing values keep their defaults
        val localConstructor: Constructor<CpuApplicationInfo> = this.constructorRef
            ?: CpuApplicationInfo::class.java.getDeclaredConstructor(
                Date::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell the defaults constructor which arguments to replace with
        // their defaults, so the nulls passed in those slots are ignored; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            refresh_datetime,
            version,
            env,
            state ?: throw Util.missingProperty("state", "state", reader),
            error_string,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CpuApplicationInfo?) {
        // A null value throws here, so callers that write nullable values must use nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("refresh_datetime")
        nullableDateAdapter.toJson(writer, value_!!.refresh_datetime)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("env")
        nullableStringAdapter.toJson(writer, value_.env)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("error_string")
        nullableStringAdapter.toJson(writer, value_.error_string)
        writer.endObject()
    }
}
