/*
 * Reads a device's firmware, bootloader and pause-end characteristics over BLE, stores each value
 * on the device's database record, then logs the phone's battery level. start runs these reads one
 * after another inside an Observable and calls finish on the emitter when the chain ends. On
 * Android below API 23 the same chain also reads the monitoring characteristics. readComkey is a
 * separate helper that reads two characteristic halves, joins them and saves the result on the
 * device record.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.MonitoringData
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.logBleError
import fr.velnerel.dwilen3bis.core.readOnDevice
import fr.velnerel.dwilen3bis.core.readOnMonitoring
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class TaskInfo(context: Context, val id: String) : Task(context) {

    companion object {
        /**
         * Both reads are zipped, so the Completable fails if either read fails. The halves are
         * joined LSB first, e.g. [a,b] and [c,d] give [a,b,c,d].
         */
        internal fun readComkey(connection: RxBleConnection, id: String): Completable =
            connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_LSB.uuid)
                .doOnError { e ->
                    e.logBleError {
                        "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_LSB.name}" +
                            " (${DwilenUUID.INFO.CHAR_COMKEY_LSB.serviceName})"
                    }
                }
                .zipWith(
                    connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_MSB.uuid)
                        .doOnError { e ->
                            e.logBleError {
                                "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_MSB.name}" +
                                    " (${DwilenUUID.INFO.CHAR_COMKEY_MSB.serviceName})"
                            }
                        },
                    BiFunction { lsb: ByteArray, msb: ByteArray -> lsb + msb }) // LSB bytes followed by MSB bytes
                .doOnSuccess { data ->
                    // Persist it on DB
                    RealmHolder.libraryRealm.use { realm ->
                        if (realm.isInTransaction) {
                            // Realm throws if executeTransaction is called while a transaction is
                            // already open, so an open transaction is reused. If no device matches
                            // id, nothing is saved and the Completable still completes.
                            DwilenDevice.getFromId(realm, id)?.updateComkey(data)
                        } else {
                            realm.executeTransaction {
                                DwilenDevice.getFromId(it, id)?.updateComkey(data)
                            }
                        }
                    }
                }
                .ignoreElement()
    }

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        // On API 23 and above this list is empty, so only the three config reads run.
        val batchMonitoringCompletable: List<Completable> = if (Build.VERSION.SDK_INT >= 23)
            emptyList()
        else
            listOf(
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp))


        // Completable.concat runs the reads in list order and stops at the first failure. The
        // timeout covers the whole chain, not each read. doFinally sits upstream of the timeout,
        // so finish runs on success, on error, and also when a timeout disposes the chain.
        return Observable.create { emitter: ObservableEmitter<Int> ->

            /**
             * Observable use to get micro controller info.
             * When android version < Android 6, get all micro controller monitoring info too.
             */
            val d = Completable.concat(
                listOf(
                    rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_VERSION, DwilenDevice::updateFirmwareVersion),
                    rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_BOOTLOADER, DwilenDevice::updateBootloaderVersion),
                    rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_SUSPEND, DwilenDevice::updatePauseEndTime)) + batchMonitoringCompletable)
                .doFinally { finish(emitter) }
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(
                    {
                        // Reached only after every read has succeeded within the timeout.
                        logBatteryPercentage()
                    },
                    {
                        // tryOnError skips delivery instead of raising an undeliverable error when
                        // the emitter is already disposed.
                        emitter.tryOnError(it)
                    }
                )
            // Disposing the returned Observable's subscription also cancels the pending reads.
            emitter.setDisposable(d)
        }
    }

    private fun logBatteryPercentage() {
        val batteryIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything; the result may be null.
        val batteryIntent = context.registerReceiver(null, batteryIntentFilter)

        // Fetch battery percentage
        val batteryPct: Float? = batteryIntent?.let {
            // Missing extras fall back to -1. For example, level 45 and scale 100 give 4500 / 100f
            // = 45.0.
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            (level * 100 / scale.toFloat())
        }
        // Logs null when no battery broadcast was available.
        Logger.d("Pourcentage de batterie du smartphone == $batteryPct")
    }
}
