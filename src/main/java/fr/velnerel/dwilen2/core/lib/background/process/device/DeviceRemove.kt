/*
 * Removes files from a connected device one at a time, taking the list from
 * DwilenFileR.getListToRemove() when run starts. Each step advances mCurrentFileIndex and queues a
 * removeFile packet under serialID. The acknowledgment for command 85 updates that file's record,
 * deletes its local cached copy on success, saves it to Realm and triggers the next step. run must
 * be called before any acknowledgment arrives, because onAcknowledge reads the list snapshot that
 * run sets.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.io.IOException

class DeviceRemove(context: Context, processListener: ProcessListener) : BluetoothProcess(context, processListener) {

    private var mPendingFiles: List<DwilenFileR>? = null
    /**
     * Starts at -1 so the first increment in removeNextInQueue selects index 0.
     */
    private var mCurrentFileIndex = -1

    override val name: String
        get() = TAG

    override fun run() {
        super.run()
        mPendingFiles = fileList
        removeNextInQueue()
    }

    private fun removeNextInQueue() {
        // With three pending files, indexes 0, 1 and 2 each queue a packet, and the fourth call,
        // at 3, finishes the process; a null or empty list finishes on the first call.
        mCurrentFileIndex++
        if (mPendingFiles != null && mPendingFiles!!.size > mCurrentFileIndex) {
            broadcastProgress()
            Logger.i(TAG, "file[${mPendingFiles!![mCurrentFileIndex].fileId}][device].remove")
            PacketQueue.queue(Dictionnary.Packets.removeFile(mPendingFiles!![mCurrentFileIndex].getFileIDAsByte()),
                    serialID)
        } else {
            processFinished()
        }
    }

    override fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        if (packet.payload().command() == 82) {
            processFinished()
        } else if (packet.payload().command() == 85) {
            val file = mPendingFiles!![mCurrentFileIndex]
            // Status 2 is logged as a failure and only stamps the attempt time; any other status
            // marks the file removed.
            if (acknowledge.payload().status() == 2) {
                Logger.e(TAG, "file[${file.fileId}][device].remove ERROR")

                file.lastRemoveTry = System.currentTimeMillis()
            } else {
                Logger.i(TAG, "file[${file.fileId}][device].removed")

                file.lastRemoveTry = 0
                file.status = DwilenFileR.STATUS.AR.ordinal

                // Remove the local cached copy
                file.getFile(context)?.let {
                    try {
                        if (it.exists() && !it.delete()) {
                            Logger.e(TAG, "file[${mPendingFiles!![mCurrentFileIndex].fileId}][cache].remove ERROR")
                        }
                    } catch (e: IOException) {
                        Logger.e(TAG, e)
                    }
                }
            }

            // The record is saved after either outcome, before moving on to the next file.
            RealmHolder.removable.use {
                it.executeTransaction { realm ->
                    realm.insertOrUpdate(file)
                }
            }

            removeNextInQueue()
        }
    }

    private fun broadcastProgress() {

    }

    companion object {

        private val TAG = "device.remove"

        fun pending(): Boolean {
            val dwilenFiles = DwilenFileR.getListToRemove()
            Logger.d(TAG, "files to remove " + dwilenFiles.size)
            return dwilenFiles.size > 0
        }

        /**
         * Queries again on every access, so run and pending each see the current list.
         */
        private val fileList: List<DwilenFileR>
            get() = DwilenFileR.getListToRemove()

    }
}
