/*
 * Reads and writes FileList as a JSON object with the keys summary and full, handing the nested
 * values to Moshi adapters for Summary and for a list of DwilenFileDescription. fromJson accepts
 * keys in any order and skips unknown ones. It builds the object with the plain constructor, so
 * absent keys become null. toJson writes both names in a fixed order.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FileListJsonAdapter(moshi: Moshi) : JsonAdapter<FileList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("summary", "full")

    private val nullableSummaryAdapter: JsonAdapter<Summary?> =
        moshi.adapter(Summary::class.java, emptySet(), "summary")

    /**
     * Types.newParameterizedType keeps the element type, so each list item is decoded as a
     * DwilenFileDescription.
     */
    private val nullableListOfDwilenFileDescriptionAdapter: JsonAdapter<List<DwilenFileDescription>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DwilenFileDescription::class.java),
            emptySet(), "full")

    /**
     * 30 is the exact length of "GeneratedJsonAdapter(FileList)".
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("FileList").append(')')
        }

    override fun fromJson(reader: JsonReader): FileList {
        var summary: Summary? = null
        var full: List<DwilenFileDescription>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    summary = nullableSummaryAdapter.fromJson(reader)
                }
                1 -> {
                    full = nullableListOfDwilenFileDescriptionAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return FileList(
                summary = summary,
                full = full
        )
    }

    /**
     * A null FileList is rejected outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FileList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        nullableSummaryAdapter.toJson(writer, value_.summary)
        writer.name("full")
        nullableListOfDwilenFileDescriptionAdapter.toJson(writer, value_.full)
        writer.endObject()
    }
}
