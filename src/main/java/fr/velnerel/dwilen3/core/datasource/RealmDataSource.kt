/*
 * Owns the app's Realm database, including the steps that bring an older database file up to the
 * current layout. The constructor initialises Realm and builds the configuration at schema version
 * 39. Its migration walks an older file forward one version at a time, and steps 36 and 37 also
 * move zip files and write beacon JSON files on disk through the private file helpers. The
 * constructor then opens one instance that stays in a field. Every other access method opens an
 * instance from the same configuration, runs a caller block with the Realm as both receiver and
 * argument, and closes it. The write variants wrap that block in a transaction unless one is
 * already open on that instance.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.realm.Dwilen3Module
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import okio.buffer
import okio.sink
import java.io.File
import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

/**
 * The Context is used by Realm.init and to resolve the filesDir and cacheDir paths that the
 * migration helpers read and write.
 */
class RealmDataSource(
    val context: Context
) {

    /**
     * Opened once in init and handed out by readInRealmForNotificationsListeners without being
     * closed, so change listeners registered on it stay attached. Realm instances are confined to
     * the thread that opened them, so this one only works on the thread that constructed this
     * object.
     */
    private val realmNotificationsInstance: Realm
    /**
     * Every instance opened by createRealmInstance uses this configuration. Assigning a new one
     * changes later calls but not realmNotificationsInstance, which is already open.
     */
    var dwilen3configuration: RealmConfiguration

    init {
        // Realm must be initialised before RealmConfiguration.Builder is used, so this call has to
        // stay first.
        Realm.init(context)

        // Because allowWritesOnUiThread is set, the writeInRealm methods may run on the main
        // thread. The compactOnLaunch callback always returns true, so the file is compacted
        // whenever it is first opened in a process.
        dwilen3configuration = RealmConfiguration.Builder()
            .name(DB_DWILEN3)
            .modules(Dwilen3Module())
            .allowWritesOnUiThread(true)
            .compactOnLaunch { _, _ -> true }
            .migration { realm, oldVersion, newVersion ->
                var currentVersion = oldVersion

                if (currentVersion == 1L) {
                    // A schema lookup for a class that is absent yields null, and the ?.run then
                    // skips that step without any error.
                    realm.schema["DwilenDevice"]?.run {
                        // Existing rows keep their appVersion values; only the constraint changes,
                        // so new rows may now store null.
                        setRequired("appVersion", false)
                    }
                    currentVersion++
                }
                if (currentVersion == 2L) {
                    realm.schema["DwilenDevice"]?.run {
                        addField("bootloaderVersion", String::class.java)
                    }
                    currentVersion++
                }
                if (currentVersion == 3L) {
                    realm.schema["DwilenDevice"]?.run {
                        // The transform marks every device that was already stored as paired,
                        // because a required boolean needs a value on existing rows.
                        addField("paired", Boolean::class.java, FieldAttribute.REQUIRED)
                            ?.transform { it.setBoolean("paired", true) }
                    }
                    currentVersion++
                }
                if (currentVersion == 4L) {
                    realm.schema["DwilenFirmware"]?.run {
                        addField("bootloaderVersion", String::class.java)
                    }
                    realm.schema["TimeData"]?.run {
                        addField("lastBootloaderUpdate", Date::class.java)
                    }
                    // Each addField returns the same class schema, so the nested runs just add
                    // filename, state and version one after another to DwilenBootloader.
                    realm.schema.createWithPrimaryKeyField(
                        "DwilenBootloader",
                        "id",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )?.run {
                        addField("filename", String::class.java, FieldAttribute.REQUIRED)
                            ?.run {
                                addField("state", Int::class.java, FieldAttribute.REQUIRED)
                                    ?.run {
                                        addField("version", String::class.java, FieldAttribute.REQUIRED)
                                    }
                            }
                    }

                    currentVersion++
                }
                if (currentVersion == 5L) {
                    realm.schema.createWithPrimaryKeyField(
                        "DwilenFile",
                        "id",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )?.run {
                        addField("dwilenId", String::class.java, FieldAttribute.REQUIRED)?.run {
                            addField("fileName", String::class.java, FieldAttribute.REQUIRED)?.run {
                                addField("status", Int::class.java, FieldAttribute.REQUIRED)?.run {
                                    // Combining javaObjectType with REQUIRED gives a non-null
                                    // boxed field. In this class only nbChunkRead and platformName
                                    // end up nullable.
                                    addField("fileSize", Int::class.javaObjectType, FieldAttribute.REQUIRED)?.run {
                                        addField(
                                            "fileDate",
                                            Long::class.javaObjectType,
                                            FieldAttribute.REQUIRED
                                        )?.run {
                                            addField(
                                                "fileHash",
                                                Int::class.javaObjectType,
                                                FieldAttribute.REQUIRED
                                            )?.run {
                                                addField("nbChunkRead", Int::class.javaObjectType)?.run {
                                                    addField("platformName", String::class.java)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    currentVersion++
                }
                if (currentVersion == 6L) {
                    realm.schema["MonitoringData"]?.run {
                        // Making the three readings required is followed by a transform that
                        // overwrites them with 0 on every existing row, so previously stored
                        // values are lost.
                        setRequired("batt", true)
                            ?.setRequired("temp", true)
                            ?.setRequired("solar", true)
                            ?.transform {
                                it.setInt("batt", 0)
                                it.setInt("temp", 0)
                                it.setInt("solar", 0)
                            }
                    }
                    currentVersion++
                }
                if (currentVersion == 7L) {
                    realm.schema["MonitoringData"]?.run {
                        // The values stored under gpsFix are kept under the new name date, while
                        // gpsIsFixed is dropped entirely.
                        removeField("gpsIsFixed")
                            ?.renameField("gpsFix", "date")
                    }
                    realm.schema["ConfigData"]?.run {
                        // Removing led and adding it again as a nullable Integer discards the old
                        // values, so every existing row ends up with null.
                        removeField("led")?.run {
                            addField("led", Int::class.javaObjectType)?.run {
                                addField("tripState", Int::class.javaObjectType)
                            }
                        }
                    }
                    realm.schema["DwilenBootloader"]?.run {
                        addField("date", Date::class.java)
                    }
                    realm.schema["DwilenFirmware"]?.run {
                        addField("date", Date::class.java)
                    }
                    realm.schema["TimeData"]?.run {
                        addField("pauseEndTime", Date::class.java)
                    }
                    currentVersion++
                }
                if (currentVersion == 8L) {
                    realm.schema["MonitoringData"]?.run {
                        // As with led, the old energy values are discarded and the field comes
                        // back as a nullable Long.
                        removeField("energy")
                            ?.addField("energy", Long::class.javaObjectType)
                    }
                    currentVersion++
                }
                if (currentVersion == 9L) {
                    // The field is added as nullable, made required, and then filled with an empty
                    // string on every existing row so the constraint holds.
                    realm.schema["StoredBeacon"]?.run {
                        addField("md5", String::class.java)
                            ?.setRequired("md5", true)
                            ?.transform { it.setString("md5", "") }
                    }
                    currentVersion++
                }
                if (currentVersion == 10L) {
                    // The class is created without a primary key, and macAddress is then promoted
                    // to primary key as a Long; step 11 replaces that field with a String one.
                    realm.schema.create("LastError")
                        ?.run {
                            addField("macAddress", Long::class.javaObjectType)
                                ?.addPrimaryKey("macAddress")
                                ?.addField("timestamp", Long::class.javaObjectType)
                                ?.addField("type", Byte::class.javaObjectType)
                                ?.addField("filename", String::class.java)
                                ?.addField("line", Short::class.javaObjectType)
                                ?.addField("msg", String::class.java)
                        }
                    realm.schema["MonitoringData"]
                        ?.addRealmObjectField("lastError", realm.schema["LastError"]!!)
                    currentVersion++
                }
                if (currentVersion == 11L) {
                    realm.schema["LastError"]?.run {
                        // Dropping and re-adding macAddress discards the Long values stored under
                        // it before the String field becomes the primary key.
                        removeField("macAddress")?.run {
                            addField("macAddress", String::class.java)
                                ?.addPrimaryKey("macAddress")
                        }
                    }
                    currentVersion++
                }
                if (currentVersion == 12L) {
                    // No schema change for this version
                    currentVersion++
                }
                if (currentVersion == 13L) {
                    realm.schema["DwilenBootloader"]
                        ?.addField("lastError", String::class.java)
                    realm.schema["DwilenFirmware"]
                        ?.addField("lastError", String::class.java)
                    currentVersion++
                }
                if (currentVersion == 14L) {
                    // No schema change for this version
                    currentVersion++
                }
                if (currentVersion == 15L) {
                    realm.schema["MonitoringData"]
                        ?.addField("lastTemp", Int::class.javaObjectType)
                        ?.addField("lastBatt", Int::class.javaObjectType)
                        ?.addField("lastSolar", Int::class.javaObjectType)
                    currentVersion++
                }
                if (currentVersion == 16L) {
                    // Step 15 added these three fields as nullable; this step tightens them to
                    // required.
                    realm.schema["MonitoringData"]
                        ?.setRequired("lastTemp", true)
                        ?.setRequired("lastBatt", true)
                        ?.setRequired("lastSolar", true)
                    currentVersion++
                }
                if (currentVersion == 17L) {
                    // No schema change for this version
                    currentVersion++
                }
                if (currentVersion == 18L) {
                    realm.schema["TimeData"]
                        ?.addField("lastSynchronisationDate", Date::class.java)
                    currentVersion++
                }
                if (currentVersion == 19L) {
                    realm.schema["DwilenFile"]?.run {
                        // Files whose DwilenFile class was created at step 5 already have
                        // nbChunkRead, so the hasField check limits the rename to files that still
                        // carry lastChunkId.
                        if (hasField("lastChunkId")) {
                            this.renameField("lastChunkId", "nbChunkRead")
                        }
                    }
                    realm.schema["TimeData"]
                        ?.addField("lastUpdate", Date::class.java)
                    currentVersion++
                }
                if (currentVersion == 20L) {
                    realm.schema["DwilenDevice"]
                        ?.addField("hwVersion", String::class.java)
                    currentVersion++
                }
                if (currentVersion == 21L) {
                    realm.schema["MonitoringData"]
                        ?.addField("nbReset", Int::class.javaObjectType)
                    currentVersion++
                }
                if (currentVersion == 22L) {
                    realm.schema["DwilenDevice"]
                        ?.addField("pinCode", String::class.java)
                    currentVersion++
                }
                if (currentVersion == 23L) {
                    realm.schema["MonitoringData"]
                        ?.addField("memoryRemainingPercent", Int::class.javaObjectType)
                    currentVersion++
                }
                if (currentVersion == 24L) {
                    realm.schema["ConfigData"]?.run {
                        // Renaming autoLog keeps its stored values under serverAutoLog, and
                        // userAutoLog starts as false on every existing row.
                        renameField("autoLog", "serverAutoLog")
                            ?.addField("userAutoLog", Boolean::class.java)
                            ?.transform { it.setBoolean("userAutoLog", false) }
                    }
                    currentVersion++
                }
                if (currentVersion == 25L) {
                    // The contains checks let this step run on files that never had these classes.
                    if (realm.schema.contains("FailError")) {
                        realm.schema.remove("FailError")
                    }
                    if (realm.schema.contains("StoredFailBeacon")) {
                        realm.schema.remove("StoredFailBeacon")
                    }
                    realm.schema["StoredBeacon"]?.run {
                        // The id is added as nullable here and only gets values and a primary key
                        // in step 37.
                        addField("id", String::class.java)
                    }
                    currentVersion++
                }
                if (currentVersion == 26L) {
                    // Inside the inner run the receiver is still the DwilenEphemerid schema, so
                    // addPrimaryKey and the following addField calls all apply to that class.
                    realm.schema.create("DwilenEphemerid")?.run {
                        addField(
                            "id",
                            String::class.java,
                            FieldAttribute.REQUIRED
                        )?.run {
                            addPrimaryKey("id")
                            addField("filename", String::class.java, FieldAttribute.REQUIRED)
                            addField("state", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                            addField("date", Date::class.java)
                        }
                    }
                    currentVersion++
                }
                if (currentVersion == 27L) {
                    // javaPrimitiveType together with REQUIRED declares a non-null long, unlike
                    // the boxed fields added in earlier steps.
                    realm.schema["DwilenFile"]
                        ?.addField(
                            "streamingDuration",
                            Long::class.javaPrimitiveType,
                            FieldAttribute.REQUIRED
                        )
                    currentVersion++
                }
                if (currentVersion == 28L) {
                    realm.schema["DwilenFile"]
                        ?.addField(
                            "hasStopFrame",
                            Boolean::class.javaPrimitiveType,
                            FieldAttribute.REQUIRED
                        )
                    currentVersion++
                }
                if (currentVersion == 29L) {
                    realm.schema["DwilenFile"]
                        ?.addField(
                            "isReadyToUpload",
                            Boolean::class.javaPrimitiveType,
                            FieldAttribute.REQUIRED
                        )
                    currentVersion++
                }
                if (currentVersion == 30L) {
                    realm.schema["DwilenDevice"]
                        ?.addField("previousAppVersion", String::class.java)
                    currentVersion++
                }
                if (currentVersion == 31L) {
                    realm.schema["DwilenDevice"]
                        ?.addField(
                            "lastEphemeridFileDate", Long::class.javaPrimitiveType,
                            FieldAttribute.REQUIRED
                        )
                    currentVersion++
                }
                if (currentVersion == 32L) {
                    realm.schema.create("Dw3State")?.run {
                        // Each flag is added as a primitive boolean and then made nullable, so
                        // every flag can also be absent.
                        addField("usb", Boolean::class.javaPrimitiveType)
                            ?.setNullable("usb", true)
                            ?.addField("notFixed", Boolean::class.javaPrimitiveType)
                            ?.setNullable("notFixed", true)
                            ?.addField("lowBattery", Boolean::class.javaPrimitiveType)
                            ?.setNullable("lowBattery", true)
                            ?.addField("memoryFull", Boolean::class.javaPrimitiveType)
                            ?.setNullable("memoryFull", true)
                            ?.addField("notInstalled", Boolean::class.javaPrimitiveType)
                            ?.setNullable("notInstalled", true)
                            ?.addField("pauseEnabled", Boolean::class.javaPrimitiveType)
                            ?.setNullable("pauseEnabled", true)

                    }
                    realm.schema["MonitoringData"]
                        ?.addRealmObjectField("state", realm.schema["Dw3State"]!!)
                    currentVersion++
                }
                if (currentVersion == 33L) {
                    realm.schema["Dw3State"]?.run {
                        // Each stored row gets its own negative key, apart from the 0-255 state
                        // flags that later rows use, before the field becomes the primary key.
                        var key = 0
                        // The transform runs once per stored row and pre-decrements the key, so
                        // three existing rows get -1, -2 and -3. The values are therefore distinct
                        // before addPrimaryKey enforces uniqueness.
                        addField(
                            "dataFromByteArray",
                            Int::class.javaPrimitiveType
                        )?.setNullable("dataFromByteArray", true)
                            ?.transform { it.setInt("dataFromByteArray", --key) }
                            ?.addPrimaryKey("dataFromByteArray")
                    }
                    currentVersion++
                }
                if (currentVersion == 34L) {
                    realm.schema["DwilenEphemerid"]?.run {
                        // Adds a list of long values to each ephemeris row and allows nulls in
                        // that list.
                        addRealmListField(
                            "ephSendRetry",
                            Long::class.javaPrimitiveType
                        )?.setNullable(
                            "ephSendRetry",
                            true
                        )
                    }
                    currentVersion++
                }
                if (currentVersion == 35L) {
                    realm.schema["DwilenFirmware"]?.run {
                        // Both fields are added as required without a transform, so existing
                        // firmware rows are not given any particular value here.
                        addField("fileSize", Long::class.javaObjectType, FieldAttribute.REQUIRED)
                        addField("link", String::class.java, FieldAttribute.REQUIRED)
                    }
                    realm.schema["DwilenBootloader"]?.run {
                        addField("link", String::class.java, FieldAttribute.REQUIRED)
                    }
                    currentVersion++
                }
                if (currentVersion == 36L) {
                    // Every existing zip row gets its own random UUID before id becomes the
                    // primary key and is made required, so no duplicate or null key is present
                    // when the constraint is applied.
                    realm.schema["StoredZip"]?.run {
                        addField("id", String::class.java)
                            ?.transform {
                                it.set("id", UUID.randomUUID().toString())
                            }
                            ?.addPrimaryKey("id")
                            ?.setRequired("id", true)
                    }
                    realm.schema["DwilenDevice"]?.run {
                        // With the storedZips list removed from the device, zips remain only as
                        // standalone StoredZip rows keyed by their id.
                        removeField("storedZips")
                    }
                    realm.schema["StoredZip"]?.run {
                        // This second pass over the StoredZip rows handles each row's file on
                        // disk. The !! throws on a row whose fileName is null, and that aborts the
                        // whole migration.
                        transform { obj ->
                            // Move the zip file from the cache to app storage
                            val filename = obj.get<String>("fileName")!!
                            // moveZipFile skips names with no file in the cache, so a rerun after
                            // the file was already moved does nothing here.
                            moveZipFile(filename)
                        }
                    }
                    currentVersion++
                }
                if (currentVersion == 37L) {
                    realm.schema["StoredBeacon"]?.run {
                        // dwilenId is added as nullable and is not filled in for existing beacons.
                        addField("dwilenId", String::class.java)

                        // For each beacon the transform assigns a new UUID as its id and writes
                        // its JSON to a file. Only after that is id made the primary key and the
                        // beacon column removed, so the JSON is never dropped before it has been
                        // stored on disk.
                        removeField("md5")?.run {
                            transform { obj ->
                                obj.set("id", UUID.randomUUID().toString())

                                val filename = obj.get<String>("fileName")
                                @Suppress("UNCHECKED_CAST")
                                val json = obj.get<Any>("beacon") as String?
                                if (!createBeaconFileForMigration(filename!!, json!!)) {
                                    // Throwing here aborts the migration, and the exception
                                    // surfaces from Realm.getInstance in init.
                                    throw IllegalStateException("Beacon file not written for $filename")
                                }
                            }?.run {
                                addPrimaryKey("id")?.run {
                                    setRequired("id", true)
                                    removeField("beacon")
                                }
                            }
                        }
                    }
                    currentVersion++
                }
                if (currentVersion == 38L) {
                    // This is the last step and it does not increment currentVersion. Adding a
                    // step 39 means incrementing here and raising schemaVersion to match.
                    realm.schema.createWithPrimaryKeyField(
                        "Dw3ScreenMonitoringModel",
                        "screen",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )?.run {
                        // Int::class.java is the primitive int, so each count is made nullable
                        // right after it is added; the datetime strings are nullable by default.
                        addField("acceptCount", Int::class.java)
                            ?.setNullable("acceptCount", true)
                            ?.addField("acceptDatetime", String::class.java)
                            ?.addField("laterCount", Int::class.java)
                            ?.setNullable("laterCount", true)
                            ?.addField("laterDatetime", String::class.java)
                            ?.addField("displayCount", Int::class.java)
                            ?.setNullable("displayCount", true)
                            ?.addField("lastDisplayDatetime", String::class.java)
                            ?.addField("okCount", Int::class.java)
                            ?.setNullable("okCount", true)
                            ?.addField("okDatetime", String::class.java)
                            ?.addField("nokCount", Int::class.java)
                            ?.setNullable("nokCount", true)
                            ?.addField("nokDatetime", String::class.java)
                    }
                }
            }
            .schemaVersion(39)
            .build()

        // Opening here runs the migration when the stored file is older, so any migration failure
        // is thrown from this constructor.
        realmNotificationsInstance = Realm.getInstance(dwilen3configuration)
    }

    /**
     * Returns true when the JSON was written, or when the file already exists with exactly that
     * content; any exception returns false. For example, a rerun of step 37 that finds a matching
     * file from an earlier attempt counts as success, while a file with different content returns
     * false.
     */
    private fun createBeaconFileForMigration(filename: String, json: String): Boolean {
        var file: File? = null
        return try {
            // When the file already exists, createFile returns null, nothing is written, and the
            // method returns true only if the existing content matches the beacon JSON.
            file = createFile("dwilen3/beacons/$filename")
                ?: return File(context.filesDir.absolutePath + "/dwilen3/beacons/" + filename)
                    .readText(Charset.defaultCharset()) == json
            // The sink is nullable here only because file is declared as File?; createFile has
            // already returned a real file at this point.
            val source = file?.sink()?.buffer()
            // use closes the buffered sink even if writeString throws, and the catch then deletes
            // the partial file.
            source.use {
                source?.writeString(json, Charset.defaultCharset())
                source?.flush()
            }
            true
        } catch (e: Exception) {
            // A partly written file is removed, else every later attempt finds it different and
            // the migration can never finish.
            file?.delete()
            // The failure is logged and reported as false; the caller turns that false into an
            // exception.
            Logger.e(e, "RealmDataSource => ❌ Can't create beacon file for migration in dwilen3/beacons/$filename")
            false
        }
    }

    /**
     * Returns the file only when this call created it; an existing file yields null. Missing
     * parent directories are created first, and an IOException from createNewFile propagates to
     * the caller.
     */
    private fun createFile(path: String): File? {
        val file = File(context.filesDir.absolutePath + "/" + path)
        file.parentFile?.takeIf { !it.exists() }?.mkdirs()

        return if (file.createNewFile()) file else null
    }

    /**
     * Copies the zip from cache into filesDir/dwilen3/zip, overwriting any file already there, and
     * deletes the cached copy only after the copy succeeds.
     */
    private fun moveZipFile(filename: String) {
        val source = File(context.cacheDir.absolutePath + "/" + filename)
        if (source.exists()) {
            val target = File(context.filesDir.absolutePath + "/dwilen3/zip/" + filename)
            target.parentFile?.takeIf { !it.exists() }?.mkdirs()

            source.copyTo(target, true)
            source.delete()
        }
    }

    /**
     * Opens a new Realm instance with the app configuration.
     */
    private fun createRealmInstance(): Realm = Realm.getInstance(dwilen3configuration)

    /**
     * Runs the block on the shared, long-lived instance. The block must not close that instance,
     * and it must run on the constructing thread.
     */
    fun <T> readInRealmForNotificationsListeners(
        block: Realm.(Realm) -> T
    ): T {
        return block(realmNotificationsInstance, realmNotificationsInstance)
    }

    /**
     * The instance is closed when the block returns, so managed objects or query results returned
     * from it are no longer usable. Copy out any data that is needed while still inside the block.
     */
    fun <T> readInRealm(
        block: Realm.(Realm) -> T
    ): T {
        return createRealmInstance().use {
            block(it, it)
        }
    }

    /**
     * Realm caches instances per thread, so a call made from inside another write block on the
     * same thread receives the same instance already in a transaction. In that case the block
     * simply joins the outer transaction.
     */
    fun writeInRealm(block: Realm.(Realm) -> Unit) {
        createRealmInstance().use { realm ->
            if (realm.isInTransaction) {
                block(realm, realm)
            } else {
                // executeTransaction commits when the block returns and cancels the transaction if
                // the block throws.
                realm.executeTransaction {
                    block(realm, realm)
                }
            }
        }
    }

    /**
     * Works like the Unit variant but returns the block's result, managing the transaction by hand
     * so the value can be handed back after the commit.
     */
    fun <T> writeInRealm(block: Realm.(Realm) -> T): T {
        return createRealmInstance().use { realm ->

            return@use if (realm.isInTransaction) {
                block(realm, realm)
            } else {
                try {
                    if (realm.isInTransaction.not()) realm.beginTransaction()
                    block(realm, realm).also { realm.commitTransaction() }
                } catch (e: Throwable) {
                    // Cancelling before rethrowing leaves no open transaction when use closes the
                    // instance, and the caller still receives the original error.
                    if (realm.isInTransaction) realm.cancelTransaction()
                    throw e
                }
            }
        }
    }

    /**
     * Deletes every object of every class in the schema in one write. Files written by the
     * migration helpers under filesDir are not touched.
     */
    fun deleteAllFromRealm() {
        Logger.d("Delete all from realm")
        writeInRealm { deleteAll() }
    }

    companion object {
        /**
         * The database file name passed to the configuration builder; Realm places it in the app's
         * files directory by default.
         */
        val DB_DWILEN3 = "dwilen3.db"
    }
}
