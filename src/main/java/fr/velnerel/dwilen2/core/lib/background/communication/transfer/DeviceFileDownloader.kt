/*
 * Downloads a file from the device one 1024-byte block at a time. start queues an OPEN packet in
 * read mode, and the owner feeds every answer through onResponseReceived. That method routes OPEN
 * acknowledgements to openHandling and block answers to blockHandling. Each block answer carries
 * one 128-byte chunk, which is copied into a shared buffer; when chunk 7 arrives, the whole buffer
 * is checked against its CRC16 and then either handed to the listener or requested again. The
 * owner moves the transfer forward by calling requestBlock, and any ID past getEndingBlockID
 * reports completion instead.
 */
package fr.velnerel.dwilen2.core.lib.background.communication.transfer

import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.Payload
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.interfaces.Process
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.MathUtilities

import java.util.Arrays

/**
 * This class keeps tracks of requests and data of an ongoing file download.
 */
internal class DeviceFileDownloader(
    private val mParentProcess: Process,
    private val mFile: DwilenFileR,
    private val mListener: OnDownloadListener
) {

    companion object {
        private const val TAG = "device.file.download"
        /**
         * A reference chunk of 128 zero bytes; a received chunk equal to it is logged but still
         * stored.
         */
        private val EMPTY_CHUNK = ByteArray(128)
    }

    enum class ERROR {
        ERROR_UNSUPPORTED_STATUS,
        ERROR_PARENT_ABORTED,
        ERROR_DEVICE_IO,
        EMPTY_FILE,
        EMPTY_FILE_PHONE,
        EMPTY_CHUNK,
        INVALID_BLOCK_CRC,
        TIMEOUT
    }

    interface OnDownloadListener {
        fun onDownloadReady()
        fun onBlockReceived(blockID: Int, data: ByteArray)
        fun onDownloadComplete()
        fun onError(error: ERROR)
    }

    /**
     * Kept so that a block failing its CRC can be requested again.
     */
    private var lastBlockRequested = 0L
    /**
     * Counts consecutive CRC failures for the current block; it is cleared on success or when the
     * error is reported.
     */
    private var nbRetry = 0

    /**
     * Holds eight 128-byte chunks, and chunk index i lands at offset i * 128.
     */
    private val mBlockBuffer = ByteArray(1024) // data block being reconstructed
    /**
     * Set on the first requestBlock call and used only for the transfer-rate log; -1 means the
     * session has not started.
     */
    private var mTransferSessionStart = -1L

    /**
     * Returns the id of the last block of the file.
     */
    fun getEndingBlockID(): Long {
        // Example: a 2500-byte file gives ceil(2.44) = 3 blocks, so the last ID is 2; a 0-byte
        // file gives -1, so requesting block 0 completes at once.
        return Math.ceil((mFile.fileSize.toFloat() / 1024).toDouble()).toLong() - 1L
    }

    /**
     * Start the transfer by sending an OPEN packet to the device.
     */
    fun start() {
        lastBlockRequested = 0L
        val openPacket = Dictionnary.Packets.openFile(mFile.getFileIDAsByte(), mFile.fileSize, 'R')
        mParentProcess.queue(openPacket)
    }

    // Called when a chunk is received from the device, the state is not important
    private fun completeBlock(index: Int, chunk: ByteArray?) {
        // Expects a non-null chunk of at most 128 bytes; blockHandling has already checked that
        // index is 0 to 7.
        System.arraycopy(chunk!!, 0, mBlockBuffer, index * 128, chunk.size)
    }

    // Reset the buffer
    private fun resetBuffer() {
        Arrays.fill(mBlockBuffer, 0.toByte())
    }

    /**
     * Handles the device's answer to the OPEN packet.
     */
    private fun openHandling(acknowledge: Packet) {
        // Only statuses 0 and 2 are acted on; any other status is ignored and no callback fires.
        when (acknowledge.payload().status().toByte().toInt()) {
            0 -> {
                mListener.onDownloadReady()
            }
            2 -> {
                mListener.onError(ERROR.ERROR_DEVICE_IO)
            }
        }
    }

    private fun blockHandling(packet: Packet, acknowledge: Packet) {
        // The chunk index comes from the answer, the block ID from bytes 6 to 9 of the request
        // that caused it, and the CRC from the two answer bytes after the index.
        val index = ByteUtilities.toInt(acknowledge.payload().data(0, 1))
        val blockID = ByteUtilities.toInt(packet.payload().data(6, 4))
        val crc = acknowledge.payload().data(1, 2)

        val dataBigEndian = acknowledge.payload().data(3, 128)
        val data = Payload.fromBigEndianToLittleEndian(dataBigEndian)

        val endingBlock = getEndingBlockID()

        if (Arrays.equals(data, EMPTY_CHUNK)) {
            Logger.e(TAG, "got empty chunk on $blockID/$endingBlock")
        }

        // mBlockBuffer.size / 128 is 8, so the valid indexes are 0 to 7.
        if (index !in 0 until mBlockBuffer.size / 128) {
            Logger.e(TAG, "invalid chunk index $index on $blockID/$endingBlock")
            return
        }

        completeBlock(index, data)
        // Only chunk 7 triggers the check, so chunks are expected to arrive in order with 7 last;
        // any chunk not received stays zero from the last reset.
        if (index == 7) {
            // if it's the last chunk, we verify the crc16 of the buffer
            val actualCrc = ByteUtilities.CRC16(mBlockBuffer)
            if (!Arrays.equals(crc, actualCrc)) {
                Logger.e(TAG, "crc16.expected ${ByteUtilities.byteArrayToHexString(crc)}, actual ${ByteUtilities.byteArrayToHexString(actualCrc)}")
                // Mismatches with nbRetry at 0, 1 and 2 re-request the block, so the fourth
                // consecutive mismatch reports INVALID_BLOCK_CRC.
                if (nbRetry > 2) {
                    nbRetry = 0 // reset nbRetry
                    mListener.onError(ERROR.INVALID_BLOCK_CRC)
                    return
                }

                resetBuffer()
                nbRetry++
                requestBlock(lastBlockRequested)
            } else {
                nbRetry = 0 // reset nbRetry
                // The listener gets the live buffer, which is zeroed right after the call, so it
                // must copy anything it keeps before returning.
                mListener.onBlockReceived(blockID, mBlockBuffer)
                resetBuffer()
            }
        }
    }

    /**
     * Request a block of the file to the device.
     */
    fun requestBlock(blockID: Long) {
        lastBlockRequested = blockID

        if (mTransferSessionStart == -1L) {
            mTransferSessionStart = System.currentTimeMillis()
        }

        // Any ID past the last block ends the download instead of queueing a request.
        if (blockID > getEndingBlockID()) {
            // Already reached the end
            val timeDiffSec = (System.currentTimeMillis() - mTransferSessionStart) / 1000
            val transferRate = mFile.fileSize.toFloat() / 1024 / timeDiffSec.toFloat()
            Logger.d(TAG, "transfert.speed ${MathUtilities.roundFloat(transferRate, 2)} kB/s")
            mListener.onDownloadComplete()
            return
        }
        // The block ID is passed as the second argument, after four zero bytes.
        val fileID = ByteUtilities.toByteArray(blockID)

        mParentProcess.queue(Dictionnary.Packets.requestBlock(ByteArray(4), fileID))
    }


    fun onResponseReceived(packet: Packet, acknowledge: Packet) {
        // Commands other than 8 and 79 are ignored.
        when (packet.payload().command()) {
            8 -> blockHandling(packet, acknowledge)
            79 -> openHandling(acknowledge)
        }
    }

    private fun retryAfterBusy(packet: Packet) {
        // open file refused because dwilen is busy, retry after a moment
        mParentProcess.delayedQueue(packet, PacketQueue.BUSY_RETRY_DELAY)
    }

}
