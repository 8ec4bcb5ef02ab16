/*
 * Reads and writes DwilenStatus as a JSON object of six nullable booleans, all parsed and written
 * through one shared Boolean adapter. fromJson records in a bit mask which keys appeared. When all
 * six appeared it calls the plain constructor. Otherwise it passes the mask to a defaults
 * constructor, which is found by reflection and cached in constructorRef after the first lookup.
 * toJson always writes the six names in a fixed order and rejects a null value.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *      "usb_connected":false,
 *      "not_fixed":false,
 *      "low_battery":false,
 *      "memory_full":false,
 *      "not_installed":false,
 *      "pause_enabled":false
 * }
 * ```
 */
class DwilenStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenStatus>() {
    /**
     * Filled by the first fromJson call that lacks a property; volatile so other threads see the
     * stored constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DwilenStatus>? = null

    /**
     * Name order fixes the selectName indexes, and both the when branches and the mask bits 0x1 to
     * 0x20 follow them, so all three must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "usb_connected", "not_fixed", "low_battery", "memory_full", "not_installed", "pause_enabled"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "usb_connected"
    )

    /**
     * Capacity 34 is exactly the length of GeneratedJsonAdapter(DwilenStatus).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DwilenStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): DwilenStatus {
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        var usbConnected: Boolean? = null
        var notFixed: Boolean? = null
        var lowBattery: Boolean? = null
        var memoryFull: Boolean? = null
        var notInstalled: Boolean? = null
        var pauseEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    usbConnected = nullableBooleanAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so null rather than the default
                    // reaches the constructor; a repeated key clears the bit again and the last
                    // value wins.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    notFixed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    lowBattery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    memoryFull = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    notInstalled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    pauseEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six properties were read: no default values are needed.
        if (mask0 == -64) {
            return DwilenStatus(
                usb_connected = usbConnected,
                not_fixed = notFixed,
                low_battery = lowBattery,
                memory_full = memoryFull,
                not_installed = notInstalled,
                pause_enabled = pauseEnabled
            )
        }
        // Otherwise use the synthetic constructor so missing properties get their defaults.
        val localConstructor: Constructor<DwilenStatus> = this.constructorRef
            ?: DwilenStatus::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each bit still set selects that parameter's default: with only usb_connected and
        // low_battery present, mask0 = -1 - 0x1 - 0x4 = -6, leaving 0x2, 0x8, 0x10 and 0x20 set;
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            usbConnected,
            notFixed,
            lowBattery,
            memoryFull,
            notInstalled,
            pauseEnabled,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DwilenStatus?) {
        // Null properties are still passed to the Boolean adapter; whether their names are kept
        // depends on the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("usb_connected")
        nullableBooleanAdapter.toJson(writer, value_.usb_connected)
        writer.name("not_fixed")
        nullableBooleanAdapter.toJson(writer, value_.not_fixed)
        writer.name("low_battery")
        nullableBooleanAdapter.toJson(writer, value_.low_battery)
        writer.name("memory_full")
        nullableBooleanAdapter.toJson(writer, value_.memory_full)
        writer.name("not_installed")
        nullableBooleanAdapter.toJson(writer, value_.not_installed)
        writer.name("pause_enabled")
        nullableBooleanAdapter.toJson(writer, value_.pause_enabled)
        writer.endObject()
    }
}
