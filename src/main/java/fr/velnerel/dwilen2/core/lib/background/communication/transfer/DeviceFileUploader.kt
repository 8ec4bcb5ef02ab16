/*
 * Uploads a firmware file to the device in 1024-byte blocks, each sent as eight 128-byte chunk
 * packets. start does one of two things: it resumes from the block saved in the removable Realm
 * for this device and firmware version, or it stores a fresh record and queues an OPEN packet in
 * write mode. Once the device accepts the OPEN, it asks for blocks itself. onBlockRequest decodes
 * a type and ID from each request, and sendBlock fetches that block from the listener, saves
 * progress and queues its chunks. A request for the all-0xFF block ends the upload, clears the
 * saved progress and marks the firmware as waiting for the device's acknowledgement.
 */
package fr.velnerel.dwilen2.core.lib.background.communication.transfer

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.Payload
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash
import fr.velnerel.dwilen2.core.lib.background.interfaces.Process
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger

import io.realm.Realm

import java.util.Arrays

internal class DeviceFileUploader(private val mParentProcess: Process, val listener: OnUploadListener) {

    companion object {
        private const val TAG = "device.file.upload"
        private const val CHUNK_SIZE = 128
        val BLOCK_SIZE = 1024

        /**
         * The block value the device sends when it wants no further block, which means the bulk
         * upload is finished.
         */
        private val NO_BLOCK = byteArrayOf(0xff.toByte(), 0xff.toByte(), 0xff.toByte(), 0xff.toByte())
    }

    enum class BlockType {
        DATA,
        CRC
    }

    interface OnUploadListener {
        fun onUploadComplete()
        fun onError(code: FIRMWARE_ERROR)
        /**
         * Must return exactly BLOCK_SIZE bytes; null or any other length makes sendBlock report
         * INVALID_BLOCK_SIZE.
         */
        fun getBlock(type: BlockType, blockID: Int): ByteArray?
        fun getFileCRC(): ByteArray
        fun getFileSize(): Long
        fun getFileID(): ByteArray
    }

    /**
     * Set by start and used as the key for the saved progress record, so start must run before any
     * block is sent.
     */
    private var dwilenId = ""

    /**
     * Shared by start, queueBlock and resendLastBlock, so a resend repeats whichever block ID was
     * last set.
     */
    var blockId = 0 // Block currently being sent

    fun start(dwilenId: String, firmwareVersion: String) {
        this.dwilenId = dwilenId

        Logger.v(TAG, "queue.open_file firmware.bin size ${listener.getFileSize()}")
        // try to resume upload
        RealmHolder.removable.use { realm ->
            val flash: DwilenCurrentFirmwareFlash? = realm.where(DwilenCurrentFirmwareFlash::class.java).equalTo("dwilenID", dwilenId).findFirst()
            // Saved progress from a different firmware version is ignored, and the upload starts
            // over.
            if (flash != null && flash.version == firmwareVersion) {
                blockId = flash.blockId
            }
        }

        // Example: while block 5 was being sent, 4 was saved; a resume reads 4, increments it to 5
        // and sends block 5 again without reopening the file.
        if (blockId > 0) {
            // It's currently saved so lets hope this is correct
            blockId++
            Logger.d(TAG, "resumed firmware upload at block ${blockId}")
            sendBlock(BlockType.DATA, blockId)
        } else {
            // start firmware upload process by asking Dwilen a file
            RealmHolder.removable.use { realm ->
                // Set new flash
                val flash = DwilenCurrentFirmwareFlash(dwilenId, firmwareVersion, 0)
                // Overwrites any earlier record for this device with block 0.
                realm.executeTransaction { transactionRealm ->
                    transactionRealm.insertOrUpdate(flash)
                }
            }

            Logger.d(TAG, "starting firmware upload with filesize ${listener.getFileSize()}")
            mParentProcess.queue(Dictionnary.Packets.openFile(listener.getFileID(), listener.getFileSize(), 'W'))
        }
    }

    fun resendLastBlock() {
        Logger.e(TAG, "resending $blockId after timeout")
        sendBlock(BlockType.DATA, blockId)
    }


    /**
     * Callback called when the Dwilen request a block.
     */
    fun onBlockRequest(packet: Packet) {
        val different = packet.payload().data(6, 4)
        // Bytes 6 to 9 of the request hold the typed block ID, and four 0xFF bytes mark the end.
        if (Arrays.equals(different, NO_BLOCK)) {
            // [BULK END] firmware bulk upload is complete
            DwilenCurrentFirmwareFlash.reset(dwilenId)
            DwilenFirmware.setState(dwilenId, DwilenFirmware.STATE.WAIT_DWILEN_ACK)

            listener.onUploadComplete()
        } else { // This is an actual file block request
            queueBlock(different)
        }
    }

