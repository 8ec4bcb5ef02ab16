/*
 * Opens the app's Realm database under a fixed file name, brings any older stored schema up to
 * version 47 step by step, and then hands Realm instances to callers through block-taking helpers.
 * The migration lambda copies the stored version into a local counter, and the `if` blocks, kept
 * in ascending order, each match one counter value, change the schema and bump the counter so the
 * next block can match. A few steps also write or move files under the app's files and cache
 * directories. After the configuration is built, one instance is kept open for notification
 * listeners, while readInRealm and the write helpers open and close a fresh instance per call, all
 * sharing the same configuration.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.realm.Dwilen4Module
import fr.velnerel.dwilen4.core.utils.HashUtils
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

/**
 * The context is used for Realm.init and, during migration, to locate filesDir and cacheDir for
 * beacon and zip files.
 */
class RealmDataSource(val context: Context) {

    companion object {
        /**
         * This name selects the database file; a different value would open a separate, empty
         * database rather than migrating the one already stored.
         */
        val DB_DWILEN4 = "dwilen4.db"
    }

    /**
     * Built once in init and shared by the notification instance and every per-call instance, so
     * they all run with the same schema version and migration.
     */
    var dwilen4configuration: RealmConfiguration

    /**
     * Kept open so that change listeners registered through readInRealmForNotificationsListeners
     * keep working; a per-call instance is closed as soon as its block returns.
     */
    private val realmNotificationsInstance: Realm

