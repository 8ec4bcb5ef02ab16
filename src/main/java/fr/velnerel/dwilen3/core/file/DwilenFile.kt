/*
 * Persists one device file as a Realm record and tracks its progress through download, upload,
 * removal and archiving using an integer status ordinal and a count of chunks read. The record's
 * id is always the device id and the file name joined by an underscore, and every companion query
 * relies on that format. The instance methods build request payloads from `FileRequest` and
 * `FileInfo` and resolve the local copy inside the trip folder. Chunk progress is written back to
 * Realm directly only for unmanaged copies; managed copies depend on the caller's transaction.
 */
package fr.velnerel.dwilen3.core.file

import android.content.Context

import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.model.FileInfo
import fr.velnerel.dwilen3.core.ble.model.FileRequest
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.log.Logger

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.isManaged

import java.io.File
import kotlin.math.ceil

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * `status` holds a `STATUS` ordinal, so the stored integers mean whatever the enum order says.
 */
@RealmClass
open class DwilenFile(
    @PrimaryKey var id: String = "",
    var fileName: String = "",
    var dwilenId: String = "",
    var fileSize: Int = 0,
    var fileDate: Long = 0L,
    var fileHash: Int = 0,
    internal var status: Int = STATUS.DL.ordinal,
    var nbChunkRead: Int? = null,
    var platformName: String? = null,
    var streamingDuration: Long = 0L,
    var hasStopFrame: Boolean = false,
    var isReadyToUpload: Boolean = false
) : RealmModel {
    /**
     * Declaration order is persisted through `ordinal` and queried by value, so reordering or
     * inserting entries reinterprets existing records.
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
     * An ordinal outside the enum, such as 9, falls back to DL instead of throwing.
     */
    val statusEnum: STATUS
        get() = STATUS.values().getOrNull(status) ?: STATUS.DL

    /**
     * Requests the chunks not yet read: with 5 chunks and `nbChunkRead` 2, it starts at 2 and asks
     * for 3.
     */
    internal fun toFileRequestByteArray(): ByteArray {
        val numberOfChunk = this.numberOfChunk
        val i = nbChunkRead ?: 0
        val fileRequest =
            FileRequest(fileName, i.toShort(), (numberOfChunk - i).toShort())

        Logger.d("generating filerequest $fileRequest")
        return fileRequest.toByteArray()
    }

    /**
     * Uses the same start offset as the full request but passes a count of 0 instead of the
     * remaining chunks.
     */
    internal fun toFileRequestCatchingByteArray(): ByteArray {
        Logger.d("on génère la filerequest en démarrant à : $nbChunkRead chunks")
        val fileRequest =
            FileRequest(fileName, (nbChunkRead ?: 0).toShort(), 0)
        Logger.d("generating filerequest $fileRequest")
        return fileRequest.toByteArray()
    }

    /**
     * Produces the same payload as `toFileInfo`: only the name is set, and the other three fields
     * are zero.
     */
    internal fun toFileInfoByteArray(): ByteArray {
        return FileInfo(fileName, 0, 0, 0).toByteArray()
    }

    internal fun toFileInfo(): ByteArray {
        return FileInfo(fileName, 0, 0, 0).toByteArray()
    }

    /**
     * Returns null both when the name resolves outside the trip folder and when no file exists
     * there yet.
     */
    internal fun getFile(context: Context): File? {
        val f = resolveInTripFolder(context) ?: return null
        return if (f.exists()) f else null
    }

    /**
     * Returns the resolved path without checking that it exists, and throws
     * `IllegalArgumentException` when the name escapes the folder.
     */
    internal fun getFileOrCreate(context: Context): File {
        return requireNotNull(resolveInTripFolder(context)) {
            "File name $fileName does not resolve inside the trip folder"
        }
    }

    /**
     * Canonical paths resolve `..` and links, so a name like `../x` lands outside and yields null.
     * The trailing separator keeps a sibling folder sharing the name prefix from matching, and the
     * equality check rejects names that resolve to the folder itself.
     */
    private fun resolveInTripFolder(context: Context): File? {
        val folder = CacheUtils.getTripFolder(context)
        val f = File(folder, fileName)
        val basePath = File(folder.toString()).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val filePath = f.canonicalPath
        return if (filePath.startsWith(prefix) && filePath != basePath) f else null
    }

    /**
     * Only sets the field; nothing is saved here.
     */
    private fun mark(status: STATUS) {
        Logger.d("$fileName marked $status")
        status.ordinal.let {
            this.status = it
        }
    }

    internal fun markLost() {
        mark(STATUS.LS)
    }

    internal fun markToUpload() {
        mark(STATUS.UP)
    }

    internal fun markToDelete() {
        mark(STATUS.RM)
    }

    internal fun markArchived() {
        mark(STATUS.AR)
    }

    internal fun markCorrupted() {
        mark(STATUS.CO)
    }

    /**
     * Returns the file to DL and clears its progress, so the next request starts at chunk 0.
     */
    internal fun reset() {
        Logger.d("on restte le nb chunk read du fichier")
        mark(DwilenFile.STATUS.DL)
        nbChunkRead = null
    }

    // Each chunk carries 23 bytes of file data
    internal val numberOfChunk: Int get() {
        // Rounds up so a partial last chunk counts: with 23-byte chunks, a 50-byte file needs 3.
        return ceil(this.fileSize / Config.CHUNK_SIZE.toDouble()).toInt()
    }

    /**
     * Keeps an existing partial file only if its length matches the chunks read and it is not
     * complete. With 2 chunks read out of 3, a 46-byte file is kept and 2 is returned. At 40
     * bytes, or when all chunks were read, the file is deleted and progress restarts at 0.
     * Progress also restarts at 0 when no file exists.
     */
    internal fun checkAndGetReadChunkNumber(context: Context): Int {
        val f = getFile(context)
        val numberOfChunk = this.numberOfChunk
        val readChunk = nbChunkRead ?: 0

        var havetoSave = true
        if (f != null) {
            if (f.length() != readChunk * 23L || readChunk == numberOfChunk) {
                f.delete()
            } else {
                havetoSave = false
            }
        }
        if (havetoSave) {
            nbChunkRead = 0
            // Only unmanaged copies are saved explicitly; a managed copy is left to the
            // surrounding transaction.
            if (!this.isManaged()) Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                it.copyToRealmOrUpdate(this@DwilenFile)
            }
        }

        return nbChunkRead ?: 0
    }

    /**
     * Treats null as 0 and returns the new count, so the first call returns 1.
     */
    internal fun incrementNbChunkRead(inc: Int = 1): Int {
        nbChunkRead = (nbChunkRead ?: 0) + inc
        if (!this.isManaged()) Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            it.copyToRealmOrUpdate(this@DwilenFile)
        }
        return nbChunkRead!!
    }

    fun isTripFile(): Boolean {
        return this.fileName.startsWith(BEGIN_TRIP_FILE)
    }

    companion object {
        const val BEGIN_TRIP_FILE = "T"

       /**
        * `lastChunkId` becomes `nbChunkRead`. For example, device `A1` and file `T01` give the id
        * `A1_T01`.
        */
       internal fun createFrom(
            fileName: String = "", dwilenId: String = "", fileSize: Int = 0,
            fileDate: Long = 0, fileHash: Int = 0,
            status: Int = STATUS.DL.ordinal , lastChunkId: Int? = null,
            platformName: String? = null
        ) =
            DwilenFile(
                "${dwilenId}_${fileName}",
                fileName,
                dwilenId,
                fileSize,
                fileDate,
                fileHash,
                status,
                lastChunkId,
                platformName
            )

        internal fun getFromRealm(
            realm: Realm,
            dwilenId: String,
            filename: String
        ): DwilenFile? {
           // Looks up the record by building its id the same way `createFrom` does.
           return realm.where(DwilenFile::class.java)
                .equalTo("id", "${dwilenId}_${filename}").findFirst()
        }

        internal fun getFileList(
            realm: Realm,
            dwilenId: String
        ): List<DwilenFile> {
            // `toList` makes a snapshot, unlike the live `RealmResults` returned by the status
            // queries below.
            return realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId).findAll()
                .toList()
        }

        internal fun getFromRealm(
            realm: Realm,
            dwilenId: String,
            file: FileInfo
        ): DwilenFile? {
            return getFromRealm(realm, dwilenId, file.name)
        }

        internal fun getFilesToDownload(
            realm: Realm,
            dwilenId: String
        ): RealmResults<DwilenFile> {
            // Matches on the stored ordinal, so only records whose status is DL are returned.
            return realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.DL.ordinal)
                .findAll()
        }

        internal fun getFilesToUpload(
            realm: Realm,
            dwilenId: String
        ): RealmResults<DwilenFile> {
            return realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.UP.ordinal)
                .findAll()
        }

        internal fun getFilesToDelete(
            realm: Realm,
            dwilenId: String
        ): RealmResults<DwilenFile> {
            return realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.RM.ordinal)
                .findAll()
        }

        internal fun getLostFiles(
            realm: Realm,
            deviceId: String,
            fileFoundIds: Array<String>
        ): RealmResults<DwilenFile> {
            // Selects this device's DL or RM records whose ids are not among those found.
            // `fileFoundIds` must therefore hold composite ids such as `A1_T01`, not bare file
            // names.
            return realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", deviceId)
                .`in`("status", arrayOf(STATUS.DL.ordinal, STATUS.RM.ordinal))
                .not()
                .`in`("id", fileFoundIds)
                .findAll()
        }

        internal fun fromFileInfo(
            dwilenId: String, fileInfo: FileInfo
        ): DwilenFile {
            // The new record starts at status DL with no chunk progress, and the hash is converted
            // to `Int`.
            return createFrom(
                fileInfo.name, dwilenId,
                fileInfo.size, fileInfo.creationDate, fileInfo.hash.toInt()
            )

        }
    }
}
