/*
 * Converts ErrorDwilen to and from a JSON object with five nullable fields. It uses Moshi adapters
 * for Date, Int and String, looked up once when the adapter is built. fromJson starts every field
 * at null and overwrites it only when its key appears, so a missing key and an explicit null both
 * give null, and unknown keys are skipped. toJson writes all five names in a fixed order and
 * throws on a null value.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class ErrorDwilenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorDwilen>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "datetime",
        "type",
        "line",
        "filename",
        "msg"
    )

    /**
     * Comes from the Moshi instance passed in, so whatever Date adapter it holds decides how
     * datetime is encoded.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "datetime"
    )

    /**
     * Shared by type and line; the String adapter below is likewise shared by filename and msg.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filename"
    )


    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ErrorDwilen").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorDwilen {
        var datetime: Date? = null
        var type: Int? = null
        var line: Int? = null
        var filename: String? = null
        var msg: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    datetime = nullableDateAdapter.fromJson(reader)
                }
                1 -> {
                    type = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    line = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    filename = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No defaults constructor or mask is needed because ErrorDwilen declares no default values
        // and every local already starts at null; a repeated key keeps its last value.
        return ErrorDwilen(
            datetime,
            type,
            line,
            filename,
            msg
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorDwilen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datetime")
        nullableDateAdapter.toJson(writer, value_.datetime)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("line")
        nullableIntAdapter.toJson(writer, value_.line)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
