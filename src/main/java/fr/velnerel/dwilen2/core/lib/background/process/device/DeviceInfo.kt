/*
 * Queries the paired device over Bluetooth for its NRF version, all firmware versions, an OBU
 * identifier and, optionally, its file list, and stores what comes back. run() queues the
 * requests. Acknowledgements arrive through onAcknowledge, which routes them by payload type and
 * command to handlers. These handlers update the shared device record or add file entries to
 * completeFileList. The listing is finished either by a part whose split number is 0 or, for
 * firmware starting with "10", 300 ms after the last part; processFinished then reconciles the
 * stored file records.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.util.Arrays

/**
 * When withListFile is false, the file list is never requested, so the process ends in
 * handleOBUVersion instead of after the listing.
 */
class DeviceInfo(context: Context, processListener: ProcessListener, val withListFile:Boolean = true) : BluetoothProcess(context, processListener) {
    companion object {
        private val TAG = "device.info"
    }

    /**
     * Loaded in run(); the handlers update this record in place and save it, and their safe calls
     * skip the update while it is still null.
     */
    private var device : DwilenDeviceR? = null
    /**
     * Set only once the file listing has fully arrived; processFinished writes files to the
     * database only when it is true.
     */
    private var complete = false
    /**
     * Counts retries of the firmware-version request: the failures seeing 0 and 1 retry, and the
     * third failure, seeing 2, stops the process.
     */
    private var failNumber = 0

    override val name get() = TAG

