/*
 * Turns JSON into DeviceInfo and back for Moshi. fromJson reads keys by index and clears one bit
 * of a mask for each field it finds. It calls the primary constructor only when all five fields
 * were present. Otherwise it calls Kotlin's synthetic defaults constructor, which it looks up once
 * by reflection and caches in constructorRef. toJson always writes the same five keys in a fixed
 * order.
 */
package fr.velnerel.dwilen3.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {
    /**
     * The order here fixes the index that selectName returns, 0 to 4, and the mask bit that each
     * field clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "deviceGeneration", "tsp", "status", "model")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceGeneration")

    /**
     * Volatile lets threads see a cached constructor. If two threads race, both only repeat the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfo>? = null

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var label: String? = null
        var deviceGeneration: String? = null
        var tsp: String? = null
        var status: String? = null
        var model: String? = null
        // All bits start set. Reading label clears bit 0, and reading model clears bit 4.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null label throws. A label missing from the JSON keeps its default
                    // instead.
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    deviceGeneration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    tsp = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all cleared. For example, JSON without "tsp"
        // leaves bit 2 set, giving 0xffffffe4, so the reflective path runs and tsp takes its
        // default.
        return if (mask == 0xffffffe0.toInt()) {
            // Bit 0 being cleared means stringAdapter assigned label a non-null value, so the cast
            // below holds.
            DeviceInfo(
                label = label as String,
                deviceGeneration = deviceGeneration,
                tsp = tsp,
                status = status,
                model = model
            )
        } else {
            val localConstructor: Constructor<DeviceInfo>? = this.constructorRef
            if (localConstructor == null) {
                // The extra Int is the mask, and its set bits tell Kotlin which parameters to
                // replace with their declared defaults.
                val constructor = DeviceInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(label, deviceGeneration, tsp, status, model, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        // Moshi's nullSafe wrapper handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still passed to the writer, and the writer's serializeNulls setting
        // decides whether they appear.
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("deviceGeneration")
        nullableStringAdapter.toJson(writer, value_.deviceGeneration)
        writer.name("tsp")
        nullableStringAdapter.toJson(writer, value_.tsp)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(')')
    }
}
