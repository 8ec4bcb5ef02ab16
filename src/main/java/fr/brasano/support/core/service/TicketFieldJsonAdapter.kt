/*
 * Reads and writes TicketField as a JSON object with 23 snake_case keys, handing each value to a
 * per-type Moshi adapter built once from the supplied Moshi. While reading, fromJson records in a
 * bit mask which keys appeared. That mask decides whether TicketField is built with its plain
 * constructor or through the reflective defaults constructor, which is looked up once and then
 * cached. toJson writes the same keys in the same order as options.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketField>() {
  /**
   * The index of each name here is the case number selectName returns in fromJson, and bit 1 shl
   * index is the mask bit cleared for it. Inserting or reordering names means renumbering those
   * cases, their mask constants and the 0xff800000 check together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url",
      "id", "type", "title", "raw_title", "description", "raw_description",
      "position", "active", "required", "collapsed_for_agents",
      "regexp_for_validation", "title_in_portal", "raw_title_in_portal",
      "visible_in_portal", "editable_in_portal", "required_in_portal", "tag",
      "created_at", "updated_at", "removable", "agent_description",
      "custom_field_options")

  /**
   * One adapter per value type is shared by every property of that type, so this one serves url,
   * type, title, description, the portal titles and both timestamps.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  /**
   * Serves regexp_for_validation, tag and agent_description, which accept any JSON value; Moshi's
   * built-in adapter for Any decodes it into maps, lists, strings, doubles, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, emptySet(), "regexp_for_validation")

  /**
   * Built for MutableList<CustomFieldOption>, so each array element is decoded by whatever adapter
   * Moshi supplies for CustomFieldOption.
   */
  private val listOfCustomFieldOptionAdapter:
      JsonAdapter<List<CustomFieldOption>> =
          moshi.adapter(Types.newParameterizedType(MutableList::class.java,
          CustomFieldOption::class.java), emptySet(), "custom_field_options")

  @Volatile
  private var constructorRef: Constructor<TicketField>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TicketField").append(')') }

  override fun fromJson(reader: JsonReader): TicketField {
    // Starts with all 32 bits set, and each key read clears its own bit 0..22. A bit still set at
    // the end means that key never appeared. Bits 23..31 are never cleared.
    var mask0 = -1
    var url: String? = null
    var id: Long? = null
    var type: String? = null
    var title: String? = null
    var raw_title: String? = null
    var description: String? = null
    var raw_description: String? = null
    var position: Int? = null
    var active: Boolean? = null
    var required: Boolean? = null
    var collapsed_for_agents: Boolean? = null
    var regexp_for_validation: Any? = null
    var title_in_portal: String? = null
    var raw_title_in_portal: String? = null
    var visible_in_portal: Boolean? = null
    var editable_in_portal: Boolean? = null
    var required_in_portal: Boolean? = null
    var tag: Any? = null
    var created_at: String? = null
    var updated_at: String? = null
    var removable: Boolean? = null
    var agent_description: Any? = null
    var custom_field_options: List<CustomFieldOption>? = null
    // JSON null for any property except custom_field_options is stored as null and still clears
    // the bit, so an explicit null is kept instead of being replaced by a default.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          // 0x1.inv() is every bit except bit 0; case n clears bit n the same way, e.g. case 7
          // clears 0x80 and case 22 clears 0x400000.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          raw_title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          raw_description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          active = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          required = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          collapsed_for_agents = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          regexp_for_validation = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          title_in_portal = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          raw_title_in_portal = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          visible_in_portal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          editable_in_portal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          required_in_portal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          tag = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          removable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          agent_description = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          // An explicit null here is rejected with a JsonDataException naming the property and
          // reader path. An absent key instead leaves the variable null with bit 22 still set.
          custom_field_options = listOfCustomFieldOptionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("custom_field_options",
              "custom_field_options", reader)
          mask0 = mask0 and 0x400000.inv()
        }
      }
    }
    reader.endObject()
    // 0xff800000 has only bits 23..31 set, so equality means bits 0..22 were all cleared: every
    // one of the 23 keys was present. Bit 22 cleared implies custom_field_options was assigned a
    // non-null list, which the cast below relies on. Example: if only "id" was missing, mask0 is
    // 0xff800002 and the else branch runs.
    if (mask0 == 0xff800000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TicketField(
          url,
          id,
          type,
          title,
          raw_title,
          description,
          raw_description,
          position,
          active,
          required,
          collapsed_for_agents,
          regexp_for_validation,
          title_in_portal,
          raw_title_in_portal,
          visible_in_portal,
          editable_in_portal,
          required_in_portal,
          tag,
          created_at,
          updated_at,
          removable,
          agent_description,
          custom_field_options as List<CustomFieldOption>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TicketField> = this.constructorRef ?:
          TicketField::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Any::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Any::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Any::class.java,
          MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the 23 values, then mask0 and a null marker. Kotlin's defaults constructor replaces
      // each argument whose mask bit is set with that parameter's declared default, so with mask
      // 0xff800002 only id takes its default. The parameter types in the lookup above must match
      // TicketField's primary constructor in order, followed by Int and DefaultConstructorMarker;
      // otherwise getDeclaredConstructor throws NoSuchMethodException.
      return localConstructor.newInstance(
          url,
          id,
          type,
          title,
          raw_title,
          description,
          raw_description,
          position,
          active,
          required,
          collapsed_for_agents,
          regexp_for_validation,
          title_in_portal,
          raw_title_in_portal,
          visible_in_portal,
          editable_in_portal,
          required_in_portal,
          tag,
          created_at,
          updated_at,
          removable,
          agent_description,
          custom_field_options,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TicketField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written regardless of value. Null properties go through the delegate adapters
    // as JSON null, and the writer's serializeNulls setting decides whether that name/null pair is
    // kept.
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("raw_title")
    nullableStringAdapter.toJson(writer, value_.raw_title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("raw_description")
    nullableStringAdapter.toJson(writer, value_.raw_description)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.name("required")
    nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("collapsed_for_agents")
    nullableBooleanAdapter.toJson(writer, value_.collapsed_for_agents)
    writer.name("regexp_for_validation")
    nullableAnyAdapter.toJson(writer, value_.regexp_for_validation)
    writer.name("title_in_portal")
    nullableStringAdapter.toJson(writer, value_.title_in_portal)
    writer.name("raw_title_in_portal")
    nullableStringAdapter.toJson(writer, value_.raw_title_in_portal)
    writer.name("visible_in_portal")
    nullableBooleanAdapter.toJson(writer, value_.visible_in_portal)
    writer.name("editable_in_portal")
    nullableBooleanAdapter.toJson(writer, value_.editable_in_portal)
    writer.name("required_in_portal")
    nullableBooleanAdapter.toJson(writer, value_.required_in_portal)
    writer.name("tag")
    nullableAnyAdapter.toJson(writer, value_.tag)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.name("removable")
    nullableBooleanAdapter.toJson(writer, value_.removable)
    writer.name("agent_description")
    nullableAnyAdapter.toJson(writer, value_.agent_description)
    writer.name("custom_field_options")
    // Written as a JSON array with each element produced by the CustomFieldOption adapter; a later
    // fromJson reads it back through case 22.
    listOfCustomFieldOptionAdapter.toJson(writer, value_.custom_field_options)
    writer.endObject()
  }
}
