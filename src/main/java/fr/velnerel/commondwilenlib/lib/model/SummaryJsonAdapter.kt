/*
 * Reads and writes Summary with one nullable Int adapter shared by all three counts. fromJson
 * fills one local per recognised key and builds Summary directly, with no mask or default
 * handling, so an absent count and a JSON null count both end up null. toJson writes the three
 * keys in declaration order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Summary>() {
    /**
     * Indices 0 to 2 in this list match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nb_trips_to_download", "nb_trips_to_upload",
        "nb_trips_to_delete"
    )

    /**
     * The boxed Integer type is requested so that a JSON null becomes null rather than failing as
     * a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "nb_trips_to_download"
    )

    /**
     * The capacity 29 is the 21 characters of the prefix, plus 7 for Summary, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Summary").append(')')
    }

    override fun fromJson(reader: JsonReader): Summary {
        var localNb_trips_to_download: Int? = null
        var localNb_trips_to_upload: Int? = null
        var localNb_trips_to_delete: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A later duplicate of a known key overwrites the earlier value, while unknown
                // keys are dropped entirely.
                0 -> localNb_trips_to_download = nullableIntAdapter.fromJson(reader)
                1 -> localNb_trips_to_upload = nullableIntAdapter.fromJson(reader)
                2 -> localNb_trips_to_delete = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Summary(
            nb_trips_to_download = localNb_trips_to_download,
            nb_trips_to_upload = localNb_trips_to_upload,
            nb_trips_to_delete = localNb_trips_to_delete
        )
    }

    override fun toJson(writer: JsonWriter, value_: Summary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null counts are emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("nb_trips_to_download")
        nullableIntAdapter.toJson(writer, value_.nb_trips_to_download)
        writer.name("nb_trips_to_upload")
        nullableIntAdapter.toJson(writer, value_.nb_trips_to_upload)
        writer.name("nb_trips_to_delete")
        nullableIntAdapter.toJson(writer, value_.nb_trips_to_delete)
        writer.endObject()
    }
}
