/*
 * Builds a diagnostic snapshot of a paired device and the phone running the app, then turns it
 * into JSON. The caller passes a BeaconWrapper and a Context to create. That call takes identity,
 * reason and events from the wrapper, then asks createDwilenInfoBeaconObject for the device state
 * and createSmartphoneInfoBeaconObject for the phone state. The phone builder in turn calls the
 * app, pairing, SDK, FOTA and file-list builders. Stored epoch-millisecond values become Date
 * through toDate, and preference values of 0 count as missing. toJson serialises the result with a
 * lazily built Moshi instance that writes dates in GMT and keeps null fields.
 */
package fr.velnerel.commondwilenlib.lib.beacon

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fr.velnerel.commondwilenlib.lib.model.AppInfo
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.model.BleApplicationInfo
import fr.velnerel.commondwilenlib.lib.model.ConfigInfo
import fr.velnerel.commondwilenlib.lib.model.CpuApplicationInfo
import fr.velnerel.commondwilenlib.lib.model.Dwilen5Infos
import fr.velnerel.commondwilenlib.lib.model.DwilenInfo
import fr.velnerel.commondwilenlib.lib.model.DwilenStatus
import fr.velnerel.commondwilenlib.lib.model.ErrorDwilen
import fr.velnerel.commondwilenlib.lib.model.EventsBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FileList
import fr.velnerel.commondwilenlib.lib.model.FirmwareInfo
import fr.velnerel.commondwilenlib.lib.model.FotaInfo
import fr.velnerel.commondwilenlib.lib.model.MonitoringInfo
import fr.velnerel.commondwilenlib.lib.model.PairInfo
import fr.velnerel.commondwilenlib.lib.model.SdkInfos
import fr.velnerel.commondwilenlib.lib.model.SmartphoneInfo
import fr.velnerel.commondwilenlib.lib.model.Summary
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Turns epoch milliseconds into a Date and leaves null as null, so optional timestamps need no
 * separate null check. A value of 0L would still give the epoch date, which is why preference
 * readers filter out 0 first.
 */
fun Long?.toDate(): Date? = this?.let { Date(this) }

/**
 * The reflective Kotlin adapter uses these property names as the JSON keys. That is why they are
 * in snake_case, and renaming a property changes the output.
 */
