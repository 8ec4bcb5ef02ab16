/*
 * Holds two Realm databases, a removable one and an important one, each with a configuration built
 * lazily on first use and reused after that. Each configuration sets a file name, a schema module,
 * a compaction rule and a migration that upgrades an older file one version at a time. Each
 * migration step checks for one exact version, changes the schema, then increments the local
 * version so the next step runs. An old file therefore passes through every later step in order.
 * When Config.mock is set, both databases are kept in memory instead of on disk.
 */
package fr.velnerel.dwilen2.core.lib.background

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration

import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.database.Dwilen2ImportantModule
import fr.velnerel.dwilen2.core.lib.background.database.Dwilen2RemovableModule
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware

import java.util.ArrayList
import java.util.Date

/**
 * Callers get their Realm through the removable and important getters, which use the lazily built
 * configurations below.
 */
object RealmHolder {

    /**
     * Each read calls Realm.getInstance again, so every instance obtained here must be closed by
     * the caller on the same thread.
     */
    val removable: Realm
        get() = Realm.getInstance(removableConfiguration)

    val important: Realm
        get() = Realm.getInstance(importantConfiguration)

    /**
     * These are the file names the two configurations open, and the migrations below are keyed to
     * them.
     */
    const val DB_NAME_REMOVABLE = "dwilenremovable.db"
    const val DB_NAME_IMPORTANT = "dwilenimportant.db"


    // ----------------------------------------------------------------------------------------
    // -- REMOVABLE REALM DB

