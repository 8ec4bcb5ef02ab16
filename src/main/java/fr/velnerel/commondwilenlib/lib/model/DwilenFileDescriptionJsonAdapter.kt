/*
 * Reads and writes DwilenFileDescription as a JSON object through Moshi. fromJson stores each
 * field in a local nullable variable while it scans the names, then builds the object after
 * endObject, so keys may come in any order. toJson writes every key in one fixed order. The
 * delegate adapters are resolved once in the constructor and reused on every call.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("UNCHECKED_CAST")
class DwilenFileDescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DwilenFileDescription>() {
    /**
     * Positions in this list are the indices that the when branches in fromJson test, so
     * reordering it requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "size",
        "filename",
        "state",
        "datetime",
        "isBadCRC"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "size"
    )
    /**
     * Serves both filename and state; the last argument only names the property in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "filename"
    )
    /**
     * Resolved at construction, so the Moshi instance passed in must be able to supply a Date
     * adapter or construction fails.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(
        Date::class.java, emptySet(), "datetime"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isBadCRC"
    )

    override fun toString(): String = "GeneratedJsonAdapter(DwilenFileDescription)"

    override fun fromJson(reader: JsonReader): DwilenFileDescription {
        var size: Int? = null
        var filename: String? = null
        var state: String? = null
        var datetime: Date? = null
        var isBadCRC: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    size = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here at once and reports
                    // the JSON path; an absent key is caught only after endObject.
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }

                1 -> {
                    filename = stringAdapter.fromJson(reader)
                    if (filename == null) {
                        throw Util.unexpectedNull("filename", "filename", reader)
                    }
                }

                2 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }

                3 -> {
                    datetime = nullableDateAdapter.fromJson(reader)
                }

                4 -> {
                    isBadCRC = nullableBooleanAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys throw missingProperty, while absent datetime and isBadCRC stay
        // null; for example {"size":3,"filename":"a"} fails on state.
        return DwilenFileDescription(
            size = size ?: throw Util.missingProperty("size", "size", reader),
            filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            datetime = datetime,
            isBadCRC = isBadCRC
        )
    }

    override fun toJson(writer: JsonWriter, value_: DwilenFileDescription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        // Null datetime and isBadCRC are written as JSON null, so all five keys always appear.
        writer.name("datetime")
        nullableDateAdapter.toJson(writer, value_.datetime)
        writer.name("isBadCRC")
        nullableBooleanAdapter.toJson(writer, value_.isBadCRC)
        writer.endObject()
    }
}