    /**
     * The meaning of command 86 depends on the type: with type 67 it is the all-versions reply,
     * with any other type it is the NRF version reply.
     */
    override fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        if(packet.payload().type() == 67) {
            when (packet.payload().command()) {
                65 -> {
                    handleCompleteFileList(acknowledge)
                }

                86 -> {
                    handleAllVersion(acknowledge)
                }

                122 -> {
                    handleOBUVersion(acknowledge)
                }

            }
        } else if(packet.payload().command() == 86) {
            handleNRFVersion(acknowledge)
        }
    }


    /**
     * Only failed command-86 packets get handling here; a retry also drops any file entries
     * already collected and resets the completion flag.
     */
    override fun onPacketDeliveringFail(packet: Packet) {
        super.onPacketDeliveringFail(packet)
        if (packet.payload().command() == 86) {
            if (failNumber >= 2) {
                Logger.e(TAG, "failed 3 times, stopping device info")
                interrupt()
                processFinished()
            } else {
                Logger.e(TAG, "device info failed, timeout")
                completeFileList.clear()
                complete = false
                PacketQueue.queue(Dictionnary.Packets.allFirmwareVersion(), serialID)
                failNumber++
            }
        }
    }

    /**
     * The device record is loaded before anything is queued so the handlers have a record to
     * update; three requests are queued, four with withListFile.
     */
    override fun run() {
        super.run()
        Logger.d(TAG, "sending deviceinfo messages")
        device = DwilenDeviceR.getPaired()
        PacketQueue.queue(Dictionnary.Packets.infoNRF(), serialID)

        PacketQueue.queue(Dictionnary.Packets.allFirmwareVersion(), serialID);

        PacketQueue.queue(Dictionnary.Packets.obuId(), serialID);
        if(withListFile){
            PacketQueue.queue(Dictionnary.Packets.listAllFiles(), serialID);
        }
    }

    /**
     * Collects entries across all list parts until processFinished persists them.
     */
    private val completeFileList = mutableListOf<DwilenFileR>()

    /**
     * Each entry is a 28-byte record: name in bytes 0-12, size 12-16, offset 16-20, date 20-28,
     * with every numeric field byte-reversed before conversion. A paired device must exist, or the
     * !! below throws.
     */
    private fun fromByteDataToFile(byteData: Array<ByteArray>): List<DwilenFileR> {
        val files = mutableListOf<DwilenFileR>()
        val pairedDevice = DwilenDeviceR.getPaired()
        for(i in byteData.indices) {
            val filename = ByteUtilities.stringTrim(Arrays.copyOfRange(byteData[i], 0, 12))
            val fileSize = ByteUtilities.toUnsignedInt(ByteUtilities.reverse(Arrays.copyOfRange(byteData[i], 12, 16))).toLong()
            val offset = ByteUtilities.toInt(ByteUtilities.reverse(Arrays.copyOfRange(byteData[i], 16, 20)))
            var fileDate = ByteUtilities.toLong(ByteUtilities.reverse(Arrays.copyOfRange(byteData[i], 20, 28)))

            var file = DwilenFileR.getFile(pairedDevice!!.hexAddress, filename)
            // A missing record, or one with status LS or AR, is replaced by a fresh record built
            // from the listed offset and date, and deleteFile is called on that new record; other
            // records are reused.
            if(file == null || file.status == DwilenFileR.STATUS.LS.ordinal || file.status == DwilenFileR.STATUS.AR.ordinal) {
                file = DwilenFileR(pairedDevice.hexAddress, filename, offset, fileDate)
                file.deleteFile(context)
            }
            file.fileSize = fileSize
            // Dates below 100000 are replaced by the current time in milliseconds, e.g. a date of
            // 0 becomes now; this also overwrites the raw date given to a fresh record's
            // constructor.
            if(fileDate < 100000L) {
                fileDate = System.currentTimeMillis()
            }
            file.fileDate = fileDate
            // Ids ending in "zzz" and zero-size files are logged but left out of the result.
            if (file.fileId.endsWith("zzz")) {
                Logger.d(TAG, "found ${file.fileId}")
            } else if(file.fileSize == 0L) {
                Logger.e(TAG, "file is 0 size")
            } else {
                files.add(file!!)
            }
        }

        return files
    }

    private fun handleCompleteFileList(acknowledge: Packet) {
        var finished = false
        // complete is set by the split-number branch below, or by the 300 ms timer for 10.x.
        if(device?.fw_version != null && device!!.fw_version!!.startsWith("10")) {
            // 10.x firmware: the listing ends 300 ms after the last received part
            handler.removeCallbacks(mListAllFilesRunnable)
            handler.postDelayed(mListAllFilesRunnable, 300)
        } else {
            // The first data byte is the split number and 0 marks the last part, e.g. parts
            // numbered 2, 1, 0 finish on the third; a part with no data never finishes the
            // listing.
            val listNumber = acknowledge.payload().data().getOrNull(0)
            if (listNumber != null && listNumber == 0.toByte()) {
                complete = true
                finished = true
            }
            Logger.d(TAG, "list all files, splitnumber : $listNumber")
        }

        // Parsing and appending happen before finishing, so the final part's entries are included
        // in what gets stored.
        val partialList = fromByteDataToFile(Dictionnary.Handlers.fetchFiles(acknowledge))
        completeFileList.addAll(partialList)
        Logger.d(TAG, "file.all.length=${partialList.size}")

        if(finished) {
            onListFilesFinished()
        }
    }

    private fun onListFilesFinished() {
        Logger.d(TAG, "DONE")
        processFinished()
    }

    private val mListAllFilesRunnable = object : Runnable {
        override fun run() {
            // Runs only when no further part arrived within 300 ms, since each part removes and
            // reposts it.
            handler.removeCallbacks(this)
            complete = true
            onListFilesFinished()
        }
    }

    /**
     * Nothing is written unless the listing completed with at least one entry;
     * super.processFinished runs in every case.
     */
    override fun processFinished() {
        if (completeFileList.isNotEmpty() && complete) {
            Logger.d(TAG, "Listing file on dwilen ${device?.name} ${device?.hexAddress}:")
            // Realm's not() negates only the next condition, so this selects this device's files
            // with status DL, UP or RM whose id is absent from the new listing.
            RealmHolder.removable.use { r ->
                val notExisting = r
                        .where(DwilenFileR::class.java)
                        .equalTo("dwilenId", device?.hexAddress)
                        .`in`("status", arrayOf(DwilenFileR.STATUS.DL.ordinal, DwilenFileR.STATUS.UP.ordinal, DwilenFileR.STATUS.RM.ordinal))
                        .not()
                        .`in`("id", completeFileList.map { it.id }.toTypedArray())
                        .findAll()

                // Marking lost files and writing the new listing share one transaction.
                r.executeTransaction {
                    for(nE in notExisting) {
                        Logger.w(TAG, "file ${nE.fileId} not found, marked lost")
                        nE.status = DwilenFileR.STATUS.LS.ordinal
                    }
                    it.insertOrUpdate(completeFileList)
                }

                completeFileList.forEach {
                    Logger.d(TAG, it.toLog())
                }
                Logger.d(TAG, "")
                // Archived records are only logged here, not changed.
                val archivedFiles = r
                        .where(DwilenFileR::class.java)
                        .equalTo("dwilenId", device?.hexAddress)
                        .equalTo("status", DwilenFileR.STATUS.AR.ordinal)
                        .findAll()

                if(!archivedFiles.isEmpty()) {
                    Logger.d(TAG, "Listing archived on dwilen ${device?.name} ${device?.hexAddress}:")
                    archivedFiles.forEach {
                        Logger.d(TAG, it.toLog())
                    }
                } else {
                    Logger.d(TAG, "No archived files")
                }
            }
        } else if(!complete) {
            Logger.w(TAG, "device info process finished but was not complete")
        }
        super.processFinished()
    }

    private fun handleAllVersion(acknowledge: Packet) {
        val allFirmwareVersion = Dictionnary.Handlers.allFirmwareVersion(acknowledge)
        Logger.d(TAG, "allFirmwareVersion : $allFirmwareVersion")
        // With no firmware version stored yet, the last-check and last-download preferences are
        // removed before the version is written.
        if(device?.fw_version.isNullOrBlank()) {
            // no known firmware version yet: clear last check and last download
            PreferenceManager.remove(context, PreferenceConstants.KEY_PREF_LAST_CHECK)
            PreferenceManager.remove(context, PreferenceConstants.KEY_LAST_DOWNLOAD)
        }

        // A missing application version is stored as an empty string.
        device?.fw_version = allFirmwareVersion.cpu_application ?: ""
        device?.cpu_app_fa = allFirmwareVersion.cpu_application_factory
        device?.cpu_bl = allFirmwareVersion.cpu_bootloader
        device?.cpu_bl_fa = allFirmwareVersion.cpu_bootloader_factory
        device?.cpu_test = allFirmwareVersion.cpu_test
        device?.save()

        RealmHolder.important.use {
            // A stored firmware entry for this device is updated only when its version equals the
            // reported application version: DONE if it was waiting for the device's
            // acknowledgement, otherwise ALREADY_UPTODATE.
            val firmware = DwilenFirmware.findForDwilenId(it, device!!.hexAddress)
            if(firmware != null) {
                it.executeTransaction {
                    if(device?.fw_version == firmware.version) {
                        if(firmware.state == DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) {
                            firmware.state = DwilenFirmware.STATE.DONE.ordinal
                        } else {
                            firmware.state = DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal
                        }
                    }
                }
            }
        }
    }

    private fun handleNRFVersion(acknowledge: Packet) {
        if(acknowledge.payload().data().isNotEmpty()) {
            // A reply with no data is logged and leaves the record unchanged.
            val nrfVersion = Dictionnary.Handlers.infoNRF(acknowledge, 1)
            Logger.d(TAG, "nrf_version $nrfVersion")
            device?.nrf_version = nrfVersion ?: ""
            device?.save()
        } else {
            Logger.e(TAG, "handleNRFVersion payload data empty")
        }
    }

    private fun handleOBUVersion(acknowledge: Packet) {
        if(acknowledge.payload().data().isNotEmpty()) {
            val obuID = Dictionnary.Handlers.obuId(acknowledge)
            Logger.d(TAG, "handleOBUVersion read : $obuID")
            // Data made only of 0xFF bytes is stored as an empty identifier rather than the parsed
            // value.
            if(acknowledge.payload().data().all { it == 0xFF.toByte() }){
                device?.obuId = ""
                Logger.i(TAG, "handleOBUVersion is only FF")
            } else {
                device?.obuId = obuID
            }
            device?.save()
        } else {
            Logger.e(TAG, "handleOBUVersion payload data empty")
        }
        // Without a file list there is no listing reply to end the process, so this reply ends it.
        if(!withListFile){
            Logger.d(TAG, "DONE without listfile")
            processFinished()
        }
    }

    override val limitedNumberOfExecutionAllowed = false
}