    val removableConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(DB_NAME_REMOVABLE)
            .modules(Dwilen2RemovableModule())
            .compactOnLaunch { _, _ -> true }
            .allowWritesOnUiThread(true)
            .schemaVersion(9)
            .migration { realm, oldVersion, _ ->
                var version = oldVersion

                val schema = realm.schema
                // Boolean and Int fields use primitive types, which Realm makes required, so
                // setNullable turns bleOn, bleOffCount, wifiOnlyOn and wifiOnlyCount back into
                // nullable fields.
                if (version == 1L) {
                    schema.create("BluetoothInfo")
                        .addField("bleOn", Boolean::class.javaPrimitiveType)
                        .addField("bleOffCount", Int::class.javaPrimitiveType)
                        .addField("bleOffDatetime", Date::class.java)
                        .setNullable("bleOn", true)
                        .setNullable("bleOffCount", true)

                    schema.create("WifiOnlyInfo")
                        .addField("wifiOnlyOn", Boolean::class.javaPrimitiveType)
                        .addField("wifiOnlyCount", Int::class.javaPrimitiveType)
                        .addField("wifiOnlyDatetime", Date::class.java)
                        .setNullable("wifiOnlyOn", true)
                        .setNullable("wifiOnlyCount", true)

                    version++
                }
                if (version == 2L) {
                    schema.create("DwilenBeacon")
                        .addField("obuId", String::class.java)
                        .addField("fileName", String::class.java)
                        .addField("beacon", String::class.java)
                        .setRequired("obuId", true)
                        .setRequired("fileName", true)
                        .setRequired("beacon", true)

                    version++
                }
                if (version == 3L) {
                    schema.create("DwilenLogEntry")
                        .addField("deviceId", String::class.java, FieldAttribute.REQUIRED)
                        .addField("fileName", String::class.java, FieldAttribute.REQUIRED)
                        .addField("date", Date::class.java, FieldAttribute.REQUIRED)

                    // schema.get returns null when DwilenBeacon is absent, and the safe call then
                    // skips adding the field.
                    schema.get("DwilenBeacon")?.addField("date", Date::class.java)

                    version++
                }
                if (version == 4L) {
                    schema["DwilenCurrentFirmwareFlash"]?.removeField("date")?.removeField("state")

                    version++
                }
                if (version == 5L) {
                    schema["DwilenCurrentFirmwareFlash"]
                        ?.removeField("env")

                    version++
                }
                if (version == 6L) {
                    // md5 is required, so the transform gives every existing beacon an empty md5
                    // so that no row is left without a value.
                    schema["DwilenBeacon"]
                        ?.addField("md5", String::class.java)
                        ?.setRequired("md5", true)
                        ?.transform { obj ->
                            obj.setString("md5", "")
                        }

                    version++
                }
                if (version == 7L) {
                    // This removes the whole DwilenDeviceConnectionAttempt class together with its
                    // stored rows.
                    schema.remove("DwilenDeviceConnectionAttempt")

                    version++
                }
                // This is the last step, so version is not incremented; schema version 9 is the
                // value this ends on.
                if (version == 8L) {
                    schema.remove("DwilenFilesOn")
                }
            }
            .also {
                // With Config.mock set, the in-memory setting keeps nothing in the named file
                // across runs.
                if (Config.mock) {
                    it.inMemory()
                }
            }
            .build()
    }

    // ----------------------------------------------------------------------------------------
    // -- IMPORTANT REALM DB

    val importantConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(DB_NAME_IMPORTANT)
            .modules(Dwilen2ImportantModule())
            .schemaVersion(10)
            .compactOnLaunch()
            .allowWritesOnUiThread(true)
            .migration { realm, oldVersion, _ ->
                var version = oldVersion

                val schema = realm.schema

                if (version == 1L) {
                    schema["DwilenDeviceR"]
                        // Pairing method : PAIRED by default for existing devices
                        ?.addField("obuId", String::class.java)
                        ?.addField("pairTime", Date::class.java)
                        ?.addField("pairMethod", String::class.java)
                        ?.addField("lastConnectionTry", Date::class.java)
                        ?.addField("lastConnection", Date::class.java)
                        ?.addField("lastDisconnection", Date::class.java)
                        ?.setNullable("obuId", false)
                        ?.setNullable("pairMethod", false)
                        ?.transform { obj ->
                            obj.set("obuId", "")
                            // Existing devices have obuId and pairMethod made non-null, so each
                            // row gets an empty obuId and the PAIRED pair method.
                            obj.set("pairMethod", DwilenDeviceR.PAIRMETHOD.PAIRED.name)
                        }

                    // delete all existing firmware entries

                    // collect, then delete
                    val objectsToDelete = ArrayList<DynamicRealmObject>()

                    // Selection
                    schema["DwilenFirmware"]
                        ?.addField("env", String::class.java)
                        ?.setNullable("env", false)
                        ?.transform { obj ->
                            objectsToDelete.add(obj)
                        }

                    // Deletion
                    objectsToDelete.forEach { obj ->
                        obj.deleteFromRealm()
                    }

                    version++
                }
                if (version == 2L) {
                    // These four String fields are added without REQUIRED, so they are nullable
                    // and existing rows keep them null.
                    schema["DwilenDeviceR"]
                        ?.addField("cpu_bl", String::class.java)
                        ?.addField("cpu_app_fa", String::class.java)
                        ?.addField("cpu_bl_fa", String::class.java)
                        ?.addField("cpu_test", String::class.java)


                    version++
                }
                if (version == 3L) {
                    // A primitive Boolean field is non-null, so existing devices get a value
                    // without any transform.
                    schema["DwilenDeviceR"]?.addField("autoUploadLog", Boolean::class.javaPrimitiveType)

                    version++
                }
                if (version == 4L) {
                    schema["DwilenFirmware"]
                        ?.addField("date", Date::class.java, FieldAttribute.REQUIRED)
                        ?.addField("state", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        ?.transform { obj ->
                            obj.setDate("date", Date())
                            // state stores the enum ordinal, so reordering DwilenFirmware.STATE
                            // would change the meaning of the stored rows.
                            obj.setInt("state", DwilenFirmware.STATE.NEVER_DONE.ordinal)
                        }

                    version++
                }
                if (version == 5L) {
                    // This field is required, so the transform sets gatewayIntegration to false on
                    // every existing device.
                    schema["DwilenDeviceR"]
                        ?.addField("gatewayIntegration", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        ?.transform { obj ->
                            obj.setBoolean("gatewayIntegration", false)
                        }

                    version++
                }
                if (version == 6L) {
                    schema["DwilenDeviceR"]
                        ?.addField("periodicTaskScheduled", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                        ?.transform { obj ->
                            obj.setBoolean("periodicTaskScheduled", false)
                        }

                    version++
                }
                if (version == 7L) {
                    // Date is not a primitive type and no attribute is given, so
                    // lastSynchronisationDate stays null on existing rows.
                    schema["DwilenDeviceR"]?.addField("lastSynchronisationDate", Date::class.java)

                    version++
                }
                if (version == 8L) {
                    // autoUploadLog -> serverAutoUploadLog
                    schema["DwilenDeviceR"]
                        ?.renameField("autoUploadLog", "serverAutoUploadLog")
                        ?.addField("userAutoUploadLog", Boolean::class.javaPrimitiveType)
                        ?.transform { obj ->
                            obj.setBoolean("userAutoUploadLog", false)
                        }

                    version++
                }
                if (version == 9L) {
                    // This is the final step toward schema version 10, so it does not increment
                    // version, and pinCode is left nullable.
                    schema["DwilenDeviceR"]
                        ?.addField("pinCode", String::class.java)

                }
            }
            .also {
                // As with the removable database, mock mode keeps the important database only in
                // memory.
                if (Config.mock) {
                    it.inMemory()
                }
            }
            .build()
    }
}
