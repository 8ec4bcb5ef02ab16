/*
 * A task manager that only reads the device's version information and communication key, then
 * queues the first-pairing task; all constructor callbacks go unchanged to AbstractTaskManager.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.dwilen3bis.core.ble.tasks.TaskFirstPairing
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.readOnDevice

import io.reactivex.Completable

class TaskManagerUpdateOnly(
    context: Context,
    deviceId: String,
    onTaskManagerFinished: () -> Unit,
    onTaskManagerConnected: () -> Unit,
    onTaskManagerNoBluetooth: () -> Unit,
    onTaskManagerDisconnected: () -> Unit,
    startUpdate: (String) -> Unit
) : AbstractTaskManager(
    context,
    deviceId,
    onTaskManagerFinished,
    onTaskManagerConnected,
    onTaskManagerNoBluetooth,
    onTaskManagerDisconnected,
    startUpdate
) {

    override fun onRead(rxBleConnection: RxBleConnection): Completable {
        // concat runs the four reads one after another, each starting only when the previous one
        // completes, and writes the firmware, bootloader and hardware versions into the device
        // with this ID; an error in any read ends the chain and skips the reads after it.
        return Completable.concat(
            listOf(
                rxBleConnection.readOnDevice(
                    deviceId,
                    DwilenUUID.CONFIG.CHAR_VERSION,
                    DwilenDevice::updateFirmwareVersion
                ),
                rxBleConnection.readOnDevice(
                    deviceId,
                    DwilenUUID.CONFIG.CHAR_BOOTLOADER,
                    DwilenDevice::updateBootloaderVersion
                ),
                rxBleConnection.readOnDevice(
                    deviceId,
                    DwilenUUID.INFO.CHAR_HW_VERSION,
                    DwilenDevice::updateHwVersion
                ),
                TaskInfo.readComkey(rxBleConnection, deviceId)
            )
        )
    }

    override fun startTasks() {
        // When taskQueue is null, the ?. call skips queuing and no task starts.
        taskQueue?.queue(TaskFirstPairing(context, deviceId))
    }
}
