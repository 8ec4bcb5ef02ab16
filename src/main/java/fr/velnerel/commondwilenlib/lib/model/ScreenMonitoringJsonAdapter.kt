/*
 * Converts ScreenMonitoring to and from a JSON object whose keys match the property names. Reading
 * walks the object once, storing each known key's value in a local and clearing that key's bit in
 * an int mask, while unknown keys are skipped. If all eleven keys appeared, the class is built
 * directly; otherwise a cached, reflectively found constructor receives the mask so absent
 * properties take their defaults. Writing emits all eleven keys in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ScreenMonitoringJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenMonitoring>() {
    /**
     * selectName returns the position in this list, so entry i must stay matched to branch i and
     * to bit i of the mask; reordering or adding a key means updating all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screen",
            "accept_count",
            "accept_datetime",
            "later_count",
            "later_datetime",
            "display_count",
            "last_display_datetime",
            "ok_count",
            "ok_datetime",
            "nok_count",
            "nok_datetime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "screen")

    /**
     * The boxed Integer type lets a count be null, which a primitive int could not hold.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "accept_count")

    @Volatile
    private var constructorRef: Constructor<ScreenMonitoring>? = null

    override fun fromJson(reader: JsonReader): ScreenMonitoring {
        var screen: String? = null
        var accept_count: Int? = null
        var accept_datetime: String? = null
        var later_count: Int? = null
        var later_datetime: String? = null
        var display_count: Int? = null
        var last_display_datetime: String? = null
        var ok_count: Int? = null
        var ok_datetime: String? = null
        var nok_count: Int? = null
        var nok_datetime: String? = null
        // All bits start set, meaning "use the default"; each key read clears its own bit (screen
        // is bit 0, nok_datetime bit 10). A key given twice just overwrites the local, and its bit
        // stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    screen = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the property counts as
                    // supplied with the value null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    accept_count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    accept_datetime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    later_count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    later_datetime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    display_count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    last_display_datetime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    ok_count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    ok_datetime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    nok_count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    nok_datetime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // selectName gives -1 without consuming an unrecognised name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has only the low 11 bits cleared, so equality means every key was present and
        // the plain constructor suffices.
        return if (mask0 == 0xfffff800.toInt()) {
            ScreenMonitoring(
                    screen = screen,
                    accept_count = accept_count,
                    accept_datetime = accept_datetime,
                    later_count = later_count,
                    later_datetime = later_datetime,
                    display_count = display_count,
                    last_display_datetime = last_display_datetime,
                    ok_count = ok_count,
                    ok_datetime = ok_datetime,
                    nok_count = nok_count,
                    nok_datetime = nok_datetime
            )
        } else {
            // Example: {"screen":"home","ok_count":2} clears bits 0 and 7, leaving 0xffffff7e, so
            // the nine bits still set make the constructor apply defaults for those properties.
            // This parameter list must mirror the primary constructor followed by an int mask and
            // the marker type, or the lookup throws.
            val localConstructor: Constructor<ScreenMonitoring> = this.constructorRef ?:
                    ScreenMonitoring::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, which exists only to select this
            // constructor's signature.
            localConstructor.newInstance(screen,
                    accept_count,
                    accept_datetime,
                    later_count,
                    later_datetime,
                    display_count,
                    last_display_datetime,
                    ok_count,
                    ok_datetime,
                    nok_count,
                    nok_datetime,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScreenMonitoring?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call; for a null property the nullable adapter writes a
        // null, which the writer may drop depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("screen")
        nullableStringAdapter.toJson(writer, value_.screen)
        writer.name("accept_count")
        nullableIntAdapter.toJson(writer, value_.accept_count)
        writer.name("accept_datetime")
        nullableStringAdapter.toJson(writer, value_.accept_datetime)
        writer.name("later_count")
        nullableIntAdapter.toJson(writer, value_.later_count)
        writer.name("later_datetime")
        nullableStringAdapter.toJson(writer, value_.later_datetime)
        writer.name("display_count")
        nullableIntAdapter.toJson(writer, value_.display_count)
        writer.name("last_display_datetime")
        nullableStringAdapter.toJson(writer, value_.last_display_datetime)
        writer.name("ok_count")
        nullableIntAdapter.toJson(writer, value_.ok_count)
        writer.name("ok_datetime")
        nullableStringAdapter.toJson(writer, value_.ok_datetime)
        writer.name("nok_count")
        nullableIntAdapter.toJson(writer, value_.nok_count)
        writer.name("nok_datetime")
        nullableStringAdapter.toJson(writer, value_.nok_datetime)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact output length: 21 characters of prefix, 16 for ScreenMonitoring, 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ScreenMonitoring").append(')')
    }
}
