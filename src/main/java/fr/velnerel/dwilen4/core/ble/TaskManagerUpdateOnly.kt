/*
 * Overrides the two hooks of AbstractTaskManager so that a session queues only a first-pairing
 * task and reads the version and key values of the device. The constructor passes every argument
 * to the base class unchanged.
 */
package fr.velnerel.dwilen4.core.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.ble.tasks.TaskFirstPairing
import fr.velnerel.dwilen4.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen4.core.readOnDevice
import io.reactivex.Completable

class TaskManagerUpdateOnly(context: Context,
                            deviceId: String,
                            onTaskManagerRefreshed: () -> Unit,
                            onTaskManagerConnected: () -> Unit,
                            onTaskManagerNoBluetooth: () -> Unit,
                            onTaskManagerDisconnected: () -> Unit) : AbstractTaskManager(
        context, deviceId, onTaskManagerRefreshed, onTaskManagerConnected, onTaskManagerNoBluetooth, onTaskManagerDisconnected) {
    override fun startTasks() {
        // Nothing is queued when taskQueue is null.
        taskQueue?.queue(TaskFirstPairing(context, deviceId))
    }

    override fun onRead(rxBleConnection: RxBleConnection): Completable {
        // Completable.concat subscribes to each read only after the previous one completes, so the
        // firmware, bootloader and hardware versions are read in that order before the
        // communication key, each paired with the DwilenDevice update function named beside it;
        // the first error ends the chain and skips the remaining reads.
        return Completable.concat(listOf(rxBleConnection.readOnDevice(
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
                TaskInfo.readComkey(
                    rxBleConnection,
                    deviceId
                )
        ))
    }
}
