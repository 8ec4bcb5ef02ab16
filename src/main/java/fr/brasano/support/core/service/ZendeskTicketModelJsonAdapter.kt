/*
 * Reads and writes ZendeskTicketModel as a JSON object whose only key, ticket_field, holds a
 * TicketField converted by the TicketField adapter obtained from Moshi. Unknown keys are skipped.
 * Because the wrapped value has no default, both a missing key and an explicit null are errors.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZendeskTicketModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZendeskTicketModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket_field")

  private val ticketFieldAdapter: JsonAdapter<TicketField> =
      moshi.adapter(TicketField::class.java, emptySet(), "ticket_field")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ZendeskTicketModel").append(')')
      }

  override fun fromJson(reader: JsonReader): ZendeskTicketModel {
    // Stays null until the key is read. The check at construction reports an absent key through
    // missingProperty, while an explicit JSON null is already rejected at read time through
    // unexpectedNull; both throw JsonDataException.
    var ticket_field: TicketField? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If the key appears twice, the later value overwrites the earlier one.
          ticket_field = ticketFieldAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("ticket_field", "ticket_field",
              reader)
        }
      }
    }
    reader.endObject()
    return ZendeskTicketModel(
        ticket_field = ticket_field ?: throw Util.missingProperty("ticket_field",
            "ticket_field", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ZendeskTicketModel?) {
    if (value_ == null) {
      // Writing a null model directly is refused; callers needing null output use the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket_field")
    ticketFieldAdapter.toJson(writer, value_.ticket_field)
    writer.endObject()
  }
}
