/*
 * A Realm-stored record of one file on a device, keyed by device id plus file name, with a status
 * kept as an enum ordinal and a count of chunks already read. Companion functions build records
 * and query them per device and status. Instance methods build byte requests for the device,
 * resolve the local copy inside the trip folder, and change status or chunk count. Chunk count
 * changes go through the object's own Realm when it is managed, or through a short-lived library
 * Realm when it is not.
 */
package fr.velnerel.dwilen3bis.core.file

import android.content.Context
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.ble.model.FileRequest
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.updateTransaction
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.isManaged
import java.io.File

@RealmClass
open class DwilenFile(
    @PrimaryKey
    var id: String = "",
    var fileName: String = "",
    var dwilenId: String = "",
    var fileSize: Int = 0,
    var fileDate: Long = 0,
    var fileHash: Int = 0,
    internal var status: Int = STATUS.DL.ordinal,
    var nbChunkRead: Int? = null,
    var platformName: String? = null,
    var streamingDuration: Long = 0,
    var hasStopFrame: Boolean = false,
    var isReadyToUpload: Boolean = false
) : RealmModel {

    companion object {

        const val BEGIN_TRIP_FILE = "T"

        /**
         * The id is the device id, an underscore, then the file name, so "abc" and "T01" give
         * "abc_T01". getFromRealm rebuilds the same form, so both must stay in step.
         */
        internal fun createFrom(
            fileName: String = "",
            dwilenId: String = "",
            fileSize: Int = 0,
            fileDate: Long = 0,
            fileHash: Int = 0,
            status: Int = STATUS.DL.ordinal,
            lastChunkId: Int? = null,
            platformName: String? = null
        ) = DwilenFile(
            id = "${dwilenId}_$fileName",
            fileName = fileName,
            dwilenId = dwilenId,
            fileSize = fileSize,
            fileDate = fileDate,
            fileHash = fileHash,
            status = status,
            nbChunkRead = lastChunkId,
            platformName = platformName
        )

        /**
         * Returns the managed record, or null when no record has that composite id.
         */
        internal fun getFromRealm(realm: Realm, dwilenId: String, filename: String) =
            realm.where(DwilenFile::class.java).equalTo("id", "${dwilenId}_$filename").findFirst()

        /**
         * Only files whose dwilenId equals the given dwilenId are returned.
         */
        internal fun getFileList(realm: Realm, dwilenId: String) = realm.where(DwilenFile::class.java)
            .equalTo("dwilenId", dwilenId).findAll().toList()

        internal fun getFromRealm(
            realm: Realm,
            dwilenId: String,
            file: FileInfo
        ) = getFromRealm(realm, dwilenId, file.name)

        internal fun getFilesToDownload(realm: Realm, dwilenId: String) = realm
            .where(DwilenFile::class.java)
            .equalTo("dwilenId", dwilenId)
            .equalTo("status", STATUS.DL.ordinal)
            .findAll()

        /**
         * Results are copied out of the Realm, so the list stays usable after `use` closes the
         * Realm.
         */
        internal fun getFilesToDownload(dwilenId: String): List<DwilenFile> =
            RealmHolder.libraryRealm.use { realm ->
                realm.copyFromRealm(realm.where(DwilenFile::class.java)
                    .equalTo("dwilenId", dwilenId)
                    .equalTo("status", STATUS.DL.ordinal)
                    .findAll())
            }

        internal fun getFilesToUpload(realm: Realm, dwilenId: String) = realm
            .where(DwilenFile::class.java)
            .equalTo("dwilenId", dwilenId)
            .equalTo("status", STATUS.UP.ordinal)
            .findAll()

        internal fun getFilesToDelete(realm: Realm, dwilenId: String) = realm
            .where(DwilenFile::class.java)
            .equalTo("dwilenId", dwilenId)
            .equalTo("status", STATUS.RM.ordinal)
            .findAll()

        /**
         * Matches this device's records in status DL, UP or RM whose id is absent from
         * fileFoundIds. The ids must be full composite ids, not bare file names, or every pending
         * record matches.
         */
        internal fun getLostFiles(
            realm: Realm,
            deviceId: String,
            fileFoundIds: Array<String>
        ) = realm
            .where(DwilenFile::class.java)
            .equalTo("dwilenId", deviceId)
            .`in`("status", arrayOf(STATUS.DL.ordinal, STATUS.UP.ordinal, STATUS.RM.ordinal))
            .not()
            .`in`("id", fileFoundIds)
            .findAll()

        /**
         * The new record starts in DL with no chunk count.
         */
        internal fun fromFileInfo(dwilenId: String, fileInfo: FileInfo) = createFrom(
            fileName = fileInfo.name,
            dwilenId = dwilenId,
            fileSize = fileInfo.size,
            fileDate = fileInfo.creationDate,
            fileHash = fileInfo.hash.toInt()
        )
    }

    /**
     * Only the ordinal is stored, so reordering or inserting entries changes the meaning of rows
     * already saved.
     */
    enum class STATUS(val description: String) {
        DL("TO_DOWNLOAD"),
        UP("TO_UPLOAD"),
        RM("TO_REMOVE"),
        AR("ARCHIVED"),
        LS("LOST"),
        CO("CORRUPTED"),
        ST("STREAMING"),
        SD("STREAMED")
    }

    /**
     * Starts at the chunks already read (0 when null) and asks for the rest. With 10 chunks and 4
     * read, it sends start 4 and count 6. Both values are narrowed to Short.
     */
    internal fun toFileRequestByteArray() = FileRequest(
        fileName,
        (nbChunkRead ?: 0).toShort(),
        (numberOfChunk - (nbChunkRead ?: 0)).toShort()
    ).also {
        Logger.d("generating filerequest $it")
    }.toByteArray()

    internal fun toFileRequestCatchingByteArray(): ByteArray {
        Logger.d("on génère la filerequest en démarrant à : $nbChunkRead chunks")
        // Same start point as toFileRequestByteArray, but the count is always 0.
        return FileRequest(fileName, (nbChunkRead ?: 0).toShort(), 0)
            .also { Logger.d("generating filerequest $it") }
            .toByteArray()
    }

    internal fun toFileInfoByteArray() = FileInfo(fileName, 0, 0, 0).toByteArray()

    internal fun toFileInfo() = FileInfo(fileName, 0, 0, 0).toByteArray()

    /**
     * An ordinal outside the enum range falls back to DL.
     */
    val statusEnum
        get() = STATUS.values().getOrElse(status) { STATUS.DL }

    /**
     * Gives null when the name escapes the trip folder or no file exists yet.
     */
    internal fun getFile(context: Context): File? = resolveInTripFolder(context)
        ?.takeIf { it.exists() }

    /**
     * Returns the path even if no file is there yet. It throws only when the name resolves outside
     * the trip folder.
     */
    internal fun getFileOrCreate(context: Context): File = resolveInTripFolder(context)
        ?: throw IllegalArgumentException("Invalid file name: $fileName")

    private fun resolveInTripFolder(context: Context): File? {
        val folder = CacheUtils.getTripFolder(context)
        val file = File(folder, fileName)
        val basePath = File(folder, ".").canonicalPath
        // The canonical path must sit strictly below the folder, so a name using ".." to climb out
        // resolves to null.
        return file.takeIf { it.canonicalPath.startsWith(basePath + File.separator) }
    }

    private fun mark(status: STATUS) {
        Logger.d("$fileName marked $status")
        this.status = status.ordinal
    }

    internal fun markLost() = mark(STATUS.LS)

    internal fun markToUpload() = mark(STATUS.UP)

    internal fun markToDelete() = mark(STATUS.RM)

    internal fun markArchived() = mark(STATUS.AR)

    internal fun markCorrupted() = mark(STATUS.CO)

    /**
     * Writes the fields directly, so a managed instance needs an open write transaction.
     */
    internal fun reset() {
        Logger.d("on restte le nb chunk read du fichier")
        mark(STATUS.DL)
        nbChunkRead = null
    }

    // Each chunk holds 23 bytes
    internal val numberOfChunk: Int
        get() = Math.ceil(fileSize.toDouble() / Config.CHUNK_SIZE)
            .toInt()

    internal fun checkAndGetReadChunkNumber(context: Context): Int {
        //Check if file size correspond to the number of chunk read
        //Chunks all save in the file should be readable
        var needToReset = true
        getFile(context)?.apply {
            // A partial file is kept only if its length equals chunks read times CHUNK_SIZE and
            // the download is unfinished. For example, 3 chunks read and a length of 3×CHUNK_SIZE
            // out of 10 chunks keeps the file and returns 3. Any other length, or a finished
            // count, deletes the file. With no file at all, the counter is reset.
            if (length() == (nbChunkRead ?: 0) * Config.CHUNK_SIZE.toLong() && (nbChunkRead ?: 0) != numberOfChunk) {
                needToReset = false
            } else delete()
        }
        if (needToReset) {
            // A managed object is written in place inside a running transaction, or else in a new
            // one. An unmanaged copy is saved to the library Realm through updateTransaction.
            if (isManaged()) {
                val realm = RealmObject.getRealm(this)
                if (realm.isInTransaction) nbChunkRead = 0
                else realm.executeTransaction { nbChunkRead = 0 }
            } else {
                RealmHolder.libraryRealm.use {
                    nbChunkRead = 0
                    it.executeTransaction(updateTransaction(this))
                }
            }
        }

        return nbChunkRead ?: 0
    }

    /**
     * A null count counts as 0, so the first call returns inc.
     */
    internal fun incrementNbChunkRead(inc: Int = 1): Int {
        if (isManaged()) {
            val realm = RealmObject.getRealm(this)
            if (realm.isInTransaction) nbChunkRead = (nbChunkRead ?: 0) + inc
            else realm.executeTransaction { nbChunkRead = (nbChunkRead ?: 0) + inc }
        } else {
            RealmHolder.libraryRealm.use {
                nbChunkRead = (nbChunkRead ?: 0) + inc
                it.executeTransaction(updateTransaction(this))
            }
        }
        return nbChunkRead!!
    }

    val isTripFile
        get() = fileName.startsWith(BEGIN_TRIP_FILE)
}