data class BeaconCommon(
    val created_datetime: Date?,
    val user_id: String?,
    val app_id: String?,
    val generation_reason: BeaconGenerationReason,
    val dwilen: DwilenInfo?,
    val smartphone: SmartphoneInfo,
    val api_user_id: String? = null,
    val events: List<EventsBeaconObject>?
) {

    companion object {

        const val TAG = "BeaconCommon"
        /**
         * Upper bound for the number of archived files that may go into one beacon.
         */
        const val MAX_ARCHIVED_FILES_IN_BEACON = 20

        /**
         * The four possible values of current_connection_type, as chosen by getConnectionType.
         */
        private const val CONNECTION_NONE = "none"
        private const val CONNECTION_UNKNOWN = "unknown"
        private const val CONNECTION_MOBILE = "cellular"
        private const val CONNECTION_WIFI = "wifi"

        internal val customDateAdapter = object {

            // The Z pattern writes a numeric offset, and because the zone is fixed to GMT every
            // formatted date ends in +0000.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").also {
                it.timeZone = TimeZone.getTimeZone("GMT")
            }

            // SimpleDateFormat keeps mutable state and is not thread-safe. Both adapter methods
            // therefore lock the same object, so only one thread uses the shared formatter at a
            // time.
            @Synchronized
            @ToJson
            fun dateToJson(d: Date): String = dateFormat.format(d)

            // parse throws ParseException for text that does not match the pattern.
            @Synchronized
            @FromJson
            fun dateToJson(s: String): Date = dateFormat.parse(s)
        }

        /**
         * Built once, on the first toJson call. The date adapter is added before the reflective
         * factory, so Date fields are handled by it and not reflectively.
         */
        private val moshi: Moshi by lazy {
            Moshi.Builder().add(
                customDateAdapter
            ).add(KotlinJsonAdapterFactory()).build()
        }

        /**
         * The creation time is taken when the beacon is built. The generation reason is DAILY
         * unless the wrapper overrides reason().
         */
        fun create(beaconWrapper: BeaconWrapper, context: Context) = BeaconCommon(
            created_datetime = Date(),
            user_id = beaconWrapper.userId(),
            app_id = beaconWrapper.appId(),
            generation_reason = beaconWrapper.reason(),
            dwilen = createDwilenInfoBeaconObject(beaconWrapper),
            smartphone = createSmartphoneInfoBeaconObject(beaconWrapper, context),
            api_user_id = beaconWrapper.apiUserid(),
            events = beaconWrapper.getEvents()
        )

        /**
         * Copies wrapper.device into a DwilenInfo. Epoch timestamps go through toDate, a missing
         * error message becomes "", and the status flags stay null when the device has no status.
         * No value here is validated.
         */
        private fun createDwilenInfoBeaconObject(beaconWrapper: BeaconWrapper): DwilenInfo {
            val version = beaconWrapper.device.hwVersion
            val generation = beaconWrapper.generationOfTheDevice()
            val lastConnectionAttempt = beaconWrapper.device.lastConnectionTry
            val lastSeen = beaconWrapper.device.lastConnection
            val lastDisconnection = beaconWrapper.device.lastDisconnection

            val temp = beaconWrapper.device.monitoringData.temp
            val solar = beaconWrapper.device.monitoringData.solar
            val battery = beaconWrapper.device.monitoringData.batt
            val nivEnergy = beaconWrapper.device.monitoringData.energy
            val lat = beaconWrapper.device.monitoringData.lat
            val lng = beaconWrapper.device.monitoringData.lng
            // toDate accepts a nullable Long, so an unknown measure date ends up as a null
            // gps_date.
            val measureDate = beaconWrapper.device.monitoringData.date.toDate()
            val monitoringData = MonitoringInfo(
                temperature = temp,
                solar = solar,
                battery = battery,
                energy = nivEnergy,
                gps_latitude = lat,
                gps_longitude = lng,
                gps_date = measureDate
            )
            val lastDwilenStartDateTime = beaconWrapper.device.dwilenInfo.lastDwilenStartDateTime.toDate()
            val lastSmartphoneStartDateTime =
                beaconWrapper.device.dwilenInfo.lastSmartphoneStartDateTime.toDate()
            val lastUploadedTripStartDateTime =
                beaconWrapper.device.dwilenInfo.lastUploadedTripStartDateTime.toDate()
            // cpu_application takes appVersion and ble_application takes bootloaderVersion.
            // ConfigInfo below reuses the same two values.
            val firmwareInfo = FirmwareInfo(
                cpu_application = beaconWrapper.device.appVersion,
                ble_application = beaconWrapper.device.bootloaderVersion
            )
            val lastErrorDate = beaconWrapper.device.lastErrorDate.toDate()
            val lastErrorType = beaconWrapper.device.lastErrorType
            val lastErrorLine = beaconWrapper.device.lastErrorLine
            val lastErrorFilename = beaconWrapper.device.lastErrorFilename
            // Only the message gets an empty-string default. The other error fields keep whatever
            // value they were read with, null included.
            val lastErrorMsg = beaconWrapper.device.lastErrorMsg ?: ""
            val errorInfo = ErrorDwilen(
                datetime = lastErrorDate,
                type = lastErrorType,
                line = lastErrorLine,
                filename = lastErrorFilename,
                msg = lastErrorMsg
            )
            // Safe calls on status make every flag null when the device has no status object. A
            // DwilenStatus is still built in that case, with all fields null.
            val statusUsb = beaconWrapper.device.monitoringData.status?.usb
            val statusNotFixed = beaconWrapper.device.monitoringData.status?.notFixed
            val statusLowBattery = beaconWrapper.device.monitoringData.status?.lowBattery
            val statusMemoryFull = beaconWrapper.device.monitoringData.status?.memoryFull
            val statusNotInstalled = beaconWrapper.device.monitoringData.status?.notInstalled
            val statusPauseEnabled = beaconWrapper.device.monitoringData.status?.pauseEnabled
            val status = DwilenStatus(
                usb_connected = statusUsb,
                not_fixed = statusNotFixed,
                low_battery = statusLowBattery,
                memory_full = statusMemoryFull,
                not_installed = statusNotInstalled,
                pause_enabled = statusPauseEnabled
            )
            val pauseEnabledUntil = beaconWrapper.device.pauseEndTime
            val configDataLed = beaconWrapper.device.configDataLed
            val configRecordFiles = beaconWrapper.device.configDataTripState
            val configVersionBle = beaconWrapper.device.bootloaderVersion
            val configResetCpt = beaconWrapper.device.nbReset
            val configVersionCpu = beaconWrapper.device.appVersion
            // The arguments are positional, so their order must match the ConfigInfo constructor.
            // Swapping two values of the same type would silently swap the fields.
            val config = ConfigInfo(
                pauseEnabledUntil,
                configDataLed,
                configRecordFiles,
                configVersionBle,
                configResetCpt,
                configVersionCpu
            )
            val dwilen5Infos = Dwilen5Infos(beaconWrapper.device.dwilen5VehicleDetectionEnbaled)
            return DwilenInfo(
                hw_version = version,
                generation = generation,
                last_connection_try_datetime = lastConnectionAttempt,
                last_connection_datetime = lastSeen,
                last_disconnection_datetime = lastDisconnection,
                service_monitoring = monitoringData,
                last_dwilen_trip_start_datetime = lastDwilenStartDateTime,
                last_smartphone_trip_start_datetime = lastSmartphoneStartDateTime,
                last_uploaded_trip_start_datetime = lastUploadedTripStartDateTime,
                firmware = firmwareInfo,
                last_error = errorInfo,
                status = status,
                service_config = config,
                dwilen5 = dwilen5Infos
            )
        }

        /**
         * Combines Build constants, the free space on the data partition, values supplied by the
         * wrapper and four sub-builders into one SmartphoneInfo. os is always "android".
         */
        private fun createSmartphoneInfoBeaconObject(
            beaconWrapper: BeaconWrapper,
            context: Context
        ): SmartphoneInfo {
            val freeSpace = BeaconUtils.getFreeSpaceOnPhone()
            // Falls back to an empty string if RELEASE is null.
            val androidVersion = Build.VERSION.RELEASE ?: ""
            val androidBuild = Build.DISPLAY
            // model_name is filled from BRAND, while model takes MODEL.
            val brand = Build.BRAND
            val model = Build.MODEL
            val autoLogFileWeightListItem = beaconWrapper.realmSize()

            val appInfo = createAppInfoObject(beaconWrapper, context)
            val pairInfo = createPairInfoObject(beaconWrapper)
            val sdkInfo = createSdkInfoObject(beaconWrapper)
            val fotaInfo = createFotaInfoObject(beaconWrapper)
            val diagnosticStates = beaconWrapper.getDiagnosticState()
            val screenMonitoring = beaconWrapper.getScreenMonitoring()
            val fileList = createFileListInfoObject(beaconWrapper)

            return SmartphoneInfo(
                free_space = freeSpace,
                os = "android",
                os_version = androidVersion,
                os_custom_version = androidBuild,
                model_name = brand,
                model = model,
                realm_size = autoLogFileWeightListItem,
                app = appInfo,
                pair = pairInfo,
                sdk = sdkInfo,
                fota = fotaInfo,
                diagnostic = diagnosticStates,
                screen_monitoring = screenMonitoring,
                file_list = fileList
            )
        }

        /**
         * Reads the running app's own package info together with the timestamps and counters
         * stored by PreferenceManager, and adds live system states: Bluetooth, power saving,
         * notifications and network.
         */
        private fun createAppInfoObject(beaconWrapper: BeaconWrapper, context: Context): AppInfo {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // PreferenceManager returns 0L for a key that was never written, and takeIf turns that
            // into null. For example, an app never updated gives 0L, then null, then
            // "update_datetime": null. Every takeIf { it != 0L } below works the same way.
            val appVersionLastApkUpdate =
                PreferenceManager.getLastUpdate(context).takeIf { it != 0L }.toDate()
            val locationPermission = BeaconUtils.getLocationPermission(context)
            val appVersion = packageInfo.versionName ?: ""
            val appVersionCode = packageInfo.versionCode
            // firstInstallTime is used directly, with no zero filter, so this field is never null.
            val appVersionLastApkInstall = Date(packageInfo.firstInstallTime)
            val appVersionLastForeground =
                PreferenceManager.getLastForeground(context).takeIf { it != 0L }.toDate()
            val appVersionLastStartedByLocation = beaconWrapper.lastStartedByLocationDateTime()
            val appVersionLastBackground =
                PreferenceManager.getLastBackground(context).takeIf { it != 0L }.toDate()
            val appVersionLastStop =
                PreferenceManager.getLastStop(context).takeIf { it != 0L }.toDate()

            val appVersionLastSleeping = beaconWrapper.getLastAppSleepingEventDatetime()
            val isAppSleeping = beaconWrapper.isAppSleeping()

            // getDefaultAdapter returns null on devices without Bluetooth, and ble_on is then null
            // rather than false.
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            val bleState = defaultAdapter?.isEnabled

            // This counter grows by one on each PreferenceManager.setLastBleOff call and is 0 if
            // that never happened.
            val bleStateNbStop = PreferenceManager.getBleOffCount(context)

            val bleScanLongSleepState = PreferenceManager.getLastBleOff(context).takeIf { it != 0L }.toDate()

            val bleScanLongSleepActivatedAgainDuringForeground =
                PreferenceManager.getLastBleOn(context).takeIf { it != 0L }.toDate()

            val bleSystemScan = getBleSystemScan(context)

            // Reads false when the preference was never set.
            val syncWifi = PreferenceManager.isWifiOnly(context)
            val syncWifiNbLost = PreferenceManager.getWifiOnlyOffCount(context)
            val syncWifiLastLost =
                PreferenceManager.getLastWifiOnlyOff(context).takeIf { it != 0L }.toDate()
            val synchro = getSynchro(context)

            val ecoMode = getEcoMode(context)
            val isBackgroundAuthorized = getIsBackgroundAuthorized(context)
            val isNotificationAllowed =
                NotificationManagerCompat.from(context).areNotificationsEnabled()

            val connectionType = getConnectionType(context)

            val appName = beaconWrapper.applicationName()
            val appPackage = context.packageName
            val appVersionLastGlonassSend =
                PreferenceManager.getLastEphemeridSend(context).takeIf { it != 0L }.toDate()
            val appVersionLastGlonassDelete =
                PreferenceManager.getLastEphemeridDelete(context).takeIf { it != 0L }.toDate()

            // Comes from the wrapper, not from PreferenceManager.getAutoLogEnabled, so the two
            // values can differ.
            val autoLogEnabled = beaconWrapper.isAutoLogEnabled()

            return AppInfo(
                update_datetime = appVersionLastApkUpdate,
                location_access = locationPermission,
                version_major = appVersion,
                version_build = appVersionCode,
                install_datetime = appVersionLastApkInstall,
                foreground_datetime = appVersionLastForeground,
                started_by_location_datetime = appVersionLastStartedByLocation,
                background_datetime = appVersionLastBackground,
                app_killed_datetime = appVersionLastStop,
                last_app_sleeping_event_datetime = appVersionLastSleeping,
                is_app_sleeping = isAppSleeping,
                ble_on = bleState,
                ble_off_count = bleStateNbStop,
                ble_off_datetime = bleScanLongSleepState,
                ble_on_datetime = bleScanLongSleepActivatedAgainDuringForeground,
                ble_system_scan = bleSystemScan,
                wifi_only = syncWifi,
                wifi_only_count = syncWifiNbLost,
                wifi_only_datetime = syncWifiLastLost,
                android_auto_sync = synchro,
                eco_mode_on = ecoMode,
                background_authorized = isBackgroundAuthorized,
                notification_authorized = isNotificationAllowed,
                current_connection_type = connectionType,
                app_name = appName,
                package_name = appPackage,
                last_eph_send_datetime = appVersionLastGlonassSend,
                last_eph_delete_datetime = appVersionLastGlonassDelete,
                autolog_on = autoLogEnabled
            )
        }

        /**
         * Pairing details come from wrapper.device. The three fail fields are null when failError
         * is absent, thanks to the safe calls.
         */
        private fun createPairInfoObject(beaconWrapper: BeaconWrapper): PairInfo {
            val dwilenId = beaconWrapper.device.id
            val dwilenUniqid = beaconWrapper.device.uniqueId
            val dwilenName = beaconWrapper.device.name
            val pairedDwilenDate = beaconWrapper.device.pairDate
            val pairedDwilenFailErrorFailContext = beaconWrapper.device.dwilenInfo.failError?.failErrorFailContext
            val pairedDwilenFailErrorFailReason = beaconWrapper.device.dwilenInfo.failError?.failErrorFailReason
            val pairedDwilenFailErrorFailString = beaconWrapper.device.dwilenInfo.failError?.failErrorFailString
            val pairedDwilenState = beaconWrapper.device.dwilenInfo.pairState
            val isSecondaryDwilen = beaconWrapper.isSecondary()
            return PairInfo(
                device_mac = dwilenId,
                device_id = dwilenUniqid,
                device_name = dwilenName,
                datetime = pairedDwilenDate,
                fail_context = pairedDwilenFailErrorFailContext,
                fail_reason = pairedDwilenFailErrorFailReason,
                fail_string = pairedDwilenFailErrorFailString,
                state = pairedDwilenState,
                secondary = isSecondaryDwilen
            )
        }

        /**
         * The beacon format version is a fixed string in the code. The two library versions come
         * from the wrapper and are null by default.
         */
        private fun createSdkInfoObject(beaconWrapper: BeaconWrapper): SdkInfos =
            SdkInfos(
                dwilen = beaconWrapper.dwilenLibraryVersion(),
                beacon = "1.6.4",
                support = beaconWrapper.supportLibraryVersion()
            )

        /**
         * Fills one block each for the CPU application and the BLE application from the firmware
         * records in dwilenInfo. Values are copied as they are.
         */
        private fun createFotaInfoObject(beaconWrapper: BeaconWrapper): FotaInfo =
            FotaInfo(
                cpu_application = CpuApplicationInfo(
                    refresh_datetime = beaconWrapper.device.dwilenInfo.firmwareInfoModel.date,
                    version = beaconWrapper.device.dwilenInfo.firmwareInfoModel.version,
                    env = beaconWrapper.device.dwilenInfo.firmwareInfoModel.env,
                    state = beaconWrapper.device.dwilenInfo.firmwareInfoModel.state,
                    error_string = beaconWrapper.device.dwilenInfo.firmwareInfoModel.lastError
                ),
                ble_application = BleApplicationInfo(
                    refresh_datetime = beaconWrapper.device.dwilenInfo.bootloaderInfo.date,
                    version = beaconWrapper.device.dwilenInfo.bootloaderInfo.version,
                    env = beaconWrapper.device.dwilenInfo.firmwareInfoModel.env,
                    state = beaconWrapper.device.dwilenInfo.bootloaderInfo.state,
                    error_string = beaconWrapper.device.dwilenInfo.bootloaderInfo.lastError
                )
            )

        /**
         * The trip counters and the full file list from the device are passed through unchanged.
         */
        private fun createFileListInfoObject(beaconWrapper: BeaconWrapper): FileList =
            FileList(
                summary = Summary(
                    nb_trips_to_download = beaconWrapper.device.dwilenInfo.nbTripsToDownload,
                    nb_trips_to_upload = beaconWrapper.device.dwilenInfo.nbTripsToUpload,
                    nb_trips_to_delete = beaconWrapper.device.dwilenInfo.nbTripsToDelete
                ),
                full = beaconWrapper.device.dwilenInfo.listFilesFromDevice
            )

        /**
         * Reads a global system setting. A stored 1 gives true and any other number gives false. A
         * setting that is absent throws SettingNotFoundException, which is caught so the field
         * becomes null.
         */
        private fun getBleSystemScan(context: Context): Boolean? {
            return try {
                Settings.Global.getInt(
                    context.contentResolver, "ble_scan_always_enabled"
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                null
            }
        }

        /**
         * getInt defaults to 0, so a never-set value also counts as driving detection. Any other
         * value is read as minutes: 15 gives "Periodically (every 15 minutes)".
         */
        private fun getSynchro(context: Context): String {
            val autoSync = PreferenceManager.isAutoSync(context)
            return if (autoSync == 0) "Driving detection" else "Periodically (every $autoSync minutes)"
        }

        /**
         * Below Marshmallow this returns null, so the power-save state is reported as unknown
         * rather than as false.
         */
        private fun getEcoMode(context: Context): Boolean? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
            } else null
        }

        /**
         * Below Marshmallow this always reports true. From Marshmallow on, it reports whether this
         * package is exempt from battery optimizations.
         */
        private fun getIsBackgroundAuthorized(context: Context) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                    context.applicationContext.packageName
                )
            } else true

        /**
         * Maps the active network type to a label. Wi-Fi gives "wifi", mobile gives "cellular",
         * any other type (for example Ethernet) gives "unknown", and no active network or type -1
         * gives "none".
         */
        private fun getConnectionType(context: Context): String {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // -1 is the network type reported when there is no network
            val type = if (connectivityManager.activeNetworkInfo != null
                && connectivityManager.activeNetworkInfo?.type != -1
            ) {
                when (connectivityManager.activeNetworkInfo?.type) {
                    ConnectivityManager.TYPE_WIFI -> CONNECTION_WIFI
                    ConnectivityManager.TYPE_MOBILE -> CONNECTION_MOBILE
                    else -> CONNECTION_UNKNOWN
                }
            } else {
                CONNECTION_NONE
            }
            return type
        }
    }

    /**
     * serializeNulls keeps absent values as explicit null keys instead of leaving them out. The
     * four-space indent produces pretty-printed output.
     */
    fun toJson(): String = moshi.adapter(BeaconCommon::class.java).serializeNulls().indent("    ")
        .toJson(this)
}
