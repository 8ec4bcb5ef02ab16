/*
 * Realm record that tracks one file of a dwilen through download, upload, removal and archive
 * states, together with the companion queries that pick which records are due for work. Each row
 * is keyed by "dwilenId_fileId" and stores its state as a STATUS ordinal. The retry timestamps on
 * a row decide whether the queryDownload, queryUpload and queryRemove filters select it. Helpers
 * that open RealmHolder.removable with use close it when they finish, so they return copies made
 * with copyFromRealm. getFile maps a record to its file in the cache directory by fileId.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable

import android.content.Context

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.util.CacheUtilities

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.where

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@Suppress("SameParameterValue")
@RealmClass
open class DwilenFileR(
    @PrimaryKey
    open var id: String = "",
    open var fileId: String = "",
    open var dwilenId: String = "",
    open var status: Int = STATUS.DL.ordinal,
    open var fileSize: Long = 0,
    open var fileDate: Long? = null, //timestamp in ms
    internal open var fileHash: Int? = null,
    internal open var lastBlockId: Int? = null,
    //date de dernier essai de DL
    internal open var lastDownloadTry: Long = 0,
    internal open var lastDownloadTryCount: Int = 0,
    internal open var lastUploadTry: Long = 0,
    internal open var lastUploadTryCount: Int = 0,
    internal open var lastRemoveTry: Long = 0,
    open var platformName: String? = null
) : RealmModel {
    companion object {
        /**
         * Looks the record up by the same composite key the secondary constructor builds. It
         * returns a detached copy that stays usable after the realm closes, or null when no row
         * matches.
         */
        internal fun getFile(dwilenId: String, fileName: String): DwilenFileR? {
            return RealmHolder.removable.use {
                val dwilenFileR = it.where<DwilenFileR>().equalTo("id", "${dwilenId}_$fileName")
                    .findFirst()
                dwilenFileR?.let { file ->
                    it.copyFromRealm(file)
                }
            }
        }

        /**
         * Inside one transaction this puts the record back into the download state and restarts it
         * from block 0. It also deletes the partly written cache file. Stamping lastDownloadTry
         * with the current time keeps queryDownload from selecting the row again for
         * DOWNLOAD_RETRY_DELAY. An unknown id does nothing.
         */
        internal fun resetFileForId(context: Context, id: String) {
            RealmHolder.removable.use {
                it.executeTransaction { r ->
                    r.where<DwilenFileR>().equalTo("id", id).findFirst()?.apply {
                        status = STATUS.DL.ordinal
                        lastBlockId = 0
                        lastDownloadTry = System.currentTimeMillis()
                        lastDownloadTryCount += 1
                        getFile(context, false)?.let { file ->
                            file.delete()
                        }
                    }
                }
            }
        }

        /**
         * Removes only the database rows for this dwilen. Cached files on disk are left where they
         * are.
         */
        internal fun clearAllForDwilen(dwilenId: String) {
            RealmHolder.removable.use {
                it.executeTransaction { r ->
                    r.where<DwilenFileR>().equalTo("dwilenId", dwilenId).findAll()
                        .deleteAllFromRealm()
                }
            }
        }

        /**
         * These values are 600000 ms and 1800000 ms. The query helpers subtract them from the
         * current time to get the cutoff for a retry.
         */
        internal val DOWNLOAD_RETRY_DELAY = TimeUnit.MINUTES.toMillis(10)
        internal val UPLOAD_RETRY_DELAY = TimeUnit.MINUTES.toMillis(30)

        /**
         * Returns the newest fileDate among records still waiting for download, or null when there
         * are none.
         */
        internal fun getLastTripDwilenDate(realm: Realm): Date? {
            return realm.where<DwilenFileR>().equalTo("status", STATUS.DL.ordinal)
                .sort("fileDate", Sort.DESCENDING)
                .findFirst()?.fileDate?.let { Date(it) }
        }

        internal fun getLastTripAppDate(realm: Realm): Date? {
            return realm.where<DwilenFileR>().equalTo("status", STATUS.UP.ordinal)
                .sort("fileDate", Sort.DESCENDING)
                .findFirst()?.fileDate?.let { Date(it) }
        }

        /**
         * Both archived records and records waiting for removal count as uploaded here.
         */
        internal fun getLastTripUploadedDate(realm: Realm): Date? {
            return realm.where<DwilenFileR>()
                .`in`("status", arrayOf(STATUS.AR.ordinal, STATUS.RM.ordinal))
                .sort("fileDate", Sort.DESCENDING)
                .findFirst()?.fileDate?.let { Date(it) }
        }

        /**
         * A row qualifies when its last try is older than now minus 10 minutes. For example, with
         * now at 1000000000 the cutoff is 999400000, so a try at 999500000 is excluded. A row that
         * was never tried has 0 and always qualifies.
         */
        internal fun queryDownload(realm: Realm): RealmQuery<DwilenFileR> {
            return realm.where<DwilenFileR>().equalTo("status", STATUS.DL.ordinal)
                .lessThan(
                    "lastDownloadTry",
                    System.currentTimeMillis() - DOWNLOAD_RETRY_DELAY
                )
        }

        internal fun queryUpload(realm: Realm): RealmQuery<DwilenFileR> {
            return realm.where<DwilenFileR>().equalTo("status", STATUS.UP.ordinal)
                .lessThan(
                    "lastUploadTry",
                    System.currentTimeMillis() - UPLOAD_RETRY_DELAY
                )
        }

        /**
         * The cutoff is midnight at the start of today in local time. A record is therefore
         * selected at most once per calendar day, and a record never tried (0) qualifies at once.
         */
        internal fun queryRemove(realm: Realm): RealmQuery<DwilenFileR> {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return realm.where<DwilenFileR>().equalTo("status", STATUS.RM.ordinal)
                .lessThan(
                    "lastRemoveTry",
                    calendar.timeInMillis
                )
        }

        /**
         * Adds the fileId suffix condition "rp" to the query passed in, which narrows that same
         * query object, and then counts the matches.
         */
        internal fun countTrip(query: RealmQuery<DwilenFileR>): Int {
            return query.endsWith("fileId", "rp").count().toInt()
        }

        internal fun countDownload(realm: Realm): Int {
            return queryDownload(realm).count().toInt()
        }

        internal fun countUpload(realm: Realm): Int {
            return queryUpload(realm).count().toInt()
        }

        internal fun countRemove(realm: Realm): Int {
            return queryRemove(realm).count().toInt()
        }

        internal fun countDownloadTrip(realm: Realm): Int {
            return countTrip(queryDownload(realm))
        }

        /**
         * Gives the oldest files first, detached so the caller can use them after the realm
         * closes.
         */
        internal fun getListToDownload(): List<DwilenFileR> {
            return RealmHolder.removable.use { realm ->
                realm.copyFromRealm(
                    queryDownload(realm)
                        .sort("fileDate", Sort.ASCENDING)
                        .findAll()
                )
            }
        }

        /**
         * Both results are managed objects from the caller's realm, so that realm must stay open
         * while they are read. The first list holds every non-archived record, unsorted. The
         * second holds at most the 20 newest archived records.
         */
        internal fun getDwilenFileList(
            realm: Realm,
            dwilenId: String
        ): Pair<List<DwilenFileR>, List<DwilenFileR>> {
            val noArchive = realm.where<DwilenFileR>()
                .equalTo("dwilenId", dwilenId)
                .notEqualTo("status", STATUS.AR.ordinal)
                .findAll()
            val archive = realm.where<DwilenFileR>()
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.AR.ordinal)
                .sort("fileDate", Sort.DESCENDING)
                .findAll()
            return Pair(noArchive, archive.take(20))
        }

        internal fun getListToUpload(): List<DwilenFileR> {
            return RealmHolder.removable.use { realm ->
                realm.copyFromRealm(
                    queryUpload(realm)
                        .sort("fileDate", Sort.ASCENDING)
                        .findAll()
                )
            }
        }

        /**
         * Unlike the download and upload lists, this one is not sorted.
         */
        internal fun getListToRemove(): List<DwilenFileR> {
            return RealmHolder.removable.use {
                it.copyFromRealm(queryRemove(it).findAll())
            }
        }
    }

    /**
     * The ordinal is what gets stored in status. Reordering or inserting values would change the
     * meaning of rows that already exist.
     */
    enum class STATUS {
        DL, UP, RM, AR, LS
    }

    /**
     * The id is built the same way the companion getFile builds it: dwilenId "a" with fileId "b"
     * gives "a_b".
     */
    constructor(dwilenId: String, fileId: String, hash: Int, creationTime: Long) : this(
        id = "${dwilenId}_$fileId",
        fileId = fileId,
        dwilenId = dwilenId,
        fileDate = creationTime,
        fileHash = hash
    )

    /**
     * Pads with zero bytes up to 12. For example, "abc" is 3 bytes, so 9 zeros are appended. Ids
     * of 12 bytes or more come back unchanged, so the result can be longer than 12.
     */
    internal fun getFileIDAsByte(): ByteArray {
        val idByte = fileId.toByteArray()
        if (idByte.size < 12) {
            return idByte + ByteArray(12 - idByte.size)
        }
        return idByte
    }

    /**
     * getOrNull makes an out-of-range status print as null instead of throwing. The extra detail
     * depends on the state: DL and UP show the try time and count, and RM shows the platform.
     */
    internal fun toLog(): String {
        return "${this.fileId} size ${this.fileSize} timestamp ${this.fileDate?.let { Date(it) }} status:${STATUS.values()
            .getOrNull(status)} ${
            when (STATUS.values().getOrNull(status)) {
                STATUS.DL -> "lastDownloadTry ${if (lastDownloadTry != 0L) Date(lastDownloadTry) else "never"} tryCount $lastDownloadTryCount"
                STATUS.UP -> "lastUploadTry  ${if (lastUploadTry != 0L) Date(lastUploadTry) else "never"} tryCount $lastUploadTryCount"
                STATUS.RM -> "lastRemoveTry  ${if (lastRemoveTry != 0L) Date(lastRemoveTry) else "never"} platformName $platformName"
                STATUS.LS -> ""
                STATUS.AR -> ""
                null -> ""
            }
        }${
            if (this.lastBlockId != null) {
                " lastBlockId ${this.lastBlockId}"
            } else {
                ""
            }
        }"
    }

    /**
     * When create is true, any existing file is deleted and a new one of fileSize is created
     * through CacheUtilities. In both modes the result is null when no file exists at the end.
     */
    @Throws(IOException::class)
    internal fun getFile(context: Context, create: Boolean = false): File? {
        val file = File(CacheUtilities.getDir(context, CacheUtilities.Folders.FILE), fileId)
        if (create) {
            if (file.exists()) {
                file.delete()
            }
            CacheUtilities.createFile(file, fileSize)
        }
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    /**
     * Indexes values() directly, so a stored status outside the enum's range throws instead of
     * mapping to a label.
     */
    fun getState(): String {
        return when (STATUS.values()[status]) {
            STATUS.AR -> "ARCHIVED"
            STATUS.LS -> "LOST"
            STATUS.DL -> "TO_DOWNLOAD"
            STATUS.RM -> "TO_REMOVE"
            STATUS.UP -> "TO_UPLOAD"
        }
    }

    /**
     * When no cached file exists, this does nothing.
     */
    internal fun deleteFile(context: Context) {
        val file = getFile(context, false)
        file?.delete()
    }
}
