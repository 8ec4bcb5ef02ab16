/*
 * Reads and writes DeviceInfo as a JSON object with Moshi, using the five keys label,
 * deviceGeneration, tsp, status and model. fromJson accepts keys in any order and records in a bit
 * mask which ones were present. If all five came, it calls the primary constructor directly.
 * Otherwise it calls, through reflection, the Kotlin constructor that takes the mask, and that
 * constructor gives each absent field its declared default. toJson writes the five keys in the
 * same order, and the reflected constructor is cached in a field shared across calls.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {
    /**
     * selectName returns the index of a key in this list, so the branches 0 to 4 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "deviceGeneration", "tsp", "status", "model")

    /**
     * Used only for label, which is non-nullable, so a JSON null there is turned into an error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceGeneration")

    /**
     * Volatile so that a constructor looked up on one thread is seen by the others; two threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfo>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("DeviceInfo").append(')') }

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var label: String? = null
        var deviceGeneration: String? = null
        var tsp: String? = null
        var status: String? = null
        var model: String? = null
        // Each field read clears its bit; -32 means all five fields were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null label fails instead of falling back to the default empty
                    // string.
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    deviceGeneration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    tsp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input with only label and status gives -1 & ~1 & ~8 = -10, so the
        // reflective path runs and deviceGeneration, tsp and model take their null defaults.
        return if (mask0 == -32) {
            // label cannot be null here, because bit 1 is cleared only after a non-null read.
            DeviceInfo(label!!, deviceGeneration, tsp, status, model)
        } else {
            val localConstructor: Constructor<DeviceInfo> = this.constructorRef ?: DeviceInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The set bits of mask0 select defaults for the absent fields, including label, which
            // arrives here as null. The final null fills the marker parameter.
            localConstructor.newInstance(label, deviceGeneration, tsp, status, model, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
}
