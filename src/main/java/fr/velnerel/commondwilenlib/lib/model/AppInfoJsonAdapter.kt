/*
 * Converts between JSON objects and AppInfo values, mapping each of the 29 snake_case JSON names
 * onto the AppInfo property of the same name. Reading walks the object once. selectName matches
 * each name against the options table, and the matched index picks both the local variable to fill
 * and the per-type adapter to decode it with. After the object closes, five required properties
 * are checked and AppInfo is built from the locals. Writing emits the same names in the same order
 * through the same shared adapters, so a written object reads back field for field.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * The Moshi instance is used only by the property initializers below, to look up one adapter per
 * value type, and is not kept afterwards.
 */
class AppInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppInfo>() {
    /**
     * Order matters: selectName returns the position of the matched name in this list, and the
     * when branches 0 to 28 in fromJson rely on that position. Adding, removing or reordering a
     * name means renumbering those branches. For example, "ble_off_count" sits at index 12 and is
     * read by branch 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "update_datetime", "location_access", "version_major",
        "version_build", "install_datetime", "foreground_datetime", "started_by_location_datetime",
        "background_datetime", "app_killed_datetime", "last_app_sleeping_event_datetime",
        "is_app_sleeping", "ble_on", "ble_off_count", "ble_off_datetime", "ble_on_datetime",
        "ble_system_scan", "wifi_only", "wifi_only_count", "wifi_only_datetime",
        "android_auto_sync", "eco_mode_on", "background_authorized", "notification_authorized",
        "current_connection_type", "app_name", "package_name", "last_eph_send_datetime",
        "last_eph_delete_datetime", "autolog_on"
    )

    /**
     * One adapter serves every Date property, for both reading and writing; the third argument
     * only names the first property that uses it. How a date is encoded is up to the Date adapter
     * the Moshi instance provides.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(),
        "update_datetime"
    )

    /**
     * Shared by the optional strings location_access, android_auto_sync and
     * current_connection_type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "location_access"
    )

    /**
     * Used for version_major, app_name and package_name, the strings that must be present;
     * fromJson turns a null result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "version_major"
    )

    /**
     * Int::class.java is the primitive int type, used only for the required version_build; the
     * optional counters use the boxed type further down.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "version_build"
    )

    /**
     * javaObjectType gives the boxed Boolean, so this adapter can carry null for optional flags
     * such as is_app_sleeping and ble_on.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "is_app_sleeping"
    )

    /**
     * Boxed Int adapter for the optional counters ble_off_count and wifi_only_count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "ble_off_count"
    )

    /**
     * Primitive Boolean adapter, used only for background_authorized, the one flag that must be
     * present.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "background_authorized"
    )

    /**
     * Capacity 29 is the exact length of the result: 21 characters for the prefix and its opening
     * parenthesis, 7 for "AppInfo", and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(29)
        .append("GeneratedJsonAdapter(").append("AppInfo").append(')')
        .toString()

    /**
     * Reads one JSON object into an AppInfo. The reader must be positioned at the start of an
     * object, and it is left just past that object's closing brace.
     */
    override fun fromJson(reader: JsonReader): AppInfo {
        reader.beginObject()
        // Every local starts as null so the checks after the loop can tell an absent name from one
        // that was read; absent optional names simply stay null in the result.
        var update_datetime: Date? = null
        var location_access: String? = null
        var version_major: String? = null
        var version_build: Int? = null
        var install_datetime: Date? = null
        var foreground_datetime: Date? = null
        var started_by_location_datetime: Date? = null
        var background_datetime: Date? = null
        var app_killed_datetime: Date? = null
        var last_app_sleeping_event_datetime: Date? = null
        var is_app_sleeping: Boolean? = null
        var ble_on: Boolean? = null
        var ble_off_count: Int? = null
        var ble_off_datetime: Date? = null
        var ble_on_datetime: Date? = null
        var ble_system_scan: Boolean? = null
        var wifi_only: Boolean? = null
        var wifi_only_count: Int? = null
        var wifi_only_datetime: Date? = null
        var android_auto_sync: String? = null
        var eco_mode_on: Boolean? = null
        var background_authorized: Boolean? = null
        var notification_authorized: Boolean? = null
        var current_connection_type: String? = null
        var app_name: String? = null
        var package_name: String? = null
        var last_eph_send_datetime: Date? = null
        var last_eph_delete_datetime: Date? = null
        var autolog_on: Boolean? = null
        // Names may arrive in any order. If a name repeats, the later value replaces the earlier
        // one, because each branch just assigns.
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                0 -> update_datetime = nullableDateAdapter.fromJson(reader)
                1 -> location_access = nullableStringAdapter.fromJson(reader)
                2 -> {
                    version_major = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here, at the offending
                    // value, rather than later as a missing property.
                    if (version_major == null) throw Util.unexpectedNull(
                        "version_major", "version_major",
                        reader
                    )
                }
                3 -> {
                    version_build = intAdapter.fromJson(reader)
                    if (version_build == null) throw Util.unexpectedNull(
                        "version_build", "version_build",
                        reader
                    )
                }
                4 -> install_datetime = nullableDateAdapter.fromJson(reader)
                5 -> foreground_datetime = nullableDateAdapter.fromJson(reader)
                6 -> started_by_location_datetime = nullableDateAdapter.fromJson(reader)
                7 -> background_datetime = nullableDateAdapter.fromJson(reader)
                8 -> app_killed_datetime = nullableDateAdapter.fromJson(reader)
                9 -> last_app_sleeping_event_datetime = nullableDateAdapter.fromJson(reader)
                10 -> is_app_sleeping = nullableBooleanAdapter.fromJson(reader)
                11 -> ble_on = nullableBooleanAdapter.fromJson(reader)
                12 -> ble_off_count = nullableIntAdapter.fromJson(reader)
                13 -> ble_off_datetime = nullableDateAdapter.fromJson(reader)
                14 -> ble_on_datetime = nullableDateAdapter.fromJson(reader)
                15 -> ble_system_scan = nullableBooleanAdapter.fromJson(reader)
                16 -> wifi_only = nullableBooleanAdapter.fromJson(reader)
                17 -> wifi_only_count = nullableIntAdapter.fromJson(reader)
                18 -> wifi_only_datetime = nullableDateAdapter.fromJson(reader)
                19 -> android_auto_sync = nullableStringAdapter.fromJson(reader)
                20 -> eco_mode_on = nullableBooleanAdapter.fromJson(reader)
                21 -> {
                    background_authorized = booleanAdapter.fromJson(reader)
                    // Same rule as version_major: background_authorized may be absent only until
                    // the final check, never explicitly null.
                    if (background_authorized == null) throw Util.unexpectedNull(
                        "background_authorized",
                        "background_authorized", reader
                    )
                }
                22 -> notification_authorized = nullableBooleanAdapter.fromJson(reader)
                23 -> current_connection_type = nullableStringAdapter.fromJson(reader)
                24 -> {
                    app_name = stringAdapter.fromJson(reader)
                    if (app_name == null) throw Util.unexpectedNull(
                        "app_name", "app_name",
                        reader
                    )
                }
                25 -> {
                    package_name = stringAdapter.fromJson(reader)
                    if (package_name == null) throw Util.unexpectedNull(
                        "package_name", "package_name",
                        reader
                    )
                }
                26 -> last_eph_send_datetime = nullableDateAdapter.fromJson(reader)
                27 -> last_eph_delete_datetime = nullableDateAdapter.fromJson(reader)
                28 -> autolog_on = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested objects or arrays,
                    // so the next loop turn starts at the following name.
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before the required-property checks run, so unknown
        // trailing names never hide a missing one.
        reader.endObject()
        // Required names that never appeared fail here, in this fixed order. Example:
        // {"version_major":"3"} passes the loop but throws at version_build, the first missing
        // name checked.
        if (version_major == null) throw Util.missingProperty("version_major", "version_major", reader)
        if (version_build == null) throw Util.missingProperty("version_build", "version_build", reader)
        if (background_authorized == null) throw Util.missingProperty(
            "background_authorized",
            "background_authorized", reader
        )
        if (app_name == null) throw Util.missingProperty("app_name", "app_name", reader)
        if (package_name == null) throw Util.missingProperty("package_name", "package_name", reader)
        // After the throws above, the five required locals are smart-cast to non-null, so they can
        // be passed where non-null values are expected.
        return AppInfo(
            update_datetime = update_datetime,
            location_access = location_access,
            version_major = version_major,
            version_build = version_build,
            install_datetime = install_datetime,
            foreground_datetime = foreground_datetime,
            started_by_location_datetime = started_by_location_datetime,
            background_datetime = background_datetime,
            app_killed_datetime = app_killed_datetime,
            last_app_sleeping_event_datetime = last_app_sleeping_event_datetime,
            is_app_sleeping = is_app_sleeping,
            ble_on = ble_on,
            ble_off_count = ble_off_count,
            ble_off_datetime = ble_off_datetime,
            ble_on_datetime = ble_on_datetime,
            ble_system_scan = ble_system_scan,
            wifi_only = wifi_only,
            wifi_only_count = wifi_only_count,
            wifi_only_datetime = wifi_only_datetime,
            android_auto_sync = android_auto_sync,
            eco_mode_on = eco_mode_on,
            background_authorized = background_authorized,
            notification_authorized = notification_authorized,
            current_connection_type = current_connection_type,
            app_name = app_name,
            package_name = package_name,
            last_eph_send_datetime = last_eph_send_datetime,
            last_eph_delete_datetime = last_eph_delete_datetime,
            autolog_on = autolog_on
        )
    }