    init {
        // Realm must be initialised with the context before the configuration is built and before
        // any instance is opened.
        Realm.init(context)
        // The compactOnLaunch lambda ignores the total and used byte counts it receives and
        // returns true, so the file is compacted every time it is opened. allowWritesOnUiThread
        // lets the write helpers run on the main thread. The migration lambda runs only when the
        // stored schema version is below 47. For example, a file stored at 44 runs the 44, 45 and
        // 46 blocks in turn, while earlier blocks are skipped because their equality checks fail.
        dwilen4configuration = RealmConfiguration.Builder()
            .name(DB_DWILEN4)
            .modules(Dwilen4Module())
            .allowWritesOnUiThread(true)
            .compactOnLaunch { _, _ -> true }
            .migration { realm, oldVersion, _ ->
                var version = oldVersion

                /**
                 * V1: Modification du champs app version devant être null
                 */
                if (version == 1L) {
                    // The `?.` skips the step if the class is missing. Making appVersion optional
                    // keeps stored values and allows null from then on.
                    realm.schema["DwilenDevice"]?.setRequired("appVersion", false)
                    version++
                }

                /**
                 * V2: Ajout d'un champs bootloaderVersion sur DwilenDevice
                 */
                if (version == 2L) {
                    // A new optional String, so device rows stored before this step read null.
                    realm.schema["DwilenDevice"]?.addField("bootloaderVersion", String::class.java)
                    version++
                }

                /**
                 * V3: Ajout d'un champs paired sur DwilenDevice
                 */
                if (version == 3L) {
                    // A required boolean would otherwise start out false; the transform sets it to
                    // true in every existing row, so devices stored before this step read as
                    // paired.
                    realm.schema["DwilenDevice"]
                        ?.addField("paired", Boolean::class.java, FieldAttribute.REQUIRED)
                        ?.transform { it.setBoolean("paired", true) }
                    version++
                }

                /**
                 * V4: Ajout d'un champ BootloaderVersion dans DwilenFirmware
                 * Ajout du champs lastBootloaderUpdate dans TimeData
                 * Ajout du modèle DwilenBootloader
                 */
                if (version == 4L) {
                    // Optional fields, so firmware and time rows stored before this step read
                    // null.
                    realm.schema["DwilenFirmware"]?.addField("bootloaderVersion", String::class.java)

                    realm.schema["TimeData"]?.addField("lastBootloaderUpdate", Date::class.java)

                    //Ajout des modèles pour les Bootloaders
                    realm.schema?.run {
                        // The new class starts with no rows, so its required fields need no
                        // transform to fill existing data.
                        createWithPrimaryKeyField("DwilenBootloader", "id", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("filename", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("state", Int::class.java, FieldAttribute.REQUIRED)
                            ?.addField("version", String::class.java, FieldAttribute.REQUIRED)
                    }
                    version++
                }

                /**
                 * V5: Change le modèle pour les fichiers
                 */
                if (version == 5L) {
                    realm.schema?.run {
                        // The boxed types combined with REQUIRED still give non-null fields, while
                        // nbChunkRead and platformName, added without REQUIRED, stay optional.
                        createWithPrimaryKeyField("DwilenFile", "id", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("dwilenId", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("fileName", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("status", Int::class.java, FieldAttribute.REQUIRED)

                            ?.addField("fileSize", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                            ?.addField("fileDate", Long::class.javaObjectType, FieldAttribute.REQUIRED)
                            ?.addField("fileHash", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                            ?.addField("nbChunkRead", Int::class.javaObjectType)

                            ?.addField("platformName", String::class.java)
                    }
                    version++
                }

                /**
                 * V6: Les champs batt, temp et solar de MonitoringData deviennent obligatoires
                 */
                if (version == 6L) {
                    // The transform writes 0 into batt, temp and solar in every existing row, so
                    // all values stored before this step are replaced by 0, not only the null
                    // ones.
                    realm.schema["MonitoringData"]
                        ?.setRequired("batt", true)
                        ?.setRequired("temp", true)
                        ?.setRequired("solar", true)
                        ?.transform {
                            it.setInt("batt", 0)
                            it.setInt("temp", 0)
                            it.setInt("solar", 0)

                        }
                    version++
                }

                /**
                 * V7: Modification de MonitoringData et ConfigData, ajout de dates aux modèles versionnés
                 */
                if (version == 7L) {
                    //Supprime le champ gpsIsFixed et renomme gpsFix en date
                    realm.schema["MonitoringData"]
                        ?.removeField("gpsIsFixed")
                        ?.renameField("gpsFix", "date")

                    // Removing and re-adding ledAndSound drops its stored values; it comes back,
                    // like tripState, as an optional Integer.
                    realm.schema["ConfigData"]
                        ?.removeField("ledAndSound")
                        ?.addField("ledAndSound", Int::class.javaObjectType)
                        ?.addField("tripState", Int::class.javaObjectType)

                    //Ajout des dates aux différents modèles ayant une version
                    realm.schema["DwilenBootloader"]
                        ?.addField("date", Date::class.java)

                    // Optional dates, so rows stored before this step read null.
                    realm.schema["DwilenFirmware"]
                        ?.addField("date", Date::class.java)

                    //TimeData peut stocker une informations de pause
                    realm.schema["TimeData"]
                        ?.addField("pauseEndTime", Date::class.java)
                    version++
                }

                /**
                 * V8: Le champs energy de MonitoringData passe en Long
                 */
                if (version == 8L) {
                    // The field is removed and re-added rather than converted, so energy values
                    // stored before this step are lost and read null afterwards.
                    realm.schema["MonitoringData"]
                        ?.removeField("energy")
                        ?.addField("energy", Long::class.javaObjectType)
                    version++
                }

                /**
                 * V9: Ajout du champs md5 sur StoredBeacon
                 */
                if (version == 9L) {
                    // The field is added and then made required, and the transform writes the same
                    // literal into each existing row so that every row satisfies the required
                    // constraint.
                    realm.schema["StoredBeacon"]
                        ?.addField("md5", String::class.java)
                        ?.setRequired("md5", true)
                        ?.transform {
                            it.setString("md5", "")
                        }
                    version++
                }

                /**
                 * V10: Ajout du modèle Erreur
                 */
                if (version == 10L) {
                    // The primary key is added right after its field, while LastError still has no
                    // rows.
                    realm.schema.run {
                        create("LastError")
                            ?.addField("macAddress", Long::class.javaObjectType)
                            ?.addPrimaryKey("macAddress")

                            ?.addField("timestamp", Long::class.javaObjectType)
                            ?.addField("type", Byte::class.javaObjectType)
                            ?.addField("filename", String::class.java)
                            ?.addField("line", Short::class.javaObjectType)
                            ?.addField("msg", String::class.java)
                    }

                    // The link is optional, so monitoring rows stored before this step have no
                    // lastError.
                    realm.schema["MonitoringData"]
                        ?.addRealmObjectField("lastError", realm.schema["LastError"]!!)
                    version++
                }

                /**
                 * V11: Le champs macAddress de LastError passe en String
                 */
                if (version == 11L) {
                    // The Long values are not converted; macAddress is dropped and re-added as a
                    // String before it becomes the primary key again.
                    realm.schema["LastError"]
                        ?.removeField("macAddress")
                        ?.addField("macAddress", String::class.java)
                        ?.addPrimaryKey("macAddress")
                    version++
                }

                /**
                 * V12: Aucune modification du schéma
                 */
                if (version == 12L) {
                    // This step changes no schema, but the increment is still needed so that the
                    // equality check of the next block can match.
                    version++
                }

                /**
                 * V13: Ajout du champs permettant de stocker la dernière erreur dans le firmware et le bootloader
                 */
                if (version == 13L) {
                    // Optional Strings, so firmware and bootloader rows stored before this step
                    // read null.
                    realm.schema["DwilenBootloader"]
                        ?.addField("lastError", String::class.java)

                    realm.schema["DwilenFirmware"]
                        ?.addField("lastError", String::class.java)
                    version++
                }

                /**
                 * V14: Aucune modification du schéma
                 */
                if (version == 14L) {
                    version++
                }

                /**
                 * V15: Ajout des 3 derniers résultats dans le monitoring
                 */
                if (version == 15L) {
                    // The three fields are added as optional Integers here and made required by
                    // the next step.
                    realm.schema["MonitoringData"]
                        ?.addField("lastTemp", Int::class.javaObjectType)

                        ?.addField("lastBatt", Int::class.javaObjectType)
                        ?.addField("lastSolar", Int::class.javaObjectType)
                    version++
                }

                /**
                 * V16: Les 3 derniers résultats du monitoring deviennent obligatoires
                 */
                if (version == 16L) {
                    // Unlike step 6, no transform runs here, so no values are written explicitly
                    // into existing rows.
                    realm.schema["MonitoringData"]
                        ?.setRequired("lastTemp", true)

                        ?.setRequired("lastBatt", true)
                        ?.setRequired("lastSolar", true)
                    version++
                }

                /**
                 * V17: Aucune modification du schéma
                 */
                if (version == 17L) {
                    version++
                }

                /**
                 * V18: Ajout de la date de synchronisation
                 */
                if (version == 18L) {
                    // Optional date; time rows stored before this step read null.
                    realm.schema["TimeData"]
                        ?.addField("lastSynchronisationDate", Date::class.java)
                    version++
                }

                /**
                 * V19:
                 * Ajout d'un champs lastUpdate à TimeData
                 * Renommage du champs lastChunkId en nbChunkRead dans DwilenFile
                 */
                if (version == 19L) {
                    // The rename runs only when lastChunkId still exists; a DwilenFile class
                    // created by step 5 already has nbChunkRead and skips it.
                    realm.schema["DwilenFile"]?.run {
                        if (hasField("lastChunkId")) {
                            renameField("lastChunkId", "nbChunkRead")
                        }
                    }

                    realm.schema["TimeData"]
                        ?.addField("lastUpdate", Date::class.java)
                    version++
                }

                /**
                 * V20: Ajout du HW Version
                 */
                if (version == 20L) {
                    // Optional String; devices stored before this step read null.
                    realm.schema["DwilenDevice"]
                        ?.addField("hwVersion", String::class.java)
                    version++
                }

                /**
                 * V21: Ajout du nombre de reset dans le monitoring
                 */
                if (version == 21L) {
                    // Optional Integer; monitoring rows stored before this step read null.
                    realm.schema["MonitoringData"]
                        ?.addField("nbReset", Int::class.javaObjectType)
                    version++
                }

                /**
                 * V22: Ajout du code PIN sur DwilenDevice
                 */
                if (version == 22L) {
                    // Added as an optional String and removed again by step 40.
                    realm.schema["DwilenDevice"]
                        ?.addField("pinCode", String::class.java)
                    version++
                }

                /**
                 * V23: Ajout de la mémoire restante disponible
                 */
                if (version == 23L) {
                    // Optional Integer; monitoring rows stored before this step read null.
                    realm.schema["MonitoringData"]
                        ?.addField("memoryRemainingPercent", Int::class.javaObjectType)
                    version++
                }

                /**
                 * V24: Renommage de autoLog en serverAutoLog et ajout de userAutoLog
                 */
                if (version == 24L) {
                    // The rename keeps the stored values under serverAutoLog, and the transform
                    // sets userAutoLog to false in every existing row.
                    realm.schema["ConfigData"]
                        ?.renameField("autoLog", "serverAutoLog")
                        ?.addField("userAutoLog", Boolean::class.java)
                        ?.transform {
                            it.setBoolean("userAutoLog", false)
                        }
                    version++
                }

                /**
                 * V25:
                 * - Suppression FailError et StoredFailBeacon
                 * - Ajout d'un id sur StoredBeacon
                 */
                if (version == 25L) {
                    // Each removal is guarded by contains, so a database that never had one of
                    // these classes still migrates.
                    if (realm.schema.contains("FailError")) {
                        realm.schema.remove("FailError")
                    }

                    if (realm.schema.contains("StoredFailBeacon")) {
                        realm.schema.remove("StoredFailBeacon")
                    }

                    // Added here as an optional id; step 42 fills it with UUIDs and makes it the
                    // primary key.
                    realm.schema["StoredBeacon"]
                        ?.addField("id", String::class.java)
                    version++
                }

                /**
                 * V26: Ajout du modèle Ephémérid
                 */
                if (version == 26L) {
                    realm.schema?.run {
                        // Here the key field is added as required first and then marked as the
                        // primary key, while the new class still has no rows.
                        create("DwilenEphemerid")
                            ?.addField("id", String::class.java, FieldAttribute.REQUIRED)
                            ?.addPrimaryKey("id")
                            ?.addField("filename", String::class.java, FieldAttribute.REQUIRED)
                            ?.addField("state", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                            ?.addField("date", Date::class.java)
                    }
                    version++
                }

                /**
                 * V27: Ajout de la durée d'enregistrement dans le streaming
                 */
                if (version == 27L) {
                    // A required primitive Long, so file rows stored before this step hold the
                    // type's default value instead of a real duration.
                    realm.schema["DwilenFile"]?.addField("streamingDuration", Long::class.java, FieldAttribute.REQUIRED)
                    version++
                }

                /**
                 * V28: Ajout de marqueur indiquant si la trame de fin de streaming a été récupérée ou non
                 */
                if (version == 28L) {
                    // A required boolean, so file rows stored before this step hold the type's
                    // default value rather than a recorded answer.
                    realm.schema["DwilenFile"]?.addField("hasStopFrame", Boolean::class.java, FieldAttribute.REQUIRED
                    )
                    version++
                }

                /**
                 * V29: Ajout du champs isReadyToUpload sur DwilenFile
                 */
                if (version == 29L) {
                    // A required boolean, so existing file rows take the type's default until the
                    // app writes a value.
                    realm.schema["DwilenFile"]?.addField("isReadyToUpload", Boolean::class.java, FieldAttribute.REQUIRED
                    )
                    version++
                }

                /**
                 * V30: Ajout de la previousAppVersion permettant de stocker la version de l'application précédente
                 */
                if (version == 30L) {
                    // Optional String; devices stored before this step read null.
                    realm.schema["DwilenDevice"]
                        ?.addField("previousAppVersion", String::class.java)
                    version++
                }

                /**
                 * V31: Ajout de la date de dernier fichier pour la réception des éphémérides sur le DW4
                 */
                if (version == 31L) {
                    // A required Long, so devices stored before this step hold the type's default
                    // value until a file date is written.
                    realm.schema["DwilenDevice"]?.addField(
                        "lastEphemeridFileDate",
                        Long::class.java,
                        FieldAttribute.REQUIRED
                    )
                    version++
                }

                /**
                 * V32: Ajout du champs model au modèle DeviceInfo
                 */
                if (version == 32L) {
                    // The `?.` skips the step when DeviceInfo is absent; otherwise model is an
                    // optional String.
                    realm.schema["DeviceInfo"]
                        ?.addField("model", String::class.java)

                    version++
                }

                /**
                 * V33: Ajout du modèle DW3State permettant garder l'état du device
                 */
                if (version == 33L) {
                    realm.schema.run {
                        // Each flag is made nullable, so a state can be stored as unknown; step 34
                        // later adds a primary key to this class.
                        create("Dw3State")
                            ?.addField("usb", Boolean::class.java)
                            ?.setNullable("usb", true)
                            ?.addField("notFixed", Boolean::class.java)
                            ?.setNullable("notFixed", true)
                            ?.addField("lowBattery", Boolean::class.java)
                            ?.setNullable("lowBattery", true)
                            ?.addField("memoryFull", Boolean::class.java)
                            ?.setNullable("memoryFull", true)
                            ?.addField("notInstalled", Boolean::class.java)
                            ?.setNullable("notInstalled", true)
                            ?.addField("pauseEnabled", Boolean::class.java)
                            ?.setNullable("pauseEnabled", true)
                    }

                    // The `!!` relies on Dw3State having just been created above; the link is
                    // optional, so existing monitoring rows get no state.
                    realm.schema["MonitoringData"]
                        ?.addRealmObjectField("state", realm.schema["Dw3State"]!!)
                    version++
                }

                /**
                 * V34: Ajout d'une clé primaire sur Dw3State
                 */
                if (version == 34L) {
                    realm.schema["Dw3State"]?.run {
                        // This is a nullable Integer primary key on Dw3State. Each stored row gets
                        // its own negative key, apart from the 0-255 state flags that later rows use.
                        var key = 0
                        // The transform visits each existing row and decrements before writing, so
                        // three stored rows get -1, -2 and -3. The primary key is added only after
                        // the transform, once every existing row holds a distinct value.
                        addField("dataFromByteArray", Int::class.java)?.setNullable("dataFromByteArray", true)
                            ?.transform { it.setInt("dataFromByteArray", --key) }?.addPrimaryKey("dataFromByteArray")
                    }

                    version++
                }

                /**
                 * V35: Ajout de l'état isLowRSSI
                 */
                if (version == 35L) {
                    // Optional Boolean, so states stored before this step read null.
                    realm.schema["Dw3State"]?.run {
                        addField("isLowRSSI", Boolean::class.java)?.setNullable("isLowRSSI", true)
                    }

                    version++
                }

                /**
                 * V36: Ajout d'un champs "ledAndSound" venant remplacer le champ "led"
                 */
                if (version == 36L) {
                    // After led is removed, takeIf lets ledAndSound be added only when it is
                    // absent; a ConfigData that already has it from step 7 stops the chain there.
                    realm.schema["ConfigData"]
                        ?.removeField("led")
                        ?.takeIf { !it.hasField("ledAndSound") }
                        ?.addField("ledAndSound", Int::class.javaObjectType)

                    version++
                }


                /**
                 * V37: Ajout du modèle de store de la page de diagnostic du DW4
                 */
                if (version == 37L) {
                    // The addField calls are not chained here: each one acts on the new class
                    // through `run`. Primitive Long, Int and Boolean fields are made nullable one
                    // by one, while the String fields are optional from the start. The class has
                    // no primary key, and step 41 removes it again.
                    realm.schema.run {
                        create("Dw4DiagnosticStateModel")?.run {
                            addField("internetStatusChangeDatetime", Long::class.java)?.setNullable("internetStatusChangeDatetime", true)
                            addField("bluetoothStatusChangeDatetime", Long::class.java)?.setNullable("bluetoothStatusChangeDatetime", true)
                            addField("gpsStatusChangeDatetime", Long::class.java)?.setNullable("gpsStatusChangeDatetime", true)
                            addField("accessFineStatusChangeDatetime", Long::class.java)?.setNullable("accessFineStatusChangeDatetime", true)
                            addField("backgroundStatusChangeDatetime", Long::class.java)?.setNullable("backgroundStatusChangeDatetime", true)
                            addField("activityRecognitionStatusChangeDatetime", Long::class.java)?.setNullable("activityRecognitionStatusChangeDatetime", true)
                            addField("ecoModeStatusChangeDatetime", Long::class.java)?.setNullable("ecoModeStatusChangeDatetime", true)
                            addField("autoSyncStatusChangeDatetime", Long::class.java)?.setNullable("autoSyncStatusChangeDatetime", true)
                            addField("deviceActivationStatusChangeDatetime", Long::class.java)?.setNullable("deviceActivationStatusChangeDatetime", true)
                            addField("deviceDownloadStatusChangeDatetime", Long::class.java)?.setNullable("deviceDownloadStatusChangeDatetime", true)
                            addField("deviceBatteryStatusChangeDatetime", Long::class.java)?.setNullable("deviceBatteryStatusChangeDatetime", true)
                            addField("deviceFixedStatusChangeDatetime", Long::class.java)?.setNullable("deviceFixedStatusChangeDatetime", true)
                            addField("deviceUpdateStatusChangeDatetime", Long::class.java)?.setNullable("deviceUpdateStatusChangeDatetime", true)
                            addField("deviceApplicationStatusChangeDatetime", Long::class.java)?.setNullable("deviceApplicationStatusChangeDatetime", true)

                            addField("internetConnectionValue", Boolean::class.java)?.setNullable("internetConnectionValue", true)
                            addField("bluetoothConnectionValue", Boolean::class.java)?.setNullable("bluetoothConnectionValue", true)
                            addField("gpsConnectionValue", Boolean::class.java)?.setNullable("gpsConnectionValue", true)
                            addField("accessFinePermissionValue", Boolean::class.java)?.setNullable("accessFinePermissionValue", true)
                            addField("backgroundPermissionValue", Boolean::class.java)?.setNullable("backgroundPermissionValue", true)
                            addField("activityRecognitionPermissionValue", Boolean::class.java)?.setNullable("activityRecognitionPermissionValue", true)
                            addField("ecoModeStatusPermissionValue", Boolean::class.java)?.setNullable("ecoModeStatusPermissionValue", true)
                            addField("autoSyncSettingValue", Boolean::class.java)?.setNullable("autoSyncSettingValue", true)

                            addField("deviceActivationValue", Boolean::class.java)?.setNullable("deviceActivationValue", true)
                            addField("deviceLastConnectionValue", Boolean::class.java)?.setNullable("deviceLastConnectionValue", true)
                            addField("deviceLastConnectionDate", Long::class.java)?.setNullable("deviceLastConnectionDate", true)
                            addField("deviceDownloadValue", Boolean::class.java)?.setNullable("deviceDownloadValue", true)
                            addField("deviceTripToDownload", Int::class.java)?.setNullable("deviceTripToDownload", true)
                            addField("deviceBatteryValue", Boolean::class.java)?.setNullable("deviceBatteryValue", true)
                            addField("deviceBatteryState", String::class.java)
                            addField("deviceFixedValue", Boolean::class.java)?.setNullable("deviceFixedValue", true)
                            addField("deviceUpdateValue", Boolean::class.java)?.setNullable("deviceUpdateValue", true)
                            addField("deviceUpdateActualVersion", String::class.java)
                            addField("deviceUpdateExpectedVersion", String::class.java)
                            addField("applicationUpdateValue", Boolean::class.java)?.setNullable("applicationUpdateValue", true)
                            addField("applicationUpdateActualVersion", String::class.java)
                            addField("applicationUpdateExpectedVersion", String::class.java)
                        }
                    }
                    version++
                }

                /**
                 * V38: Ajout du modèle de store permettant de gérer l'affichage des différents pop up à travers l'application
                 */
                if (version == 38L) {
                    realm.schema.run {
                        // Rows are keyed by the screen String. The counts are nullable Integers,
                        // and the datetimes are stored as Strings.
                        createWithPrimaryKeyField("Dw4ScreenMonitoringModel", "screen", String::class.java, FieldAttribute.REQUIRED)?.run {
                            addField("acceptCount", Int::class.java)?.setNullable("acceptCount", true)
                            addField("acceptDatetime", String::class.java)

                            addField("laterCount", Int::class.java)?.setNullable("laterCount", true)
                            addField("laterDatetime", String::class.java)

                            addField("displayCount", Int::class.java)?.setNullable("displayCount", true)
                            addField("lastDisplayDatetime", String::class.java)

                            addField("okCount", Int::class.java)?.setNullable("okCount", true)
                            addField("okDatetime", String::class.java)

                            addField("nokCount", Int::class.java)?.setNullable("nokCount", true)
                            addField("nokDatetime", String::class.java)
                        }
                    }
                    version++
                }

                /**
                 * V39: Ajout de la taille et du lien des firmwares et des bootloaders
                 */
                if (version == 39L) {
                    // Both fields are required, so firmware and bootloader rows stored before this
                    // step hold the types' defaults until real sizes and links are written.
                    realm.schema["DwilenFirmware"]
                        ?.addField("fileSize", Long::class.javaObjectType, FieldAttribute.REQUIRED)
                        ?.addField("link", String::class.java, FieldAttribute.REQUIRED)

                    realm.schema["DwilenBootloader"]?.addField("link", String::class.java, FieldAttribute.REQUIRED)
                    version++
                }

                /**
                 * V40: Ajout du champs magicPaired et suppression du code PIN
                 */
                if (version == 40L) {
                    // magicPaired is added as a primitive Boolean, and pinCode is dropped together
                    // with its stored values.
                    realm.schema["DwilenDevice"]
                        ?.addField("magicPaired", Boolean::class.java)
                        ?.removeField("pinCode")

                    version++
                }

                /**
                 * V41: Suppression du modèle Dw4DiagnosticStateModel
                 */
                if (version == 41L) {
                    // Removing the class also drops every row that was stored in it.
                    realm.schema.remove("Dw4DiagnosticStateModel")
                    version++
                }

                /**
                 * V42: Ajout d'un dwilenId et suppression de la md5 sur les beacons,
                 * le contenu des beacons est écrit dans des fichiers
                 * Déplacement des fichiers zip du cache vers le stockage de l'application
                 */
                if (version == 42L) {
                    // The steps must run in this order. The transform reads beacon before that
                    // field is removed, and it fills id with a distinct value in each row before
                    // id becomes the primary key. dwilenId is left null in existing rows.
                    realm.schema["StoredBeacon"]
                        ?.addField("dwilenId", String::class.java)
                        ?.removeField("md5")
                        ?.transform {
                            // A random UUID per row gives each existing beacon a distinct primary
                            // key.
                            it.set("id", UUID.randomUUID().toString())

                            // A row whose fileName is null makes this cast throw, which stops the
                            // migration.
                            val filenameWithoutExtension = it.get("fileName") as String
                            // A failed file write stops the migration, so the beacon field is
                            // kept until its content has been written.
                            if (!createBeaconFileForMigration(filenameWithoutExtension, it.get("beacon") as String)) {
                                throw IllegalStateException("Beacon file could not be written for $filenameWithoutExtension")
                            }
                        }
                        ?.addPrimaryKey("id")
                        ?.setRequired("id", true)
                        ?.removeField("beacon")

                    // The transform changes no field; it is used only to visit each stored zip and
                    // move its file out of the cache directory.
                    realm.schema["StoredZip"]
                        ?.transform {
                            val filenameWithoutExtension = (it.get("fileName") as String)
                            moveZipFile(filenameWithoutExtension)
                        }

                    version++
                }

                /**
                 * V43: Ajout d'un modèle Realm pour le devicesInfo
                 */
                if (version == 43L) {
                    realm.schema.run {
                        // DeviceInfoRealmClass rows are keyed by label; the other fields are
                        // optional Strings.
                        createWithPrimaryKeyField("DeviceInfoRealmClass", "label", String::class.java, FieldAttribute.REQUIRED)?.run {
                            addField("deviceGeneration", String::class.java)
                            addField("tsp", String::class.java)
                            addField("status", String::class.java)
                            addField("model", String::class.java)
                        }
                    }

                    version++
                }

                /**
                 * V44: Ajout du CRC errors
                 */
                if (version == 44L) {
                    // A primitive Int is required, so file rows stored before this step hold the
                    // type's default value.
                    realm.schema["DwilenFile"]
                        ?.addField("badCRCErrorCount", Int::class.java)

                    version++
                }

                /**
                 * V45: Modification de la clé primaire du ZIP et suppression des ZIP du device
                 */
                if (version == 45L) {
                    // The same pattern as for the beacons in step 42: every existing row receives
                    // a random UUID before id becomes the primary key.
                    realm.schema["StoredZip"]
                        ?.addField("id", String::class.java)
                        ?.transform {
                            it.set("id", UUID.randomUUID().toString())
                        }
                        ?.addPrimaryKey("id")
                        ?.setRequired("id", true)

                    // Only the link list is dropped from devices; the StoredZip rows themselves
                    // stay in their own class.
                    realm.schema["DwilenDevice"]
                        ?.removeField("storedZips")

                    version++
                }

                /**
                 * V46: Ajout d'une liste ephSendRetry sur DwilenEphemerid
                 */
                if (version == 46L) {
                    // Adds a list of Long values to each ephemeris row, created empty for rows
                    // stored before this step.
                    realm.schema["DwilenEphemerid"]
                        ?.addRealmListField("ephSendRetry", Long::class.java)
                        ?.setNullable("ephSendRetry", true)
                }
            }
            .schemaVersion(47)
            .build()

        // Opening the instance here runs the migration and compaction straight away, so a failing
        // step surfaces as an exception from the constructor.
        realmNotificationsInstance = Realm.getInstance(dwilen4configuration)
    }

    /**
     * Writes the beacon JSON to filesDir/dwilen4/beacons/<filename>. It returns false after
     * logging any exception and true otherwise. A file already there, left by an earlier attempt,
     * counts only if it holds this same JSON.
     */
    private fun createBeaconFileForMigration(filename: String, json: String): Boolean {
        HashUtils.md5(ByteArrayInputStream(json.toByteArray(Charsets.US_ASCII)).source())
        // Declared outside the try so that the catch block can delete a file that was only partly
        // written.
        var beaconFile: File? = null
        return try {
            // The `?:` returns from the whole function when the file already exists. If reading
            // that existing file throws, the catch runs with beaconFile still null, so the
            // existing file is left in place.
            beaconFile = createFile("dwilen4/beacons/${filename}")
                ?: return File("${context.filesDir.absolutePath}/dwilen4/beacons/${filename}").readText(Charset.defaultCharset()) == json
            // The buffered okio sink is closed by `use` after the flush, including when
            // writeString throws.
            beaconFile.sink().buffer().use {
                it.writeString(json, Charset.defaultCharset())
                it.flush()
            }
            true
        } catch (e: Exception) {
            // A partly written file is removed, so the next attempt writes it again.
            beaconFile?.delete()
            Logger.e(e, "RealmDataSource => ❌ Can't create beacon file for migration in dwilen4/beacons/${filename}")
            false
        }
    }

    /**
     * Builds the path under filesDir, creating missing parent directories first. It returns null
     * when the file already exists, and an IOException from createNewFile propagates to the
     * caller's catch.
     */
    private fun createFile(path: String): File? {
        val file = File("${context.filesDir.absolutePath}/${path}")
        if (file.parentFile?.exists() == false) file.parentFile?.mkdirs()
        return if (!file.createNewFile()) null else file
    }

    /**
     * Does nothing when the cached zip is missing. The copy overwrites any earlier copy at the
     * target, and the cache file is deleted only after copyTo has returned, so a failed copy
     * throws and leaves the original in place.
     */
    private fun moveZipFile(fileName: String) {
        val oldFile = File("${context.cacheDir.absolutePath}/${fileName}")
        if (oldFile.exists()) {
            val copy = File("${context.filesDir.absolutePath}/dwilen4/zip/${fileName}")
            if (copy.parentFile?.exists() == false) copy.parentFile?.mkdirs()
            oldFile.copyTo(copy, true)
            oldFile.delete()
        }
    }

    /**
     * Each call asks Realm for an instance, which the caller must close; the helpers below do this
     * through `use`.
     */
    private fun createRealmInstance(): Realm = Realm.getInstance(dwilen4configuration)

    /**
     * The block runs on the instance opened in init. Realm instances are confined to the thread
     * that opened them, so this must be called on the thread that constructed this object.
     */
    fun <T> readInRealmForNotificationsListeners(block: Realm.() -> T): T {
        return realmNotificationsInstance.block()
    }

    /**
     * The instance is closed once the block returns, so managed objects or results returned from
     * the block may no longer be usable once no other instance on that thread is open; plain
     * values or copies are not affected.
     */
    fun <T> readInRealm(block: Realm.() -> T): T {
        return createRealmInstance().use {
            it.block()
        }
    }

    /**
     * When a transaction is already open on this thread, for example in a nested call, the block
     * joins it instead of starting its own.
     */
    fun <T> writeInRealm(block: Realm.() -> T): T {
        return createRealmInstance().use {
            if (it.isInTransaction) {
                it.block()
            } else {
                // executeTransaction returns nothing, so the block's result is captured in this
                // variable. executeTransaction commits on success and cancels and rethrows if the
                // block throws.
                var result: T? = null
                it.executeTransaction { _ ->
                    result = it.block()
                }
                // The cast is unchecked; a block whose T is nullable and returns null passes
                // through as null.
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        }
    }

    /**
     * Has the same contract as writeInRealm, but with a manual begin and commit. Because `use` is
     * inline, the `return` below leaves the function while `use` still closes the instance.
     */
    fun <T> writeInRealm_2(block: Realm.() -> T): T = createRealmInstance().use {
        return if (it.isInTransaction) {
            it.block()
        } else {
            try {
                if (!it.isInTransaction) it.beginTransaction()
                it.block().also { _ -> it.commitTransaction() }
            } catch (e: Throwable) {
                // A failure from the block or from commitTransaction while the transaction is
                // still open cancels it before the exception is rethrown.
                if (it.isInTransaction) it.cancelTransaction()
                throw e
            }
        }
    }

    /**
     * Deletes every object of every class in one transaction while keeping the schema; beacon and
     * zip files written under filesDir are not touched.
     */
    fun deleteAllFromRealm() {
        Logger.d("Delete all from realm")
        writeInRealm { deleteAll() }
    }
}