    /**
     * The top 4 bits of the 32-bit value give the type: 0 is data, 1 is CRC, and anything else is
     * treated as data. For example, 0x10000003 is CRC block 3.
     */
    private fun getBlockType(typedBlockID: ByteArray): BlockType = when (ByteUtilities.toInt(typedBlockID) ushr 28) {
        0x0 -> BlockType.DATA
        0x1 -> BlockType.CRC
        else -> BlockType.DATA
    }

    /**
     * Keeps the low 28 bits and drops the type.
     */
    private fun getBlockID(typedBlockID: ByteArray): Int = ByteUtilities.toInt(typedBlockID) and 0x0FFFFFFF

    private fun queueBlock(typedblockID: ByteArray) {
        val blockType: BlockType = getBlockType(typedblockID)
        blockId = getBlockID(typedblockID)

        sendBlock(blockType, blockId)
    }

    /**
     * The blockId parameter shadows the field; queueBlock sets the field before calling.
     */
    fun sendBlock(type: BlockType, blockId: Int) {
        val block = listener.getBlock(type, blockId)
        if (block == null || block.size != BLOCK_SIZE) {
            // Send error and return
            listener.onError(FIRMWARE_ERROR.INVALID_BLOCK_SIZE)
            return
        }

        // Update actual block on the realm
        if (blockId > 0) {
            // Stores blockId - 1, the block before the one in flight, so a resume resends that
            // in-flight block. Block 0 is not stored, which leaves the record at 0, so a resume
            // reopens the file.
            RealmHolder.removable.use {
                it.executeTransaction { realm: Realm ->
                    realm.where(DwilenCurrentFirmwareFlash::class.java).equalTo("dwilenID", dwilenId).findFirst()?.let { flash: DwilenCurrentFirmwareFlash ->
                        flash.blockId = blockId - 1
                    }
                }
            }
        }

        // Slice chunks from the current block
        val chunks = sliceBlock(block)
        // All chunks of one block share a single order value, and the command field carries the
        // chunk index 0 to 7.
        val order = Payload.getNextOrder()

        for (i in chunks.indices) {
            // queue chunk
            val payload = Payload.Builder()
                .type(66)
                .order(order)
                .command(i)
                .parameter(byteArrayOf(0xFF.toByte(), 0xFF.toByte()))
                // Reverse only the data
                .parameter(ByteUtilities.reverse(chunks[i]))
                .create()

            val packet = Packet.Builder()
                .payload(payload)
                .create()

            mParentProcess.queue(packet)
        }
    }

    private fun sliceBlock(block: ByteArray): Array<ByteArray> {
        // BLOCK_SIZE / CHUNK_SIZE gives 8 chunks; because sendBlock only passes 1024-byte blocks,
        // the loop fills all of them.
        val chunks = Array(BLOCK_SIZE / CHUNK_SIZE) { ByteArray(CHUNK_SIZE) }

        var i = 0
        while (i <= block.size - CHUNK_SIZE) {
            chunks[i / CHUNK_SIZE] = Arrays.copyOfRange(block, i, i + CHUNK_SIZE)
            i += CHUNK_SIZE
        }

        return chunks
    }

    fun onResponseReceived(packet: Packet, acknowledge: Packet) {
        when (packet.payload().command()) {
            79 -> handleOpen(packet, acknowledge)
        }
    }

    // Dwilen requests a file in order to write to itself
    private fun handleOpen(packet: Packet, acknowkedge: Packet) {
        when (acknowkedge.payload().status().toByte().toInt()) {
            // Statuses 0 and 0x55 start with data block 0, since the two zero bytes decode to type
            // DATA and ID 0; any status not listed here is ignored.
            0, 0x55 -> {
                Logger.d(TAG, "received ack, starting firmware upload at block 0")
                // we send a request block(start at 0)
                queueBlock(byteArrayOf(0, 0))
            }
            0x56 -> {
                // Status 0x56 ends the upload at once, without sending any block.
                listener.onUploadComplete()
            }
            1, 0x43 -> {
                // Statuses 1 and 0x43 re-queue the same OPEN packet after the busy delay.
                mParentProcess.delayedQueue(packet, PacketQueue.BUSY_RETRY_DELAY)
            }
            2 -> {
                // Status 2 is only logged, and no block is sent.
                Logger.v(TAG, "queue.create_file")
            }
        }
    }
}
