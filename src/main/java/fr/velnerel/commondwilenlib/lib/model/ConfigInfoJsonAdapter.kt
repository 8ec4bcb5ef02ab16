/*
 * Converts ConfigInfo to and from a JSON object keyed suspend, led_mode, trip_state, bootloader,
 * reset_nb and soft. It uses Date, nullable Int and String adapters that are fetched from Moshi
 * once, when this adapter is built. fromJson collects values into locals and clears one mask bit
 * for each key it reads. With all six keys present it calls the primary constructor; otherwise it
 * calls a cached reflective defaults constructor, so absent keys keep ConfigInfo's defaults.
 * toJson writes the six keys in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

class ConfigInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigInfo>() {
    /**
     * selectName returns indexes in this order, and they must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suspend", "led_mode", "trip_state", "bootloader", "reset_nb", "soft")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "suspend")

    /**
     * This adapter is shared by led_mode, trip_state and reset_nb.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "led_mode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bootloader")

    /**
     * Filled with the defaults constructor on first use; if two first calls race, the lookup only
     * runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ConfigInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ConfigInfo {
        var suspend: Date? = null
        var led_mode: Int? = null
        var trip_state: Int? = null
        var bootloader: String? = null
        var reset_nb: Int? = null
        var soft: String? = null
        // All bits start set, meaning use the default, and reading a key clears its own bit, bit i
        // for the i-th parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped, and a key that appears again
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    suspend = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // An explicit null is kept and still clears the bit, so {"led_mode": null}
                    // yields led_mode null rather than the default 0.
                    led_mode = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    trip_state = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    bootloader = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    reset_nb = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    soft = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has bits 0 to 5 clear, which means every key was read and no default applies.
        return if (mask0 == 0xffffffc0.toInt()) {
            ConfigInfo(suspend, led_mode, trip_state, bootloader, reset_nb, soft)
        } else {
            var localConstructor: Constructor<ConfigInfo>? = this.constructorRef
            if (localConstructor == null) {
                val constructorProperties =
                    arrayOf<Class<*>>(
                        Date::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType!!, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER!!
                    )
                localConstructor = ConfigInfo::class.java.getDeclaredConstructor(*constructorProperties)
                this.constructorRef = localConstructor
            }
            // For example, JSON with only soft gives mask 0xffffffdf, so the constructor puts null
            // in suspend, bootloader and reset_nb and 0 in led_mode and trip_state. The final null
            // fills the marker parameter.
            localConstructor!!.newInstance(suspend, led_mode, trip_state, bootloader, reset_nb, soft, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfigInfo?) {
        // A null value must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suspend")
        this.nullableDateAdapter.toJson(writer, value_.suspend)
        writer.name("led_mode")
        this.nullableIntAdapter.toJson(writer, value_.led_mode)
        writer.name("trip_state")
        this.nullableIntAdapter.toJson(writer, value_.trip_state)
        writer.name("bootloader")
        this.nullableStringAdapter.toJson(writer, value_.bootloader)
        writer.name("reset_nb")
        this.nullableIntAdapter.toJson(writer, value_.reset_nb)
        writer.name("soft")
        this.nullableStringAdapter.toJson(writer, value_.soft)
        writer.endObject()
    }
}
