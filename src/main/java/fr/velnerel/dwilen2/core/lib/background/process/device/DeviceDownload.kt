/*
 * Downloads the files that DwilenFileR lists as pending from a connected device over Bluetooth,
 * one at a time, and records each file's state in the removable Realm. run() loads the pending
 * list once, then either hands the file at downloadIndex to a DeviceFileDownloader or ends the
 * process. The downloader reports back through onDownloadReady, onBlockReceived,
 * onDownloadComplete and onError. Each block is written at byte offset blockID * 1024, read back
 * to verify it, and saved as lastBlockId so a later attempt resumes after it. The completion and
 * error paths both advance downloadIndex and call run() again, so files go strictly in list order
 * until the index passes the end.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.api.DwilenNotification
import fr.velnerel.dwilen2.core.event.DwilenTripSync
import fr.velnerel.dwilen2.core.event.eventTripSync
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.transfer.DeviceFileDownloader
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.IOUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.MathUtilities
import java.io.IOException

internal class DeviceDownload(
        context: Context,
        processListener: ProcessListener
) : BluetoothProcess(context, processListener), DeviceFileDownloader.OnDownloadListener {

    companion object {
        val TAG: String = "device.download"

        // region ########################################### Public methods ##########################################

        /**
         * Pending
         * Whether there are files left to download
         *
         */
        fun pending(): Boolean {
            val pendingDownload = DwilenFileR.getListToDownload().size
            Logger.d(TAG, "files to download $pendingDownload")

            // With nothing pending, subscribers of eventTripSync are told so here, in addition to
            // the false return value.
            if (pendingDownload == 0) eventTripSync.onNext(DwilenTripSync.NoTripToDownload)

            return pendingDownload > 0
        }

        // endregion
    }

    // region ################################ Variables #####################################

    /**
     * Download
     * Downloader of the current file
     */
    private var download: DeviceFileDownloader? = null

    /**
     * Pending files
     */
    private var pendingFiles: List<DwilenFileR>? = null

    /**
     * Current file
     */
    private var currentFile: DwilenFileR? = null

    /**
     * Download index
     * Index of the file currently being downloaded
     */
    private var downloadIndex: Int = 0

    /**
     * Downloaded files
     */
    private val downloadedFiles = mutableListOf<DwilenFileR>()

    // endregion

    // region ######################################### Public methods ##############################################

    /**
     * Start
     */
    override fun run() {
        super.run()

        // The list is fetched only when null, so it stays fixed across the repeated run() calls
        // and downloadIndex keeps pointing into the same list; interrupt() sets it back to null to
        // force a fresh query.
        if (pendingFiles == null) {
            pendingFiles = DwilenFileR.getListToDownload()
        }

        // An empty list also ends here at once, since 0 >= 0.
        if (downloadIndex >= pendingFiles!!.size) {
            processFinished()
        } else next()
    }

    /**
     * On process finished
     */
    override fun processFinished() {
        // The finish broadcast and DownloadFinished event go out only if at least one file passed
        // the length check in onDownloadComplete; the ids are copied into an ArrayList for
        // BroadcastRegistry.
        if (downloadedFiles.size > 0) {
            eventTripSync.onNext(DwilenTripSync.DownloadFinished)
            BroadcastRegistry.Process.downloadFinished(context, ArrayList(downloadedFiles.map {
                it.fileId
            }))
        }

        super.processFinished()
    }

    override val name: String get() = TAG

    // endregion

    // region ######################################## Private methods ##############################################

    /**
     * Next
     */
    private fun next() {
        if (pendingFiles != null && downloadIndex < pendingFiles!!.size) {
            currentFile = pendingFiles!![downloadIndex]

            // Files whose id ends in "zzz" are logged as sleeping and skipped without contacting
            // the device; the skip goes back through run(), so each consecutive skipped file adds
            // a nested call.
            if (currentFile?.fileId?.endsWith("zzz") == true) {
                Logger.i(TAG, "file[${currentFile!!.fileId}] is a sleeping file")
                downloadIndex++
                run()
            } else {
                Logger.i(TAG, "file[${currentFile!!.fileId}].download")
                // The downloader gets this object as both process and listener, so its callbacks
                // land in the overrides below; the reference is kept so acknowledgements and block
                // requests reach it.
                download = DeviceFileDownloader(this, currentFile!!, this).apply { start() }
            }
        }
    }

    /**
     * Interrupt
     */
    override fun interrupt() {
        Logger.d(TAG, "interrupted")
        BroadcastRegistry.Process.cancel(context, DwilenNotification.TYPE.DOWNLOAD)
        Dwilen2Api.Task.schedulePlatformUpload(context)
        // Resetting the list and index makes the next run() re-query pending files and start from
        // the first; downloadedFiles is left as it is.
        pendingFiles = null
        downloadIndex = 0
        super.interrupt()
    }

    /**
     * On acknowledge
     *
     * @param packet The packet received
     * @param acknowledge The validate packet
     */
    override fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        // Before the first file is started there is no downloader, and the packet is dropped.
        download?.onResponseReceived(packet, acknowledge)
    }

    /**
     * On block received
     *
     * @param blockID   Block index
     * @param data      Data received to write into the file
     */
    override fun onBlockReceived(blockID: Int, data: ByteArray) {
        currentFile?.let { currentFile ->

            val blockCount = Math.ceil(currentFile.fileSize / 1024.0).toInt()

            Logger.i(TAG, "file[${currentFile.fileId}].block[$blockID/$blockCount].received")
            broadcastProgress(blockID)
            try {
                writeBlock(context, blockID, data)

                // lastBlockId is stored only after the block has been written and verified, so
                // onDownloadReady restarts right after the last good block.
                RealmHolder.removable.use { realm ->
                    currentFile.lastBlockId = blockID
                    realm.executeTransaction {
                        it.insertOrUpdate(currentFile)
                    }
                }

                download!!.requestBlock((blockID + 1).toLong())
            } catch (e: FileRemovedException) {
                onError(DeviceFileDownloader.ERROR.EMPTY_FILE_PHONE)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                onError(DeviceFileDownloader.ERROR.ERROR_DEVICE_IO)
            } catch (e: IOException) {
                // Any IOException, including the empty-data case from writeBlock, asks the device
                // for the same block again instead of failing the file.
                Logger.e(TAG, e.message)
                download!!.requestBlock(blockID.toLong())
            }
        }
    }

    /**
     * On packet delivering fail
     * Problem with the packet
     * @param packet The packet on error
     */
    override fun onPacketDeliveringFail(packet: Packet) {
        Logger.d(TAG, "onPacketDeliveringFail ${currentFile?.fileId} in error")
        RealmHolder.removable.use { realm ->
            if (currentFile!!.lastDownloadTry == 0L) {
                currentFile!!.lastDownloadTryCount += 1
            }
            currentFile!!.lastDownloadTry = System.currentTimeMillis()
            realm.executeTransaction {
                it.insertOrUpdate(currentFile!!)
            }
        }
    }

    /**
     * Write block
     *
     * @param context   App Context
     * @param blockID   Block index
     * @param data      Data received to write into the file
     *
     * @throws IOException On data array empty
     * @throws FileRemovedException When the local file is missing
     * @throws BlockNotWrittenException When the written block doesn't match the data
     */
    @Throws(IOException::class, BlockNotWrittenException::class)
    private fun writeBlock(context: Context, blockID: Int, data: ByteArray) {
        val blockSize = 1024
        // Byte offset of the block in the local file, e.g. block 2 starts at 2048.
        val blockIndex = blockID * blockSize
        var _data = data

        // The last block is truncated to the file size
        if(blockIndex + data.size.toLong() >= currentFile!!.fileSize){
            val lastByteIndex = (currentFile!!.fileSize - (blockIndex)).toInt()
            // A negative value means the offset is already past the file size, and the data is
            // then left untrimmed.
            if(lastByteIndex >= 0){
                _data = _data.copyOfRange(0, lastByteIndex)
            }
        }

        // Trimming can leave zero bytes, e.g. when the offset equals the file size, which ends in
        // the IOException below.
        if(_data.isNotEmpty()){
            // Block 0 asks getFile with true as its second argument, and later blocks use the
            // one-argument call.
            val file = if(blockID == 0) currentFile!!.getFile(context, true) else currentFile!!.getFile(context)
            if(file != null){
                IOUtilities.writeBlock(file, blockIndex, _data, currentFile!!.fileSize)
                // Verification reads the whole file back and compares the slice at the block's
                // offset with what was just written.
                val block = IOUtilities.readInFile(file)
                val blockCopy = block!!.copyOfRange(blockIndex, blockIndex + _data.size)
                if(!blockCopy.contentEquals(_data)){
                    Logger.d(TAG, "data (expected) : ${ByteUtilities.byteArrayToHexString(_data)}")
                    Logger.d(TAG, "block    (file) : ${ByteUtilities.byteArrayToHexString(blockCopy)}")
                    throw BlockNotWrittenException()
                }
            } else {
                // No local file means FileRemovedException, which onBlockReceived turns into
                // EMPTY_FILE_PHONE.
                throw FileRemovedException()
            }

        } else {
            throw IOException("Empty data array")
        }
    }

    private fun broadcastProgress(blockID: Int) {
        val currentFile = currentFile ?: return
        // Progress spreads 100 over the pending files. With 4 files, downloadIndex 1, a 10240-byte
        // file (10 blocks) and block 5, the weight is 25, prior files give 25, this file adds 0.5
        // * 25 = 12.5, and 37.5 is rounded by MathUtilities.round before the Int conversion.
        if (pendingFiles != null && pendingFiles!!.isNotEmpty()) {
            val blockCount = Math.ceil(currentFile.fileSize / 1024.0).toInt()
            // A zero-size file gives 0 blocks, and no progress is sent then.
            if (blockCount != 0) {
                val fileSweight = 100 / pendingFiles!!.size.toDouble()
                val downloadSweight = downloadIndex * fileSweight
                val blockSweight = (blockID * 100.0) / blockCount
                val downloadProgress = (blockSweight / 100) * fileSweight
                var progress = MathUtilities.round(downloadSweight + downloadProgress)

                eventTripSync.onNext(DwilenTripSync.DownloadProgress(currentFile.fileId to progress.toInt()))
                BroadcastRegistry.Process.downloadProgress(context, currentFile.fileId, progress.toInt())
            }
        }
    }

    /**
     * On download complete
     * File downloaded, we check his integrity and ask the next one
     */
    override fun onDownloadComplete() {

        RealmHolder.removable.use { realm ->
            currentFile?.let { currentFile ->
                currentFile.getFile(context)?.let {
                    // Only a local file whose length equals fileSize is marked UP; the retry
                    // fields and lastBlockId are cleared so a later download would start from
                    // block 0.
                    if (it.length() == currentFile.fileSize) {
                        currentFile.status = DwilenFileR.STATUS.UP.ordinal
                        currentFile.lastDownloadTry = 0
                        currentFile.lastDownloadTryCount = 0
                        currentFile.lastBlockId = null
                        realm.executeTransaction { transaction ->
                            transaction.insertOrUpdate(currentFile)
                        }
                        downloadedFiles.add(currentFile)

                    } else {
                        Logger.e(TAG, "file ${currentFile.fileId} as length ${it.length()} but should have ${currentFile.fileSize}")
                        // On a length mismatch the record is reset and the file is not added to
                        // downloadedFiles.
                        DwilenFileR.resetFileForId(context, currentFile.id)
                    }
                }
                        ?: run {
                            // File doesn't exists
                            Logger.e(TAG, "file ${currentFile.fileId} doesn't exists")
                            DwilenFileR.resetFileForId(context, currentFile.id)
                        }
            }
        }

        Logger.i(TAG, "file[${currentFile!!.fileId}].onBluetoothProcessComplete")

        // The index advances whatever the outcome, so a failed file is not retried within this
        // run.
        downloadIndex++
        run()
    }

    /**
     * On error
     * Unable to download, we ask the next one
     * @param error The error
     */
    override fun onError(error: DeviceFileDownloader.ERROR) {

        Logger.e(TAG, "file[${currentFile!!.fileId}].error ${error.name}")

        if (currentFile != null) {

            when (error) {

                // EMPTY_FILE marks the record with status RM.
                DeviceFileDownloader.ERROR.EMPTY_FILE -> {
                    RealmHolder.removable.use { realm ->
                        currentFile!!.status = DwilenFileR.STATUS.RM.ordinal
                        realm.executeTransaction {
                            it.insertOrUpdate(currentFile!!)
                        }
                    }
                }

                DeviceFileDownloader.ERROR.EMPTY_FILE_PHONE -> {
                    // EMPTY_FILE_PHONE resets the record through resetFileForId, the same as a
                    // missing local file after completion.
                    DwilenFileR.resetFileForId(context, currentFile!!.id)
                }

                // EMPTY_CHUNK, ERROR_DEVICE_IO and INVALID_BLOCK_CRC share the retry bookkeeping
                // used in onPacketDeliveringFail.
                DeviceFileDownloader.ERROR.EMPTY_CHUNK -> {
                    RealmHolder.removable.use { realm ->
                        if (currentFile!!.lastDownloadTry == 0L) {
                            currentFile!!.lastDownloadTryCount += 1
                        }
                        currentFile!!.lastDownloadTry = System.currentTimeMillis()
                        realm.executeTransaction {
                            it.insertOrUpdate(currentFile!!)
                        }
                    }
                }

                DeviceFileDownloader.ERROR.ERROR_DEVICE_IO -> {
                    RealmHolder.removable.use { realm ->
                        if (currentFile!!.lastDownloadTry == 0L) {
                            currentFile!!.lastDownloadTryCount += 1
                        }
                        currentFile!!.lastDownloadTry = System.currentTimeMillis()
                        realm.executeTransaction {
                            it.insertOrUpdate(currentFile!!)
                        }
                    }
                }

                DeviceFileDownloader.ERROR.INVALID_BLOCK_CRC -> {
                    RealmHolder.removable.use { realm ->
                        if (currentFile!!.lastDownloadTry == 0L) {
                            currentFile!!.lastDownloadTryCount += 1
                        }
                        currentFile!!.lastDownloadTry = System.currentTimeMillis()
                        realm.executeTransaction {
                            it.insertOrUpdate(currentFile!!)
                        }
                    }
                }

                else -> {
                    // Any other error is only logged, and the record is not changed.
                    Logger.w(TAG, "file[${currentFile!!.fileId}].download ERROR $error")
                }
            }
        }

        // As in onDownloadComplete, the next file is started at once after an error.
        downloadIndex++
        run()
    }

    override fun onDownloadReady() {
        Logger.i(TAG, "file[${currentFile!!.fileId}].download READY")
        // A null lastBlockId, for a new file or one cleared on completion, becomes -1, so the
        // request starts at block 0; otherwise it resumes at the block after the last one saved.
        val lastBlockId = currentFile!!.lastBlockId ?: -1
        download!!.requestBlock((lastBlockId + 1).toLong())
    }

    /**
     * Thrown by writeBlock when getFile returns no local file.
     */
    internal class FileRemovedException : IllegalStateException("file was removed, we need to restart download")

    /**
     * Thrown by writeBlock when the bytes read back at the block's offset differ from the bytes
     * written.
     */
    internal class BlockNotWrittenException : IllegalStateException("file size < block index")

    // endregion
}
