/*
 * Holds the single Realm configuration for the database file and hands out Realm instances for it.
 * The configuration is built lazily on first access. It names the file, limits the schema to the
 * library module's classes and carries a migration that upgrades an older file step by step to
 * schema version 34. Each read of libraryRealm opens a new instance, which the caller must close;
 * executeTransaction wraps that open, a write transaction and the close in one call. The private
 * DynamicRealmObject extensions fill values for rows that already exist when a migration step adds
 * or tightens a column.
 */
package fr.velnerel.dwilen3bis.core.realm

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Date

object RealmHolder {

    /**
     * File name of the database; every instance opened through this object uses this one file.
     */
    const val DB_DWILEN3 = "dwilen3bis.db"

    /**
     * Each read calls Realm.getInstance anew and returns a reference-counted instance for the
     * calling thread, which whoever read it must close; executeTransaction does this with use.
     */
    val libraryRealm: Realm
        get() = Realm.getInstance(dwilen3configuration)

    /**
     * Built on first access and then reused, so every instance shares the same name, module,
     * migration and schema version.
     */
    val dwilen3configuration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(DB_DWILEN3)
            .modules(Dwilen3BisModule())
            .allowWritesOnUiThread(true)
            .compactOnLaunch()
            .migration { realm, oldVersion, _ ->
                var oldVersion = oldVersion

                // Migrate to version 2: removed "required" on field appVersion
                if (oldVersion == 1L) {
                    realm.schema.get("DwilenDevice")?.setRequired("appVersion", false)
                    oldVersion++
                }

                if (oldVersion == 2L) {
                    // New nullable column, so existing devices read it as null and no transform is
                    // needed.
                    realm.schema.get("DwilenDevice")?.addField(
                        "bootloaderVersion",
                        String::class.java
                    )
                    oldVersion++
                }

                // Migrate to version 4
                if (oldVersion == 3L) {
                    // A primitive boolean column cannot be null, so the transform then marks every
                    // existing device as paired through initPaired.
                    realm.schema.get("DwilenDevice")
                        ?.addField(
                            "paired",
                            Boolean::class.javaPrimitiveType!!,
                            FieldAttribute.REQUIRED
                        )?.transform { obj ->
                            obj.initPaired()
                        }
                    oldVersion++
                }

                // Adds nullable columns to firmware and TimeData, then creates DwilenBootloader
                // keyed by a required String id; the new class starts empty, so no transform is
                // needed.
                if (oldVersion == 4L) {
                    // DwilenFirmware
                    realm.schema.get("DwilenFirmware")
                        ?.addField("bootloaderVersion", String::class.java)

                    // TimeData
                    realm.schema.get("TimeData")
                        ?.apply {
                            addField("lastBootloaderUpdate", Date::class.java)
                        }

                    // DwilenBootloader
                    realm.schema.createWithPrimaryKeyField(
                        "DwilenBootloader",
                        "id",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )?.addField("filename", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("state", Int::class.java, FieldAttribute.REQUIRED)
                        ?.addField("version", String::class.java, FieldAttribute.REQUIRED)

                    oldVersion++
                }

                // The boxed Integer and Long types combined with REQUIRED give non-null columns,
                // while nbChunkRead and platformName stay nullable.
                if (oldVersion == 5L) {
                    //  DwilenFile
                    realm.schema.createWithPrimaryKeyField(
                        "DwilenFile",
                        "id",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )?.addField(
                        "dwilenId",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )
                        ?.addField("fileName", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("status", Int::class.java, FieldAttribute.REQUIRED)
                        ?.addField("fileSize", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                        ?.addField("fileDate", Long::class.javaObjectType, FieldAttribute.REQUIRED)
                        ?.addField("fileHash", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                        ?.addField("nbChunkRead", Int::class.javaObjectType)
                        ?.addField("platformName", String::class.java)
                    oldVersion++
                }

                // Migrate to version 7: init hardware info to 0
                if (oldVersion == 6L) {
                    // Once the three readings are required columns, the transform writes 0 into
                    // each existing row through initMonitoringValues.
                    realm.schema.get("MonitoringData")
                        ?.setRequired("batt", true)
                        ?.setRequired("temp", true)
                        ?.setRequired("solar", true)
                        ?.transform { obj ->
                            obj.initMonitoringValues()
                        }
                    oldVersion++
                }

                // Dropping and re-adding led changes its type but discards the old led values, so
                // every existing row reads null there afterwards; the rename, by contrast, keeps
                // the gpsFix values.
                if (oldVersion == 7L) {
                    // MonitoringData: remove gpsIsFixed and rename gpsFix to date
                    realm.schema.get("MonitoringData")
                        ?.removeField("gpsIsFixed")
                        ?.renameField(
                            "gpsFix",
                            "date"
                        )

                    // ConfigData: add tripState and replace led by an int
                    realm.schema.get("ConfigData")
                        ?.removeField("led")
                        ?.addField("led", Int::class.javaObjectType)
                        ?.addField("tripState", Int::class.javaObjectType)

                    // DwilenBootloader: add date
                    realm.schema.get("DwilenBootloader")
                        ?.addField("date", Date::class.java)

                    // DwilenFirmware: add date
                    realm.schema.get("DwilenFirmware")
                        ?.addField("date", Date::class.java)

                    // TimeData: add pauseEndTime
                    realm.schema.get("TimeData")
                        ?.addField("pauseEndTime", Date::class.java)

                    oldVersion++
                }

                if (oldVersion == 8L) {
                    // Same drop-and-re-add as led: energy becomes a nullable Long and the existing
                    // energy values are lost.
                    realm.schema.get("MonitoringData")
                        ?.removeField("energy")
                        ?.addField("energy", Long::class.javaObjectType)

                    oldVersion++
                }
                if (oldVersion == 9L) {
                    // md5 is first added as nullable and then made required, and each existing
                    // beacon gets its value from initMd5.
                    realm.schema.get("StoredBeacon")
                        ?.addField("md5", String::class.java)
                        ?.setRequired("md5", true)
                        ?.transform { obj ->
                            obj.initMd5()
                        }
                    oldVersion++
                }

                // Creates LastError keyed by a boxed Long macAddress and links it from
                // MonitoringData; the !! relies on the class having been created just above.
                if (oldVersion == 10L) {
                    // LastError
                    realm.schema.create("LastError")
                        ?.addField("macAddress", Long::class.javaObjectType)
                        ?.addPrimaryKey("macAddress")
                        ?.addField("timestamp", Long::class.javaObjectType)
                        ?.addField("type", Byte::class.javaObjectType)
                        ?.addField("filename", String::class.java)
                        ?.addField("line", Short::class.javaObjectType)
                        ?.addField("msg", String::class.java)

                    // MonitoringData
                    realm.schema.get("MonitoringData")
                        ?.addRealmObjectField(
                            "lastError",
                            realm.schema.get("LastError")!!
                        )
                    oldVersion++
                }
                if (oldVersion == 11L) {
                    // Counter for the transform below. With three existing rows the new keys
                    // become "0", "1" and "2", so the column holds no duplicates when
                    // addPrimaryKey runs after it, which would otherwise fail.
                    var nextErrorKey = 0
                    // The Long macAddress column is dropped with its values and replaced by a
                    // String one, so old addresses are not carried over.
                    realm.schema.get("LastError")
                        ?.removeField("macAddress")
                        ?.addField("macAddress", String::class.java)
                        ?.transform { obj ->
                            obj.setString("macAddress", (nextErrorKey++).toString())
                        }
                        ?.addPrimaryKey("macAddress")
                    oldVersion++
                }

                // Steps 12, 14 and 17 change nothing in the schema but must still bump the version
                // so that the later blocks run.
                if (oldVersion == 12L) {
                    oldVersion++
                }
                if (oldVersion == 13L) {
                    // DwilenBootloader: add lastError
                    realm.schema.get("DwilenBootloader")
                        ?.addField("lastError", String::class.java)

                    // DwilenFirmware: add lastError
                    realm.schema.get("DwilenFirmware")
                        ?.addField("lastError", String::class.java)

                    oldVersion++
                }
                if (oldVersion == 14L) {
                    oldVersion++
                }

                if (oldVersion == 15L) {
                    // Added nullable here and made required by the next step, so a file migrating
                    // from 15 passes through both.
                    realm.schema.get("MonitoringData")
                        ?.addField("lastTemp", Int::class.javaObjectType)
                        ?.addField("lastBatt", Int::class.javaObjectType)
                        ?.addField("lastSolar", Int::class.javaObjectType)
                    oldVersion++
                }

                if (oldVersion == 16L) {
                    realm.schema.get("MonitoringData")
                        ?.setRequired("lastTemp", true)
                        ?.setRequired("lastBatt", true)
                        ?.setRequired("lastSolar", true)
                    oldVersion++
                }

                if (oldVersion == 17L) {
                    oldVersion++
                }

                if (oldVersion == 18L) {
                    realm.schema.get("TimeData")
                        ?.addField("lastSynchronisationDate", Date::class.java)
                    oldVersion++
                }

                if (oldVersion == 19L) {
                    // The rename runs only when an older lastChunkId column is present, so a
                    // DwilenFile that already has nbChunkRead from step 5 is left unchanged.
                    realm.schema.get("DwilenFile")
                        ?.also {
                            if (it.hasField("lastChunkId")) {
                                it.renameField("lastChunkId", "nbChunkRead")
                            }
                        }

                    realm.schema.get("TimeData")
                        ?.addField("lastUpdate", Date::class.java)
                    oldVersion++
                }

                if (oldVersion == 20L) {
                    realm.schema.get("DwilenDevice")
                        ?.addField("hwVersion", String::class.java)
                    oldVersion++
                }

                if (oldVersion == 21L) {
                    realm.schema.get("MonitoringData")
                        ?.addField("nbReset", Int::class.javaObjectType)
                    oldVersion++
                }

                if (oldVersion == 22L) {
                    realm.schema.get("DwilenDevice")
                        ?.addField("pinCode", String::class.java)
                    oldVersion++
                }

                if (oldVersion == 23L) {
                    realm.schema.get("MonitoringData")
                        ?.addField("memoryRemainingPercent", Int::class.javaObjectType)
                    oldVersion++
                }

                if (oldVersion == 24L) {
                    // Renaming keeps the existing autoLog values under serverAutoLog.
                    // Boolean::class.java is the primitive boolean type, so userAutoLog is
                    // required, and the transform sets it to false in each row.
                    realm.schema.get("ConfigData")
                        ?.renameField("autoLog", "serverAutoLog")
                        ?.addField("userAutoLog", Boolean::class.java)
                        ?.transform { obj ->
                            obj.initUserAutoLog()
                        }
                    oldVersion++
                }

                if (oldVersion == 25L) {
                    // Each removal is guarded by contains, so a file that never had these classes
                    // migrates without failing.
                    if (realm.schema.contains("FailError")) realm.schema.remove("FailError")
                    if (realm.schema.contains("StoredFailBeacon")) realm.schema.remove("StoredFailBeacon")

                    // Nullable id; existing beacons read it as null.
                    realm.schema.get("StoredBeacon")
                        ?.addField("id", String::class.java)
                    oldVersion++
                }

                if (oldVersion == 26L) {
                    // The class starts empty, so no rows need keys before addPrimaryKey.
                    realm.schema.create("DwilenEphemerid")
                        ?.addField("id", String::class.java, FieldAttribute.REQUIRED)
                        ?.addPrimaryKey("id")
                        ?.addField("filename", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("state", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                        ?.addField("date", Date::class.java)

                    oldVersion++
                }

                if (oldVersion == 27L) {
                    // Long::class.java is the primitive long, so this step and the next two add
                    // non-null columns to DwilenFile with no transform.
                    realm.schema.get("DwilenFile")
                        ?.addField("streamingDuration", Long::class.java, FieldAttribute.REQUIRED)
                    oldVersion++
                }

                if (oldVersion == 28L) {
                    realm.schema.get("DwilenFile")
                        ?.addField("hasStopFrame", Boolean::class.java, FieldAttribute.REQUIRED)
                    oldVersion++
                }

                if (oldVersion == 29L) {
                    realm.schema.get("DwilenFile")
                        ?.addField("isReadyToUpload", Boolean::class.java, FieldAttribute.REQUIRED)
                    oldVersion++
                }

                if (oldVersion == 30L) {
                    realm.schema.get("DwilenDevice")
                        ?.addField("previousAppVersion", String::class.java)
                    oldVersion++
                }

                if (oldVersion == 31L) {
                    // Another primitive, required column; no transform sets it for existing
                    // devices.
                    realm.schema.get("DwilenDevice")
                        ?.addField("lastEphemeridFileDate", Long::class.java, FieldAttribute.REQUIRED)
                    oldVersion++
                }

                // Boolean::class.java adds a primitive, required column, so each field is followed
                // by setNullable to allow null; the new class is then linked from MonitoringData
                // as state.
                if (oldVersion == 32L) {
                    // Create Dw3State
                    realm.schema.create("Dw3State")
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

                    // MonitoringData: add state
                    realm.schema.get("MonitoringData")
                        ?.addRealmObjectField(
                            "state",
                            realm.schema.get("Dw3State")!!
                        )
                    oldVersion++
                }

                if (oldVersion == 33L) {
                    // Dw3State: existing rows get negative keys, which no status byte takes, so
                    // a later status does not overwrite them.
                    var nextStateKey = -1
                    // The transform runs before addPrimaryKey, so every existing row already has a
                    // distinct key. With two rows, the first gets -1 and the second gets -2,
                    // because nextStateKey is decremented after each use.
                    realm.schema.get("Dw3State")
                        ?.addField(
                            "dataFromByteArray",
                            Int::class.java
                        )
                        ?.setNullable("dataFromByteArray", true)
                        ?.transform { obj ->
                            obj.setInt("dataFromByteArray", nextStateKey--)
                        }
                        ?.addPrimaryKey("dataFromByteArray")
                }
            }
            .schemaVersion(34)
            .build()
    }

    /**
     * Called from the step 3 transform on each existing DwilenDevice.
     */
    private fun DynamicRealmObject.initPaired() {
        setBoolean("paired", true)
    }

    /**
     * Used by step 6 to give each existing MonitoringData row 0 for batt, temp and solar.
     */
    private fun DynamicRealmObject.initMonitoringValues() {
        setInt("batt", 0)
        setInt("temp", 0)
        setInt("solar", 0)
    }

    /**
     * Used by step 9 to fill md5 in each existing StoredBeacon row once the column has become
     * required.
     */
    private fun DynamicRealmObject.initMd5() {
        setString("md5", "")
    }

    /**
     * Used by step 24 to start each existing ConfigData row with userAutoLog off.
     */
    private fun DynamicRealmObject.initUserAutoLog() {
        setBoolean("userAutoLog", false)
    }

    /**
     * Opens an instance, runs block inside a write transaction on it and closes the instance
     * through use, also when block throws. In that case Realm's executeTransaction cancels the
     * transaction and rethrows. The Realm given to block is closed once this returns, so it should
     * not be kept past the call.
     */
    fun executeTransaction(block: (Realm) -> Unit) {
        libraryRealm.use {
            it.executeTransaction {
                block.invoke(it)
            }
        }
    }
}
