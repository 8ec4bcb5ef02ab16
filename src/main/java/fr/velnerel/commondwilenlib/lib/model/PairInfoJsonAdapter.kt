/*
 * Converts PairInfo to and from JSON with nine fixed keys. fromJson accepts keys in any order,
 * tracks in a bit mask which defaulted properties appeared, and rejects a missing or null state.
 * It then builds the object directly when every defaulted key was present, or otherwise through
 * the cached Kotlin defaults constructor. toJson writes all nine keys in declaration order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class PairInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PairInfo>() {
    /**
     * The key order sets the selectName indexes 0 to 8 used by the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "device_mac", "device_id", "device_name", "datetime",
        "fail_context", "fail_reason", "fail_string", "state", "secondary"
    )

    /**
     * All six nullable String fields share this adapter, while state uses the non-null
     * stringAdapter.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "device_mac")
    private val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet(), "datetime")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "state")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "secondary")

    /**
     * Concurrent first calls may each look up the constructor and store it, but every store holds
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PairInfo>? = null

    override fun fromJson(reader: JsonReader): PairInfo? {
        reader.beginObject()
        // Only the seven defaulted properties clear bits. The bits for datetime (0x8) and state
        // (0x80) stay set on every call, because those parameters have no default.
        var mask = -1
        var device_mac: String? = null
        var device_id: String? = null
        var device_name: String? = null
        var datetime: Date? = null
        var fail_context: String? = null
        var fail_reason: String? = null
        var fail_string: String? = null
        var state: String? = null
        var secondary: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    device_mac = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    device_id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    device_name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // No bit is cleared here: an absent datetime is passed as null because it has
                    // no default to fall back on.
                    datetime = nullableDateAdapter.fromJson(reader)
                }
                4 -> {
                    fail_context = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    fail_reason = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    fail_string = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    state = stringAdapter.fromJson(reader)
                    // An explicit JSON null for state fails at once with unexpectedNull. A missing
                    // state key is reported only after the object ends.
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                8 -> {
                    // As with the strings, an explicit null still clears the bit, so it overrides
                    // the default.
                    secondary = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        // Clearing 0x1, 0x2, 0x4, 0x10, 0x20, 0x40 and 0x100 removes 375 from -1, giving -376.
        // That value means every defaulted key was seen, whatever happened with datetime and
        // state.
        reader.endObject()
        // Every property with a default value was present.
        if (mask == -376) {
            if (state != null) {
                return PairInfo(
                    device_mac = device_mac,
                    device_id = device_id,
                    device_name = device_name,
                    datetime = datetime,
                    fail_context = fail_context,
                    fail_reason = fail_reason,
                    fail_string = fail_string,
                    state = state as String,
                    secondary = secondary
                )
            } else {
                // The state key never appeared, so there is neither a value nor a default to use.
                throw Util.missingProperty("state", "state", reader)
            }
        } else {
            // The lookup matches the nine property types followed by the int mask and the marker
            // type of the Kotlin defaults constructor.
            val localConstructor = constructorRef
                ?: (PairInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                Date::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
            // Example: a body holding only "state":"PAIRED" keeps the mask at -1, so every
            // defaulted parameter takes its default and datetime is null. If state is missing, the
            // call throws before the constructor runs.
            val result = localConstructor.newInstance(
                device_mac,
                device_id,
                device_name,
                datetime,
                fail_context,
                fail_reason,
                fail_string,
                state ?: throw Util.missingProperty("state", "state", reader),
                secondary,
                mask,
                null
            )
            return result as PairInfo
        }
    }

    /**
     * A bare null throws before any output; callers wanting nullable values must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PairInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is named. state is always written because it cannot be null, while the other
        // null values depend on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("device_mac")
        nullableStringAdapter.toJson(writer, value_.device_mac)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.device_id)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value_.device_name)
        writer.name("datetime")
        nullableDateAdapter.toJson(writer, value_.datetime)
        writer.name("fail_context")
        nullableStringAdapter.toJson(writer, value_.fail_context)
        writer.name("fail_reason")
        nullableStringAdapter.toJson(writer, value_.fail_reason)
        writer.name("fail_string")
        nullableStringAdapter.toJson(writer, value_.fail_string)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("secondary")
        nullableBooleanAdapter.toJson(writer, value_.secondary)
        writer.endObject()
    }

    /**
     * Labels this adapter in Moshi's debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PairInfo)"
    }
}
