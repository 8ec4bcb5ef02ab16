/*
 * Reads a device's firmware version, bootloader version and pause end time over BLE and stores
 * each one against the record for `id`. Below Android M it also reads six monitoring
 * characteristics. All reads run one after another under a single 10-second timeout. When the
 * reads complete, the phone's battery level is logged; an error is passed to the Observable's
 * subscriber. A companion helper reads the two comkey halves, joins them and writes the result
 * into the Realm device record.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.logBleError
import fr.velnerel.dwilen4.core.readOnDevice
import fr.velnerel.dwilen4.core.readOnMonitoring
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * `id` selects which stored device and monitoring records the read helpers update.
 */
class TaskInfo(context: Context, val id: String) : Task(context) {

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {

        // From API 23 (Android M) onward the list is empty, so only the three configuration reads
        // run.
        val complementaryList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            emptyList<Completable>()
        } else {
            listOf(
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
                rxBleConnection.readOnMonitoring(id, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp)
            )
        }

        // The emitter never calls onNext, so subscribers see only the forwarded error.
        // setDisposable cancels the inner BLE chain when the subscriber disposes.
        return Observable.create {
            // concat subscribes to each read only after the previous one completes, and stops at
            // the first failure.
            it.setDisposable(
                Completable.concat(
                    listOf(
                        //Ajout des autres éléments à lire
                        rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_VERSION, DwilenDevice::updateFirmwareVersion),
                        rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_BOOTLOADER, DwilenDevice::updateBootloaderVersion),
                        rxBleConnection.readOnDevice(id, DwilenUUID.CONFIG.CHAR_SUSPEND, DwilenDevice::updatePauseEndTime)
                    )
                        .plus(complementaryList)
                )
                    .doFinally { finish(it) }
                    .timeout(10L, TimeUnit.SECONDS)
                    .subscribe(
                        {
                            // Log du pourcentage de batterie du smartphone
                            logBatteryPercentage()
                        },
                        { error -> it.tryOnError(error) }
                    )
            )
        }
    }

    /**
     * Log du pourcentage de baterie du smartphone
     */
    private fun logBatteryPercentage() {
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without keeping any registration.
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context.registerReceiver(null, intentFilter)
        var batteryPct: Float? = null
        batteryStatus?.let { intent ->
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // For example, level 45 with scale 100 gives 45 * 100 / 100f = 45.0.
            batteryPct = level * 100 / scale.toFloat()
        }

        // Logs "null" when no battery intent was returned.
        Logger.d("TaskInfo => Pourcentage de batterie du smartphone == $batteryPct")
    }

    companion object {

        /**
         * Lecture de la comkey
         */
        internal fun readComkey(connection: RxBleConnection, id: String): Completable {
            // Both characteristics are read and their byte arrays are joined with the LSB bytes
            // first. If either read fails, zip fails and nothing is written.
            return Single.zip(
                connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_LSB.uuid)
                    .doOnError {
                        val message = "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_LSB.name}" +
                            " (${DwilenUUID.INFO.CHAR_COMKEY_LSB.serviceName})"
                        it.logBleError {
                            message
                        }
                    },
                connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_MSB.uuid)
                    .doOnSuccess {
                        Logger.d(
                            "Success when read characteristic ${DwilenUUID.INFO.CHAR_COMKEY_MSB.name}" +
                                " (${DwilenUUID.INFO.CHAR_COMKEY_MSB.serviceName})"
                        )
                    }
                    .doOnError {
                        val message = "Error from characteristic ${DwilenUUID.INFO.CHAR_COMKEY_MSB.name}" +
                            " (${DwilenUUID.INFO.CHAR_COMKEY_MSB.serviceName})"
                        it.logBleError {
                            message
                        }
                    },
                { a, b -> a.plus(b) }
            ) // Mise à jour de la comkey dans Realm
                .doOnSuccess {
                    Logger.d("TaskInfo => ✅ Lecture de la comkey")
                    // If no device record matches `id`, the comkey is read but not stored.
                    Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { val realm = this
                        DwilenDevice.getFromId(realm, id)?.updateComkey(it)
                    }
                }
                .ignoreElement()
        }
    }
}
