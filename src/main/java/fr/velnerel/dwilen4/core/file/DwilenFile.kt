/*
 * Persists, through Realm, one file known on a Dwilen device, with its lifecycle stored as a
 * STATUS ordinal and its download progress stored as a count of 23-byte chunks already read. The
 * counter feeds the FileRequest payloads. The chunk-counter methods write through the
 * RealmDataSource taken from Dwilen4Api's Kodein container, copying this object back so progress
 * survives restarts. Local copies sit in the CacheUtils trip folder, and each lookup by name goes
 * through resolveInFolder, which refuses names that resolve outside that folder. Companion queries
 * select records by device id plus status, date or composite id.
 */
package fr.velnerel.dwilen4.core.file

import android.content.Context
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.model.FileInfo
import fr.velnerel.dwilen4.core.ble.model.FileRequest
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.logsUtils.AppStorageAnalyser
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.File
import kotlin.math.ceil
import org.kodein.di.direct
import org.kodein.di.instance

@RealmClass
open class DwilenFile(
    @PrimaryKey
    var id: String = "",

    var fileName: String = "",
    var dwilenId: String = "",
    var fileSize: Int = 0,
    var fileDate: Long = 0,
    var fileHash: Int = 0,
    @Suppress("RedundantVisibilityModifier")
    internal var status: Int = STATUS.DL.ordinal,
    var nbChunkRead: Int? = null,
    var platformName: String? = null,

    var streamingDuration: Long = 0,
    var hasStopFrame: Boolean = false,
    var isReadyToUpload: Boolean = false,
    var badCRCErrorCount: Int = 0

) : RealmModel {

    /**
     * Status is stored as the ordinal, so reordering or inserting constants changes the meaning of
     * rows already saved.
     */
    enum class STATUS(val description: String) {
        DL("TO_DOWNLOAD"),
        UP("TO_UPLOAD"),
        RM("TO_REMOVE"),
        AR("ARCHIVED"),
        LS("LOST"), // Lost, means that Dwilen don't have this file
        CO("CORRUPTED"),
        ST("STREAMING"),
        SD("STREAMED");
    }

    val statusEnum: STATUS
        get() {
            // An ordinal outside the enum, for example 9, reads as DL instead of throwing.
            return STATUS.values().getOrNull(status) ?: STATUS.DL
        }

    /**
     * Asks for the chunks not yet read: fileSize 100 gives 5 chunks, so with nbChunkRead 2 the
     * request is chunkId 2, numChunk 3; with nbChunkRead null it starts at 0 for all 5.
     */
    internal fun toFileRequestByteArray(): ByteArray {
        val numberOfChunk = getNumberOfChunk().toUInt()
        val nbChunkReadInt = nbChunkRead?.toUInt() ?: 0U
        return FileRequest(
            name = fileName,
            chunkId = nbChunkReadInt,
            numChunk = numberOfChunk - nbChunkReadInt,
        ).also {
            Logger.d("generating filerequest $it")
        }.toByteArray()
    }

    /**
     * Starts at the stored counter like toFileRequestByteArray but sends numChunk 0 rather than a
     * remaining count.
     */
    internal fun toFileRequestCatchingByteArray(): ByteArray {
        Logger.d("on génère la filerequest en démarrant à : $nbChunkRead chunks")
        return FileRequest(
            name = fileName,
            chunkId = nbChunkRead?.toUInt() ?: 0u,
            numChunk = 0u
        ).also {
            Logger.d("generating filerequest $it")
        }.toByteArray()
    }

    /**
     * Only the name is filled; date, size and hash are sent as zero, the same payload toFileInfo
     * builds.
     */
    internal fun toFileInfoByteArray(): ByteArray {
        return FileInfo(
            name = fileName,
            creationDate = 0,
            size = 0,
            hash = 0
        ).toByteArray()
    }

    internal fun toFileInfo(): ByteArray {
        return  FileInfo(
            name = fileName,
            creationDate = 0,
            size = 0,
            hash = 0
        ).toByteArray()
    }

    /**
     * Returns null both when the name escapes the trip folder and when no such file is on disk.
     */
    internal fun getFile(context: Context): File? {
        val tripFolder = CacheUtils.getTripFolder(context)
        val f = resolveInFolder(tripFolder, fileName) ?: return null
        return if (!f.exists()) null else f
    }

    // Without checking if exist, used when creating file
    internal fun getFileOrCreate(context: Context): File {
        // Nothing is created on disk here; a name resolving outside the trip folder throws
        // IllegalArgumentException.
        val tripFolder = CacheUtils.getTripFolder(context)
        return resolveInFolder(tripFolder, fileName)
            ?: throw IllegalArgumentException("Invalid file name: $fileName")
    }

    internal fun deleteFileFromCacheIfAlreadyExist(context: Context) {
        Logger.d("Check if $fileName from cache (${CacheUtils.getTripFolder(context)}) already exist (${AppStorageAnalyser.bytesToHumanReadableValue(fileSize.toLong())})")
        // Lists the folder only to log its contents; deletion below targets just this file's name.
        CacheUtils.getTripFolder(context).listFiles()?.forEach {
            Logger.d("CacheUtils file contain $it")
        }

        val f = resolveInFolder(CacheUtils.getTripFolder(context), fileName)
        if (f == null || !f.exists()) {
            Logger.d("$fileName doesn't exist in cache, don't delete it")
        } else {
            Logger.d("$fileName already exist, delete it before re-downloading..")
            f.delete()
        }
    }

    /**
     * Changes only the field; unlike the chunk-counter methods, no Realm write happens here.
     */
    private fun mark(status: STATUS) {
        Logger.d("$fileName marked $status")
        this.status = status.ordinal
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

    internal fun markStreaming() {
        mark(STATUS.ST)
    }

    internal fun markStreamed() {
        mark(STATUS.SD)
    }

    /**
     * Returns to DL and clears the counter, so the next request starts at chunk 0.
     */
    internal fun reset() {
        Logger.d("on remet à 0 le nb de chunk lu du fichier")
        mark(STATUS.DL)
        nbChunkRead = null
    }

    /**
     * Rounds up so a partial last chunk counts: 100 bytes gives 4.35, so 5; 46 gives exactly 2; 0
     * gives 0.
     */
    internal fun getNumberOfChunk() = ceil(fileSize.toDouble() / 23f).toInt()

    /**
     * Decides whether a download can resume from the local partial file and returns the chunk to
     * restart from.
     */
    internal fun checkAndGetReadChunkNumber(context: Context): Int {
        val file = getFile(context)
        var needToClear = true

        val numberOfChunkInt = getNumberOfChunk()
        val catchingChunk = nbChunkRead ?: 0

        if (file != null) {
            // With fileSize 100 and nbChunkRead 2, a 46-byte file resumes at 2; a 40-byte file, or
            // a counter already at 5 (complete), deletes the file and restarts at 0.
            if (file.length() != 23L * catchingChunk || catchingChunk == numberOfChunkInt) {
                // Size doesn't match the read chunks, or file is complete: start again
                file.delete()
            } else {
                // Partial file is consistent, resume from it
                needToClear = false
            }
        }

        // Also reached when no local file exists, so a stale counter is reset to 0 rather than
        // trusted.
        if (needToClear) {
            // The counter is changed inside the write block and the object copied back, so the
            // stored row and this instance agree.
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                nbChunkRead = 0
                copyToRealmOrUpdate(this@DwilenFile)
            }
        }

        return nbChunkRead ?: 0
    }

    /**
     * Returns the stored counter, or 0 when null, without inspecting or deleting the local file.
     */
    internal fun checkAndGetReadChunkNumberForStream(context: Context): Int {
        val file = getFile(context)

        val numberOfChunkInt = getNumberOfChunk()
        val catchingChunk = nbChunkRead?.toInt()

        return nbChunkRead ?: 0
    }

    internal fun incrementNbChunkRead(inc: Int = 1): Int  {
        // Increments inside the write and persists it; a null counter with inc 1 becomes 1, which
        // is also the value returned.
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            nbChunkRead = (nbChunkRead ?: 0) + inc
            copyToRealmOrUpdate(this@DwilenFile)
        }
        return nbChunkRead!!
    }

    fun isTripFile(): Boolean {
        // Trip files are recognised only by the leading "T", the same prefix as BEGIN_TRIP_FILE.
        return fileName.startsWith("T")
    }

    companion object {

        const val BEGIN_TRIP_FILE = "T"

        /**
         * Compares canonical paths so names such as "../x" or links leaving the folder yield null.
         */
        private fun resolveInFolder(folder: File, name: String): File? {
            val f = File(folder, name)
            val basePath = folder.canonicalFile.path
            val targetPath = f.canonicalFile.path
            // The trailing separator keeps a sibling such as "trips2" from passing for "trips",
            // and also rejects "" or ".", which resolve to the folder itself.
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            return if (targetPath.startsWith(prefix)) f else null
        }

        internal fun fromFileInfo(dwilenId: String, fileInfo: FileInfo): DwilenFile {
            return createFrom(
                fileInfo.name,
                dwilenId,
                fileInfo.size,
                fileInfo.creationDate,
                fileInfo.hash.toInt()
            )
        }

        /**
         * The id "<dwilenId>_<fileName>" is the same key getFromRealm queries, so records built
         * here can be found again; lastChunkId becomes nbChunkRead.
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
        ): DwilenFile {
            return DwilenFile(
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
        }

        /**
         * Looks up by the composite id and returns null when no record matches.
         */
        internal fun getFromRealm(realm: Realm, dwilenId: String, filename: String) =
            realm.where(DwilenFile::class.java)
                .equalTo("id", "${dwilenId}_$filename")
                .findFirst()

        internal fun getFromRealm(realm: Realm, dwilenId: String, file: FileInfo): DwilenFile? {
            return getFromRealm(realm, dwilenId, file.name)
        }

        /**
         * Matches every file of the device sharing that creation date, so several records can come
         * back.
         */
        internal fun getStreamFileFromRealm(realm: Realm, dwilenId: String, creationDate: Long): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("fileDate", creationDate)
                .findAll()

        internal fun getFilesToDownload(realm: Realm, dwilenId: String): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.DL.ordinal)
                .findAll()

        /**
         * Runs the same query as the Realm-taking overload, but through writeInRealm, and returns
         * whatever that block yields.
         */
        internal fun getFilesToDownload(dwilenId: String): RealmResults<DwilenFile> {
            return Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                this.where(DwilenFile::class.java)
                    .equalTo("dwilenId", dwilenId)
                    .equalTo("status", STATUS.DL.ordinal)
                    .findAll()
            }
        }

        internal fun getFilesToUpload(realm: Realm, dwilenId: String): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.UP.ordinal)
                .findAll()

        internal fun getFilesToDelete(realm: Realm, dwilenId: String): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.RM.ordinal)
                .findAll()

        /**
         * Selects DL or RM records of the device whose id is absent from fileFoundIds, which must
         * therefore hold composite ids, not bare file names.
         */
        internal fun getLostFiles(realm: Realm, deviceId: String, fileFoundIds: Array<String>): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", deviceId)
                .`in`("status", arrayOf(STATUS.DL.ordinal, STATUS.RM.ordinal))
                .not() // not inside Dwilen-file-list
                .`in`("id", fileFoundIds)
                .findAll()

        internal fun getFileToStream(realm: Realm, dwilenId: String): RealmResults<DwilenFile> =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .equalTo("status", STATUS.ST.ordinal)
                .findAll()

        /**
         * Returns all records of the device whatever their status, as a Kotlin List built from the
         * results.
         */
        internal fun getFileList(realm: Realm, dwilenId: String) =
            realm.where(DwilenFile::class.java)
                .equalTo("dwilenId", dwilenId)
                .findAll()
                .toList()
    }
}
