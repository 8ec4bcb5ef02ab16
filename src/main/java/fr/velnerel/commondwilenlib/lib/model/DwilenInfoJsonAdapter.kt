/*
 * Converts DwilenInfo to and from a JSON object whose snake_case keys are listed in options.
 * fromJson walks the object and sends each known key, by its index, to a typed child adapter. For
 * every key it reads, it clears one bit of a mask, and the mask then decides whether the full
 * constructor or the reflected defaults-aware constructor builds the result. toJson writes the
 * fourteen keys back in the same fixed order through the same child adapters. The child adapters
 * are built once from the Moshi instance, and the reflected constructor is looked up the first
 * time it is needed and then cached.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class DwilenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DwilenInfo>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches below and the bit each branch clears; index 0 owns bit 0 and index 13 owns bit 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hw_version", "generation", "last_connection_try_datetime", "last_connection_datetime",
        "last_disconnection_datetime", "service_monitoring", "last_dwilen_trip_start_datetime",
        "last_smartphone_trip_start_datetime", "last_uploaded_trip_start_datetime", "firmware",
        "last_error", "status", "service_config", "dwilen5"
    )

    /**
     * There is one adapter per value type, shared by every key of that type: this one reads both
     * hw_version and generation, and the Date adapter below serves all six date keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hw_version")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "last_connection_try_datetime")

    private val nullableMonitoringInfoAdapter: JsonAdapter<MonitoringInfo?> =
        moshi.adapter(MonitoringInfo::class.java, emptySet(), "service_monitoring")

    private val nullableFirmwareInfoAdapter: JsonAdapter<FirmwareInfo?> =
        moshi.adapter(FirmwareInfo::class.java, emptySet(), "firmware")

    private val nullableErrorDwilenAdapter: JsonAdapter<ErrorDwilen?> =
        moshi.adapter(ErrorDwilen::class.java, emptySet(), "last_error")

    private val nullableDwilenStatusAdapter: JsonAdapter<DwilenStatus?> =
        moshi.adapter(DwilenStatus::class.java, emptySet(), "status")

    private val nullableConfigInfoAdapter: JsonAdapter<ConfigInfo?> =
        moshi.adapter(ConfigInfo::class.java, emptySet(), "service_config")

    private val nullableDwilen5InfosAdapter: JsonAdapter<Dwilen5Infos?> =
        moshi.adapter(Dwilen5Infos::class.java, emptySet(), "dwilen5")

    @Volatile
    private var constructorRef: Constructor<DwilenInfo>? = null

    override fun fromJson(reader: JsonReader): DwilenInfo {
        var hwVersion: String? = null
        var generation: String? = null
        var lastConnectionTryDatetime: Date? = null
        var lastConnectionDatetime: Date? = null
        var lastDisconnectionDatetime: Date? = null
        var serviceMonitoring: MonitoringInfo? = null
        var lastDwilenTripStartDatetime: Date? = null
        var lastSmartphoneTripStartDatetime: Date? = null
        var lastUploadedTripStartDatetime: Date? = null
        var firmware: FirmwareInfo? = null
        var lastError: ErrorDwilen? = null
        var status: DwilenStatus? = null
        var serviceConfig: ConfigInfo? = null
        var dwilen5: Dwilen5Infos? = null
        // A cleared bit marks a field read from JSON; set bits fall back to constructor defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and its name and value are skipped. A repeated key
            // overwrites the earlier value, and its bit is already clear. An explicit JSON null
            // still clears the bit, so it replaces the default rather than keeping it.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hwVersion = nullableStringAdapter.fromJson(reader)
                    // Each branch clears only the bit of its own index: 0xfffffffe clears bit 0
                    // here, 0xfffffffd clears bit 1 in the next branch, and so on up to 0xffffdfff
                    // for bit 13.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    generation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lastConnectionTryDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lastConnectionDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    lastDisconnectionDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    serviceMonitoring = nullableMonitoringInfoAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    lastDwilenTripStartDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    lastSmartphoneTripStartDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    lastUploadedTripStartDatetime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    firmware = nullableFirmwareInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    lastError = nullableErrorDwilenAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    status = nullableDwilenStatusAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    serviceConfig = nullableConfigInfoAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    dwilen5 = nullableDwilen5InfosAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has bits 0 to 13 clear and bits 14 and up set, so it matches only when all
        // fourteen keys were present and every constructor argument came from JSON. Example: an
        // object with only hw_version and status leaves -1 with just bits 0 and 11 cleared, so the
        // else branch runs.
        if (mask == 0xffffc000.toInt()) {
            return DwilenInfo(
                hwVersion, generation, lastConnectionTryDatetime, lastConnectionDatetime,
                lastDisconnectionDatetime, serviceMonitoring,
                lastDwilenTripStartDatetime, lastSmartphoneTripStartDatetime,
                lastUploadedTripStartDatetime, firmware, lastError, status, serviceConfig, dwilen5
            )
        } else {
            // Kotlin's default-arguments constructor takes the fourteen values, then the mask of
            // which arguments to replace with their defaults, then a DefaultConstructorMarker,
            // which is why Integer.TYPE and the marker class end the signature. The parameter
            // types must follow DwilenInfo's primary constructor in order.
            val localConstructor: Constructor<DwilenInfo> = this.constructorRef
                ?: DwilenInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Date::class.java, Date::class.java,
                    Date::class.java, MonitoringInfo::class.java, Date::class.java,
                    Date::class.java, Date::class.java, FirmwareInfo::class.java,
                    ErrorDwilen::class.java, DwilenStatus::class.java, ConfigInfo::class.java,
                    Dwilen5Infos::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent fields are passed as null but ignored because their bit is still set; the
            // trailing null fills the marker slot.
            val localInstance: DwilenInfo = localConstructor.newInstance(
                hwVersion, generation, lastConnectionTryDatetime, lastConnectionDatetime,
                lastDisconnectionDatetime, serviceMonitoring,
                lastDwilenTripStartDatetime, lastSmartphoneTripStartDatetime,
                lastUploadedTripStartDatetime, firmware, lastError, status, serviceConfig, dwilen5,
                mask, null
            )
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: DwilenInfo?) {
        // A null value cannot be written as an object here; callers holding a nullable value wrap
        // this adapter with nullSafe(), which writes a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written in options order, each through the same child adapter that
        // reads it, and that includes properties holding null.
        writer.beginObject()
        writer.name("hw_version")
        this.nullableStringAdapter.toJson(writer, value_.hw_version)
        writer.name("generation")
        this.nullableStringAdapter.toJson(writer, value_.generation)
        writer.name("last_connection_try_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_connection_try_datetime)
        writer.name("last_connection_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_connection_datetime)
        writer.name("last_disconnection_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_disconnection_datetime)
        writer.name("service_monitoring")
        this.nullableMonitoringInfoAdapter.toJson(writer, value_.service_monitoring)
        writer.name("last_dwilen_trip_start_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_dwilen_trip_start_datetime)
        writer.name("last_smartphone_trip_start_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_smartphone_trip_start_datetime)
        writer.name("last_uploaded_trip_start_datetime")
        this.nullableDateAdapter.toJson(writer, value_.last_uploaded_trip_start_datetime)
        writer.name("firmware")
        this.nullableFirmwareInfoAdapter.toJson(writer, value_.firmware)
        writer.name("last_error")
        this.nullableErrorDwilenAdapter.toJson(writer, value_.last_error)
        writer.name("status")
        this.nullableDwilenStatusAdapter.toJson(writer, value_.status)
        writer.name("service_config")
        this.nullableConfigInfoAdapter.toJson(writer, value_.service_config)
        writer.name("dwilen5")
        this.nullableDwilen5InfosAdapter.toJson(writer, value_.dwilen5)
        writer.endObject()
    }

    /**
     * The builder is presized to 32 characters, and the result is fixed text that names
     * DwilenInfo.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DwilenInfo").append(')')
    }
}