    /**
     * Writes value_ as one JSON object containing all 29 names in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: AppInfo?) {
        if (value_ == null) {
            // nullSafe() wraps this adapter so that a null AppInfo is written as JSON null instead
            // of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update_datetime")
        // For nullable properties, a null value is either written as JSON null or dropped together
        // with its name, depending on the writer's serializeNulls setting.
        nullableDateAdapter.toJson(writer, value_.update_datetime)
        writer.name("location_access")
        nullableStringAdapter.toJson(writer, value_.location_access)
        writer.name("version_major")
        stringAdapter.toJson(writer, value_.version_major)
        writer.name("version_build")
        intAdapter.toJson(writer, value_.version_build)
        writer.name("install_datetime")
        nullableDateAdapter.toJson(writer, value_.install_datetime)
        writer.name("foreground_datetime")
        nullableDateAdapter.toJson(writer, value_.foreground_datetime)
        writer.name("started_by_location_datetime")
        nullableDateAdapter.toJson(writer, value_.started_by_location_datetime)
        writer.name("background_datetime")
        nullableDateAdapter.toJson(writer, value_.background_datetime)
        writer.name("app_killed_datetime")
        nullableDateAdapter.toJson(writer, value_.app_killed_datetime)
        writer.name("last_app_sleeping_event_datetime")
        nullableDateAdapter.toJson(writer, value_.last_app_sleeping_event_datetime)
        writer.name("is_app_sleeping")
        nullableBooleanAdapter.toJson(writer, value_.is_app_sleeping)
        writer.name("ble_on")
        nullableBooleanAdapter.toJson(writer, value_.ble_on)
        writer.name("ble_off_count")
        nullableIntAdapter.toJson(writer, value_.ble_off_count)
        writer.name("ble_off_datetime")
        nullableDateAdapter.toJson(writer, value_.ble_off_datetime)
        writer.name("ble_on_datetime")
        nullableDateAdapter.toJson(writer, value_.ble_on_datetime)
        writer.name("ble_system_scan")
        nullableBooleanAdapter.toJson(writer, value_.ble_system_scan)
        writer.name("wifi_only")
        nullableBooleanAdapter.toJson(writer, value_.wifi_only)
        writer.name("wifi_only_count")
        nullableIntAdapter.toJson(writer, value_.wifi_only_count)
        writer.name("wifi_only_datetime")
        nullableDateAdapter.toJson(writer, value_.wifi_only_datetime)
        writer.name("android_auto_sync")
        nullableStringAdapter.toJson(writer, value_.android_auto_sync)
        writer.name("eco_mode_on")
        nullableBooleanAdapter.toJson(writer, value_.eco_mode_on)
        writer.name("background_authorized")
        // Written with the primitive adapter, so background_authorized always appears with a true
        // or false value.
        booleanAdapter.toJson(writer, value_.background_authorized)
        writer.name("notification_authorized")
        nullableBooleanAdapter.toJson(writer, value_.notification_authorized)
        writer.name("current_connection_type")
        nullableStringAdapter.toJson(writer, value_.current_connection_type)
        writer.name("app_name")
        stringAdapter.toJson(writer, value_.app_name)
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.package_name)
        writer.name("last_eph_send_datetime")
        nullableDateAdapter.toJson(writer, value_.last_eph_send_datetime)
        writer.name("last_eph_delete_datetime")
        nullableDateAdapter.toJson(writer, value_.last_eph_delete_datetime)
        writer.name("autolog_on")
        nullableBooleanAdapter.toJson(writer, value_.autolog_on)
        writer.endObject()
    }
}
