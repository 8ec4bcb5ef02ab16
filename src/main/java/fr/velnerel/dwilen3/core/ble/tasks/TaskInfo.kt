/*
 * Reads a device's configuration characteristics over an open BLE connection and stores each value
 * through update functions on the saved device or monitoring records, running the whole read as a
 * task Observable. Below Android M the same sequential chain also reads the monitoring
 * characteristics. One 10-second timeout covers the chain. On success the phone's battery level is
 * logged, an error is passed to the emitter, and finish is called once the chain ends. A companion
 * helper reads the two comkey halves and stores them joined on the saved device.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.logBleError
import fr.velnerel.dwilen3.core.readOnDevice
import fr.velnerel.dwilen3.core.readOnMonitoring
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The id is passed to every read, so each update lands on that one device's records.
 */
class TaskInfo(context: Context, val id: String) : Task(context) {
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        // Monitoring values are only read here below Android M
        val complementaryList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and above the chain holds only the three configuration reads.
            emptyList()
        } else {
            listOf(
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_TEMP,
                    MonitoringData::updateTemp
                ),
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_BATT,
                    MonitoringData::updateBatt
                ),
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_SOLAR,
                    MonitoringData::updateSolar
                ),
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_STATE,
                    MonitoringData::updateStatus
                ),
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_ENERGY,
                    MonitoringData::updateEnergy
                ),
                rxBleConnection.readOnMonitoring(
                    id,
                    DwilenUUID.MONITORING.CHAR_TEMP,
                    MonitoringData::updateTemp
                )
            )
        }

        // Completable.concat subscribes each read only after the previous one completes, so the
        // reads run one at a time and the first failure skips the rest.
        return Observable.create { emitter ->
            listOf(
                rxBleConnection.readOnDevice(
                    id,
                    DwilenUUID.CONFIG.CHAR_VERSION,
                    DwilenDevice::updateFirmwareVersion
                ),
                rxBleConnection.readOnDevice(
                    id,
                    DwilenUUID.CONFIG.CHAR_BOOTLOADER,
                    DwilenDevice::updateBootloaderVersion
                ),
                rxBleConnection.readOnDevice(
                    id,
                    DwilenUUID.CONFIG.CHAR_SUSPEND,
                    DwilenDevice::updatePauseEndTime
                )
            )
                .plus(complementaryList)
                .let { Completable.concat(it) }
                .doFinally {
                    // doFinally sits above timeout, so it also runs when the timeout disposes the
                    // reads. On success it runs after the completion callback below.
                    finish(emitter)
                }
                .timeout(10, TimeUnit.SECONDS)
                .subscribe({
                    // Reached only when every read completed within the 10 seconds.
                    logBatteryPercentage()
                }, { error ->
                    emitter.tryOnError(error)
                })
                .apply {
                    // Disposing the task Observable therefore disposes the whole read chain.
                    emitter.setDisposable(this)
                }
        }
    }

    private fun logBatteryPercentage() {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // battery broadcast, or null, in which case null is logged.
        val batteryStatus = context.registerReceiver(null, intentFilter)
        val batteryLevel = batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Level times 100 is integer math before the float division, so level 45 with scale
            // 100 gives 45.0.
            level * 100 / scale.toFloat()
        }
        Logger.d("Pourcentage de batterie du smartphone == $batteryLevel")
    }

    companion object {
        internal fun readComkey(connection: RxBleConnection, id: String): Completable {

            // Each half logs its own characteristic name on error before the failure reaches the
            // zip.
            val lsbSingle = connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_LSB.uuid)
                .doOnError { logBleError(it) { "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_LSB.name} (${DwilenUUID.INFO.CHAR_COMKEY_LSB.serviceName})" } }

            val msbSingle = connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_MSB.uuid)
                .doOnError { logBleError(it) { "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_MSB.name} (${DwilenUUID.INFO.CHAR_COMKEY_MSB.serviceName})" } }

            // zip waits for both reads and puts the LSB bytes before the MSB bytes, so [1,2] and
            // [3,4] give [1,2,3,4]. If either read fails, nothing is stored.
            return lsbSingle
                .zipWith(msbSingle) { lsb, msb ->
                    lsb.plus(msb)
                }
                // Stores the full comkey on the device saved in Realm
                .doOnSuccess { data ->
                    Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                        // If no saved device matches id, the ?. call skips the update and the
                        // Completable still completes.
                        DwilenDevice.getFromId(this, id)?.updateComkey(data)
                    }
                }
                .ignoreElement()
        }
    }
}
