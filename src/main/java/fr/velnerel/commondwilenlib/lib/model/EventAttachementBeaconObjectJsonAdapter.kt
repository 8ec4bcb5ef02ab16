/*
 * Converts EventAttachementBeaconObject to and from a JSON object whose only known key is
 * fileName, which must be present and non-null. Unknown keys are skipped while reading. toJson
 * writes fileName alone and throws on a null object.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventAttachementBeaconObjectJsonAdapter(moshi: Moshi) : JsonAdapter<EventAttachementBeaconObject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "fileName"
    )


    /**
     * Capacity 50 equals the length of the built name.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("EventAttachementBeaconObject").append(')')
    }

    override fun fromJson(reader: JsonReader): EventAttachementBeaconObject {
        var fileName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for fileName fails here at once, while an absent key is caught
                    // after the loop by the missingProperty check.
                    fileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"fileName":"a.txt","x":1} the x entry is skipped and the result holds a.txt.
        return EventAttachementBeaconObject(
            fileName ?: throw Util.missingProperty("fileName", "fileName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventAttachementBeaconObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.endObject()
    }
}
