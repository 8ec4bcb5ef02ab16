/*
 * Drives the bluetooth work of a session with the device. On connection it marks the paired device
 * as paired and starts a DeviceInfo process. Each time the base class finishes a bluetooth
 * process, it calls back here to pick the next one. Candidates are tried in a fixed order:
 * firmware upload, then file removal, then file download. The first one that the base execute
 * accepts wins, and Config flags narrow which candidates are considered.
 */
package fr.velnerel.dwilen2.core.lib.background.process

import android.content.Context

import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceDownload
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceInfo
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceRemove
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceUpload
import fr.velnerel.dwilen2.core.lib.util.Logger

/**
 * Main constructor to create an instance
 * @param context Context of application to bind feature to
 * @param mOnProcessChangedListener listener informed when the processes are finished
 */
class ProcessManager(context: Context, mOnProcessChangedListener: ProcessManagerListener?) :
        AbstractProcessManager(context, mOnProcessChangedListener) {

    override fun onConnected() {
        // update boolean paired flag
        RealmHolder.important.use { realm ->
            DwilenDeviceR.getPaired(realm, true)?.let { device ->
                realm.executeTransaction {
                    // Only a device still at NONE is changed to PAIRED; any other pairing method
                    // is left as it is.
                    if (DwilenDeviceR.PAIRMETHOD.NONE.name == device.pairMethod) device.pairMethod = DwilenDeviceR.PAIRMETHOD.PAIRED.name
                }
            }
        }

        execute(DeviceInfo(context, this))

        // The flag is set whether or not execute accepted DeviceInfo, and it is later passed to
        // the listener when no process remains.
        hasBluetoothTaskBeenExecutedOnce = true
    }

    override fun executeBluetoothProcessesByPriority(): Boolean {
        var canCheckFirmware = false
        var canRunBluetoothProcess = false

        if (!Config.allowBluetoothProcess) {
            Logger.w(TAG, "bluetooth processes not allowed to run in debug")
            return false
        }
        // Check for available bluetooth task
        if (!isBluetoothSlotAvailable) {
            Logger.w(TAG, "bluetooth task already running " + getBluetoothProcess()?.process?.name)
            return false
        }

        Logger.d(TAG, "check bluetooth process")
        if (!Config.downloadFileOnly && DeviceUpload.pending(context)) {
            // The base class sets updateFirmwareDone when a DeviceUpload completes, so upload is
            // not started again after one has finished.
            if (!updateFirmwareDone) {
                canRunBluetoothProcess = execute(DeviceUpload(context, this))
                if (canRunBluetoothProcess) canCheckFirmware = true
            } else {
                Logger.d(TAG, "update firmware already done")
            }
        }

        if (!Config.firmwareUploadOnly) {
            // Removal needs deleteFiles and is skipped under downloadFileOnly or when upload has
            // already started; a refused upload still lets removal be tried.
            if (Config.deleteFiles && !Config.downloadFileOnly && !canRunBluetoothProcess && DeviceRemove.pending()) {
                canRunBluetoothProcess = execute(DeviceRemove(context, this))
                if (canRunBluetoothProcess) {
                    canCheckFirmware = true
                }
            }

            if (!canRunBluetoothProcess) {
                if (DeviceDownload.pending()) {
                    canRunBluetoothProcess = execute(DeviceDownload(context, this))
                    if (canRunBluetoothProcess) {
                        canCheckFirmware = true
                    }
                }
            }
        }


        // canCheckFirmware is true exactly when a candidate was started; false makes the base
        // onBluetoothProcessComplete tell the listener that the manager is finished.
        if (!canCheckFirmware) {
            Logger.d(TAG, "no bluetooth process canCheckFirmware")
        }
        return canCheckFirmware
    }


    companion object {

        private const val TAG = "manager.process"
    }
}
