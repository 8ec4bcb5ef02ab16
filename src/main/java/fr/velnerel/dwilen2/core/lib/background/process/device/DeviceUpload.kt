/*
 * Flashes a firmware file onto the paired device in blocks that the device requests one at a time.
 * run picks the firmware through getFirmwareForPairedDwilen, wraps it in a LocalFile and starts a
 * DeviceFileUploader with this class as its listener. Block requests then arrive as
 * OnBlockRequestEvent: each one re-arms a watchdog runnable and goes to the uploader, which calls
 * back into getFileID, getFileCRC, getFileSize and getBlock. Completion or error updates the
 * stored firmware state, clears flash progress, records KEY_LAST_UPLOAD and ends the process. The
 * companion's pending limits automatic runs to one per calendar day.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.api.DwilenNotification
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.event.eventSearchingUpdate
import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.transfer.DeviceFileUploader
import fr.velnerel.dwilen2.core.lib.background.communication.transfer.FIRMWARE_ERROR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash
import fr.velnerel.dwilen2.core.lib.background.event.OnBlockRequestEvent
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.process.LocalFile
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.FirmwareUtils
import fr.velnerel.dwilen2.core.lib.util.Logger
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import org.greenrobot.eventbus.Subscribe

internal class DeviceUpload(context: Context, processListener: ProcessListener) :
    BluetoothProcess(context, processListener), DeviceFileUploader.OnUploadListener {
    /**
     * Six minutes, which is longer than the five-minute wait given to the last block.
     */
    override val STALLED_TIMEOUT: Long
        get() = TimeUnit.MINUTES.toMillis(6)

    /**
     * Set only by run; the getters and onMessageEvent dereference it with !!, so they must not run
     * before run has set it.
     */
    private var mLocalFile: LocalFile? = null
    private var mUpload: DeviceFileUploader? = null

    /**
     * Both are copied from the firmware record in run and used by the completion and error
     * handlers; they stay null if run stops early.
     */
    private var dwilenId: String? = null
    private var version: String? = null

    override val name: String
        get() = TAG

    /**
     * The file length is checked twice: once on the File itself and once as LocalFile reads it,
     * and either being zero ends in INVALID_OR_MISSING_FILE.
     */
    override fun run() {
        super.run()
        val firmware = getFirmwareForPairedDwilen(context)
        val firmwareFile = firmware?.firmwareFile
        if (firmware == null || firmwareFile == null || firmwareFile.length() <= 0) {
            Logger.e(TAG, "upload firmware cancelled, no firmware found or file size == 0")
            onError(FIRMWARE_ERROR.INVALID_OR_MISSING_FILE)
            return
        }
        dwilenId = firmware.dwilenId
        version = firmware.firmwareVersion
        mLocalFile = LocalFile(firmwareFile)
        if (mLocalFile!!.fileSize > 0) {
            Logger.i(TAG, "starting flash with firmware ${firmwareFile.name}")
            mUpload = DeviceFileUploader(this, this)
            mUpload?.start(firmware.dwilenId!!, firmware.firmwareVersion!!)
        } else {
            Logger.e(TAG, "upload firmware cancelled, couldn't read firmware size == 0")
            onError(FIRMWARE_ERROR.INVALID_OR_MISSING_FILE)
        }
    }

    private val TIMEOUT_DISCONNECT = TimeUnit.SECONDS.toMillis(3)
    private val TIMEOUT_DISCONNECT_LAST_BLOCK = TimeUnit.MINUTES.toMillis(5)
    private var timeoutNumber = 0
    /**
     * Watchdog for block requests: the first two firings resend the last block and re-post
     * themselves 3 s later, and the third firing (timeoutNumber == 2) fails with TIMEOUT_REQUEST.
     * onMessageEvent resets the count, so only three firings in a row with no new request end the
     * upload.
     */
    private val mDisconnectOnTimeoutRequestBlock = object : Runnable {
        override fun run() {
            if (timeoutNumber == 2) {
                handler.removeCallbacks(this)
                Logger.e(TAG, "Timeout on request block, we stop the process")
                onError(FIRMWARE_ERROR.TIMEOUT_REQUEST)
            } else {
                handler.postDelayed(this, TIMEOUT_DISCONNECT)
                mUpload?.resendLastBlock()
            }
            timeoutNumber++
        }
    }

    /**
     * The block id is the 4 bytes at offset 6 of the payload. maxBlock counts 1024-byte blocks
     * rounded up: a 2500-byte file gives ceil(2.44) = 3, so ids 0 to 2 are valid.
     */
    @Subscribe
    fun onMessageEvent(event: OnBlockRequestEvent) {
        delayStalledTask()
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)
        timeoutNumber = 0
        Logger.d(TAG, "onMessageEvent block request")
        val blockId = ByteUtilities.toInt(event.mPacket.payload().data(6, 4))
        Logger.d(TAG, "device request block $blockId")
        val maxBlock = ceil(mLocalFile!!.fileSize / 1024.0).toInt()
        // An id past the last block puts the firmware back to TO_UPLOAD and clears the flash
        // progress. CRC ids (0x1 in the top 4 bits, as DeviceFileUploader reads them) go on to mUpload.
        if (blockId >= maxBlock && blockId ushr 28 != 1) {
            // invalid block number
            DwilenFirmware.setState(dwilenId!!, DwilenFirmware.STATE.TO_UPLOAD)
            DwilenCurrentFirmwareFlash.reset(dwilenId)
            onError(FIRMWARE_ERROR.INVALID_BLOCK_REQUEST)
            Logger.e(TAG, "ERROR device requested a block too many")
        } else {
            // Each consecutive request for the id the uploader already holds raises the count. The
            // fourth such repeat fails with TOO_MANY_REQUEST.
            if (mUpload != null && mUpload?.blockId == blockId) {
                blockRequestCount++
                if (blockRequestCount > 3) {
                    onError(FIRMWARE_ERROR.TOO_MANY_REQUEST)
                    return
                }
            } else {
                blockRequestCount = 0
            }

            // The last block gets five minutes before the watchdog first fires, and other blocks
            // get three seconds.
            if (blockId == maxBlock - 1) {
                handler.postDelayed(mDisconnectOnTimeoutRequestBlock, TIMEOUT_DISCONNECT_LAST_BLOCK)
            } else {
                handler.postDelayed(mDisconnectOnTimeoutRequestBlock, TIMEOUT_DISCONNECT)
            }
            // The watchdog is armed before the packet is handed on, so a reply that never comes
            // still triggers a resend.
            mUpload!!.onBlockRequest(event.mPacket)
        }
    }

    /**
     * "firmware.bin" is exactly 12 bytes, so no padding is added here. A shorter name would be
     * zero-padded to 12 bytes, and a longer one would be sent as it is.
     */
    override fun getFileID(): ByteArray {
        val lengthID = 12
        var res = "firmware.bin".toByteArray()
        if (res.size < lengthID) { //pad the fileID
            val filePadding = ByteArray(lengthID - res.size) { 0x00 }
            res += filePadding
        }

        return res
    }

    override fun getFileCRC(): ByteArray {
        return mLocalFile!!.fileCRC
    }

    override fun getFileSize(): Long {
        // Reads the length from the File directly rather than from LocalFile.fileSize.
        return mLocalFile!!.file.length()
    }

    /**
     * A CRC request returns a table of 256 CRC32 values, 4 bytes each, one per 1024-byte slice,
     * with zeros after the end of the file. A 2500-byte file gives three CRCs followed by 253 zero
     * entries. Progress is sent with the block id negated for CRC requests. Data blocks are sliced
     * by DeviceFileUploader.BLOCK_SIZE.
     */
    override fun getBlock(type: DeviceFileUploader.BlockType, blockID: Int): ByteArray? {
        Logger.d(TAG, "firmware.block[$blockID].sending")
        return if (type == DeviceFileUploader.BlockType.CRC) {
            broadcastProgress(-blockID)
            var crc32ListRes = ByteArray(0)
            for (i in 0..255) {
                if (i * 1024 < mLocalFile!!.fileSize) {
                    val data = mLocalFile!!.getFileSlice(i * 1024, (i + 1) * 1024)
                    val crc32 = ByteUtilities.CRC32(data)
                    crc32ListRes += crc32
                } else {
                    val paddingCrc32 = ByteArray(4) { 0 }
                    crc32ListRes += paddingCrc32
                }
            }
            crc32ListRes
        } else {
            broadcastProgress(blockID)
            val start = blockID * DeviceFileUploader.BLOCK_SIZE
            val end = (blockID + 1) * DeviceFileUploader.BLOCK_SIZE
            mLocalFile!!.getFileSlice(start, end)
        }
    }

    /**
     * Counts consecutive requests for the same block. It is reset whenever a different id arrives.
     */
    private var blockRequestCount = 0

    override fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        mUpload!!.onResponseReceived(packet, acknowledge)
    }

    /**
     * processFinished runs first, which stores the upload time. The state then moves to
     * WAIT_DWILEN_ACK rather than done.
     */
    override fun onUploadComplete() {
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)
        Logger.v(TAG, "onUploadComplete")
        processFinished()

        version?.let {
            BroadcastRegistry.Process.uploadFirmwareFinished(context, it)
            eventSearchingUpdate.accept(SearchingUpdateEvent.InstallFinish(it))
        }

        DwilenDeviceR.getPaired()?.let { device ->
            Dwilen2Api.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.FOTA_DONE, device)
        }
        DwilenCurrentFirmwareFlash.reset(dwilenId)
        DwilenFirmware.setState(dwilenId, DwilenFirmware.STATE.WAIT_DWILEN_ACK)
    }

    /**
     * Only timeouts and repeated requests put the firmware back to TO_UPLOAD and clear progress
     * here. INVALID_BLOCK_REQUEST has already done this in onMessageEvent, and other codes leave
     * the state as it is. Every error sends a fail beacon and ends the process.
     */
    override fun onError(code: FIRMWARE_ERROR) {
        handler.removeCallbacks(mDisconnectOnTimeoutRequestBlock)

        if (code == FIRMWARE_ERROR.TIMEOUT_REQUEST || code == FIRMWARE_ERROR.TOO_MANY_REQUEST) {
            PreferenceManager.set(context, PreferenceConstants.KEY_LAST_UPLOAD, System.currentTimeMillis())
            DwilenCurrentFirmwareFlash.reset(dwilenId)
            DwilenFirmware.setState(dwilenId, DwilenFirmware.STATE.TO_UPLOAD)
        }

        interrupt()
        Logger.e(TAG, "||                     ERROR ${code.name}")
        Logger.e(TAG, "-----------------------------------------")

        Dwilen2Api.Beacon.generateAndSendFailBeacon(
            context,
            FailContext.FOTA_BOOTLOADER,
            FailReason.ERROR,
            "error ${code.name}",
            dwilenId
        )


        processFinished()
    }


    /**
     * Also cancels the firmware-upload notification.
     */
    override fun interrupt() {
        super.interrupt()
        BroadcastRegistry.Process.cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)
    }

    /**
     * Writing KEY_LAST_UPLOAD on every finish, success or failure, is what checkLastUpload reads
     * to hold the next automatic attempt until the next day.
     */
    override fun processFinished() {
        PreferenceManager.set(context, PreferenceConstants.KEY_LAST_UPLOAD, System.currentTimeMillis())
        super.processFinished()
    }

    /**
     * The division here is integer division, so ceil has no effect: 2500 bytes gives maxBlock 2,
     * and block 1 then reports 50 percent. Files under 1024 bytes give 0, and nothing is
     * broadcast.
     */
    private fun broadcastProgress(blockID: Int) {
        val maxBlock = ceil((mLocalFile!!.fileSize.toLong() / 1024).toDouble()).toInt()
        if (maxBlock == 0) {
            return
        }
        val filename = mLocalFile!!.file.name
        BroadcastRegistry.Process.uploadFirmwareProgress(context, filename, (blockID * 100.0 / maxBlock).toInt())
    }

    /**
     * Passes false, so the once-a-day limit is not applied when deciding whether to execute.
     */
    override fun shouldExecute(context: Context): Boolean = pending(context, false)

    companion object {

        private const val TAG = "device.upload"


        // With checkLastUpdate true, a firmware file counts as pending only on a new calendar day
        // since the last upload. Config.allowFOTA must also be set. An IOException is logged and
        // read as not pending.
        fun pending(context: Context, checkLastUpdate: Boolean = true): Boolean {
            try {
                if (Config.allowFOTA && (checkLastUpload(context) || !checkLastUpdate)) {
                    return getFirmwareForPairedDwilen(context)?.firmwareFile != null
                }
            } catch (e: IOException) {
                Logger.e(TAG, e)
            }

            return false
        }

        // Compares midnight today with midnight of the day after the last upload. For a last
        // upload at 23:50, uploads are allowed again from 00:00 ten minutes later. A stored 0
        // makes the result true.
        fun checkLastUpload(context: Context): Boolean {
            val current = Calendar.getInstance()

            current[Calendar.HOUR_OF_DAY] = 0
            current[Calendar.MINUTE] = 0
            current[Calendar.SECOND] = 0
            current[Calendar.MILLISECOND] = 0

            val lastUpload =
                PreferenceManager.getLong(context, PreferenceConstants.KEY_LAST_UPLOAD, 0)

            val nextUpload = Calendar.getInstance()
            nextUpload.timeInMillis = lastUpload
            nextUpload.add(Calendar.DAY_OF_MONTH, 1)

            nextUpload[Calendar.HOUR_OF_DAY] = 0
            nextUpload[Calendar.MINUTE] = 0
            nextUpload[Calendar.SECOND] = 0
            nextUpload[Calendar.MILLISECOND] = 0

            val res = current.timeInMillis >= nextUpload.timeInMillis

            val lastUploadText = if (lastUpload == 0L) "never" else Date(lastUpload).toString()

            Logger.d(
                TAG,
                "lastUpload was $lastUploadText, should upload new firmware (if exists) ? $res "
            )

            return res
        }

        // Returns null when no device is paired or its firmware version is unknown. Otherwise it
        // returns a FirmwareInfo whose file is null when the stored version matches the device
        // (unless forced), or when the file is missing or empty. An empty file is also deleted.
        // The id and version are filled in whenever a firmware record exists, even when the file
        // is null.
        fun getFirmwareForPairedDwilen(context: Context): FirmwareInfo? {
            val device = DwilenDeviceR.getPaired() ?: return null

            val deviceVersion = device.fw_version ?: return null

            return RealmHolder.important.use { realm ->
                val firmware = DwilenFirmware.findForDwilenId(realm, device.hexAddress)

                var firmwareFile: File? = null
                var env: String? = null
                if (firmware != null) {
                    if (firmware.version != deviceVersion || Config.forceFlashFirmwareIfSameVersion) {
                        Logger.d(TAG, "new version found for device : ${firmware.version}")
                        firmwareFile = FirmwareUtils.getFirmware(context, firmware.version)
                        env = firmware.env
                    } else {
                        Logger.d(TAG, "device already in latest version ${firmware.version}")
                    }
                } else {
                    Logger.d(TAG, "no update found (task platform download was never run)")
                }

                val dwilenId = firmware?.dwilenID
                val firmwareVersion = firmware?.version
                if (firmwareFile == null || !firmwareFile.exists()) {
                    Logger.e(TAG, "update file wasn't found, cancelling")
                    firmwareFile = null
                } else if (firmwareFile.length() == 0L) {
                    Logger.e(TAG, "update had no size, removing")
                    firmwareFile.delete()
                    firmwareFile = null
                }
                FirmwareInfo(dwilenId, firmwareVersion, firmwareFile, env)
            }
        }
    }

    /**
     * Holds the result of getFirmwareForPairedDwilen. Every field may be null, so callers check
     * the file before using the rest.
     */
    data class FirmwareInfo(
        val dwilenId: String? = null,
        val firmwareVersion: String? = null,
        val firmwareFile: File? = null,
        var env: String? = null,
    )
}
