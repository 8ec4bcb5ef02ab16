/*
 * Converts MonitoringInfo to and from a JSON object with seven fixed keys, using one nested Moshi
 * adapter per value type. fromJson accepts keys in any order and records in a bit mask which of
 * the seven keys it saw. If all seven were seen, it calls the primary constructor. Otherwise it
 * calls the Kotlin defaults constructor, which it finds by reflection and caches. toJson writes
 * the seven keys in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MonitoringInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MonitoringInfo>() {
    /**
     * The key order sets the indexes that selectName returns: 0 for temperature through 6 for
     * gps_date, matching the when branches below.
     */
    private val options = JsonReader.Options.of(
        "temperature", "solar", "battery", "energy", "gps_latitude",
        "gps_longitude", "gps_date"
    )

    /**
     * All three Int fields share this adapter; the name argument only labels errors.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "temperature")
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "energy")
    private val nullableFloatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "gps_latitude")
    private val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet(), "gps_date")

    /**
     * Concurrent first calls may each look up the constructor and store it, but every store holds
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MonitoringInfo>? = null

    override fun fromJson(reader: JsonReader): MonitoringInfo? {
        reader.beginObject()
        // The mask starts with every bit set, and each key read clears its own bit. A bit still
        // set afterwards marks a parameter that should take its default.
        var mask = -1
        var temperature: Int? = null
        var solar: Int? = null
        var battery: Int? = null
        var energy: Long? = null
        var gps_latitude: Float? = null
        var gps_longitude: Float? = null
        var gps_date: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    temperature = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    solar = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    battery = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    energy = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    gps_latitude = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    gps_longitude = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    gps_date = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        // -128 is -1 with its lowest seven bits cleared. For example, a payload without energy
        // leaves 0x8 set, giving -120, and takes the reflective branch.
        reader.endObject()
        // All seven properties were present: no defaults needed.
        return if (mask == -128) {
            MonitoringInfo(
                temperature = temperature,
                solar = solar,
                battery = battery,
                energy = energy,
                gps_latitude = gps_latitude,
                gps_longitude = gps_longitude,
                gps_date = gps_date
            )
        } else {
            // This is the synthetic constructor Kotlin emits for default arguments: the seven
            // properties, then an int mask and a marker parameter.
            val localConstructor = constructorRef
                ?: MonitoringInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Long::class.javaObjectType,
                    Float::class.javaObjectType, Float::class.javaObjectType,
                    Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // Each set bit makes the constructor substitute the declared default for that
            // argument; the trailing null fills the marker slot.
            val values = localConstructor.newInstance(
                temperature, solar, battery,
                energy, gps_latitude, gps_longitude,
                gps_date, mask, null
            )
            values as MonitoringInfo
        }
    }

    /**
     * A bare null throws before anything is written; callers must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MonitoringInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is named, but whether a null value appears in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("temperature")
        nullableIntAdapter.toJson(writer, value_.temperature)
        writer.name("solar")
        nullableIntAdapter.toJson(writer, value_.solar)
        writer.name("battery")
        nullableIntAdapter.toJson(writer, value_.battery)
        writer.name("energy")
        nullableLongAdapter.toJson(writer, value_.energy)
        writer.name("gps_latitude")
        nullableFloatAdapter.toJson(writer, value_.gps_latitude)
        writer.name("gps_longitude")
        nullableFloatAdapter.toJson(writer, value_.gps_longitude)
        writer.name("gps_date")
        nullableDateAdapter.toJson(writer, value_.gps_date)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MonitoringInfo)"
    }
}
