/*
 * Reads and writes Dwilen5Infos as a JSON object through Moshi, handing the single nullable
 * Boolean to a delegate adapter that is looked up once at construction.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class Dwilen5InfosJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dwilen5Infos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vehicle_detection_enabled")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "vehicle_detection_enabled"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Dwilen5Infos)"

    override fun fromJson(reader: JsonReader): Dwilen5Infos {
        var vehicle_detection_enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options or -1; an absent key leaves the field
            // null, and a repeated key keeps the last value read.
            when (reader.selectName(options)) {
                0 -> {
                    vehicle_detection_enabled =
                        nullableBooleanAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the reader on the value, so skipValue is needed
                    // to reach the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Dwilen5Infos(vehicle_detection_enabled)
    }

    override fun toJson(writer: JsonWriter, value_: Dwilen5Infos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle_detection_enabled")
        // The key is always written; a null flag becomes JSON null rather than being omitted.
        nullableBooleanAdapter.toJson(writer, value_.vehicle_detection_enabled)
        writer.endObject()
    }
}
