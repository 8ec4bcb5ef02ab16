/*
 * Reads and subscribes to BLE characteristics and writes each received value into the matching
 * DwilenDevice record inside a Realm write transaction, with bounded retries that end quietly
 * instead of failing. The RealmDataSource is fetched from Dwilen4Api.lateInitKodein on every read,
 * so that container must be set up before any of these run. Each read goes readCharacteristic,
 * then a Realm lookup by device id, then the caller's callback on the device, monitoringData or
 * configData. The rest are small helpers for calendars, CRC32, version strings, view models and
 * running services.
 */
package fr.velnerel.dwilen4.core

import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.ConfigData
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.rxkotlin.zipWith

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

import kotlin.reflect.KFunction2

import okio.buffer
import okio.source

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/* Utils */
inline fun <T> tryCatchNull(block: () -> T?): T? {
    // Any Exception is logged and turned into null, so a block that itself returns null cannot be
    // told apart from a failure.
    return try {
        block()
    }
    catch (e: Exception) {
        Logger.e(e)
        null
    }
}

/* Calendar */
fun Calendar.clearToDayOfMonth() {
    // Moves the calendar to midnight on the first of its month, e.g. 15 March 14:32:10.500 becomes
    // 1 March 00:00:00.000.
    this[Calendar.MILLISECOND] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.DAY_OF_MONTH] = 1
}

/**
 * Same as clearToDayOfMonth but keeps the day, e.g. 15 March 14:32 becomes 15 March 00:00.
 */
fun Calendar.clearToDay() {
    this[Calendar.MILLISECOND] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.HOUR_OF_DAY] = 0
}

/* DwilenUUID */
fun RxBleConnection.readOnMonitoring(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    callback: KFunction2<MonitoringData, ByteArray, Unit>
) =
    readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                // If no device has this id, or it has no monitoringData, the bytes are dropped and
                // the read still completes normally.
                DwilenDevice.getFromId(this, id)?.monitoringData?.let {
                    callback(it, bytes)
                }
            }
        }
        .ignoreElement()
        .retryWhen {
            // Each error is paired with an index 0 to 3; indexes 0, 1 and 2 wait 300 ms and
            // resubscribe, and index 3 passes the error on, so there are at most four attempts
            // before doOnError and onErrorComplete swallow the failure. Completion is then delayed
            // 300 ms in every case.
            it.zipWith(Flowable.range(0, 4)).flatMap {
                if (it.second != 3) {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
                else {
                    Flowable.error(it.first)
                }
            }
        }
        .doOnError {
            // Disconnect errors are not logged, as logBleError skips BleDisconnectedException.
            it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)

fun RxBleConnection.readOnMonitoringWithDirectCallback(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    callback: KFunction2<MonitoringData, ByteArray, Unit>,
    callbackDirect: (ByteArray) -> Unit
) =
    readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                // callbackDirect runs whenever the device exists, even when monitoringData is null
                // and callback is skipped; both run inside the Realm transaction.
                DwilenDevice.getFromId(this, id)?.let { device ->
                    device.monitoringData?.let {
                        callback(it, bytes)
                    }
                    callbackDirect(bytes)
                }
            }
        }
        .ignoreElement()
        .retryWhen {
            it.zipWith(Flowable.range(0, 4)).flatMap {
                if (it.second != 3) {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
                else {
                    Flowable.error(it.first)
                }
            }
        }
        .doOnError {
            it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)

fun RxBleConnection.readOnConfig(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    callback: (ByteArray) -> Unit
) =
    readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                // configData is only checked for presence; the callback gets the raw bytes, not
                // the ConfigData.
                DwilenDevice.getFromId(this, id)?.configData?.let {
                    callback(bytes)
                }
            }
        }
        .ignoreElement()
        .retryWhen {
            it.zipWith(Flowable.range(0, 4)).flatMap {
                if (it.second != 3) {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
                else {
                    Flowable.error(it.first)
                }
            }
        }
        .doOnError {
            it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)

fun RxBleConnection.readOnConfig(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    callback: KFunction2<ConfigData, ByteArray, Unit>
) =
    readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                // Same retry and error handling as readOnMonitoring, but the callback writes into
                // ConfigData.
                DwilenDevice.getFromId(this, id)?.configData?.let {
                    callback(it, bytes)
                }
            }
        }
        .ignoreElement()
        .retryWhen {
            it.zipWith(Flowable.range(0, 4)).flatMap {
                if (it.second != 3) {
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
                else {
                    Flowable.error(it.first)
                }
            }
        }
        .doOnError {
            it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)

fun RxBleConnection.readOnDevice(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    kFunction2: KFunction2<DwilenDevice, ByteArray, Unit>,
    retryIndefinitelly: Boolean = false
) =
    readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                DwilenDevice.getFromId(this, id)?.let {
                    kFunction2.invoke(it, bytes)
                }
            }
        }
        .ignoreElement()
        .retryWhen {
            // In this mode every error is logged and the read is retried every 300 ms with no
            // limit, so the Completable only completes once a read succeeds.
            if (retryIndefinitelly) {
                it.flatMap {
                    Logger.e(it)
                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                }
            }
            else {
                it.zipWith(Flowable.range(0, 4)).flatMap {
                    // Each failed attempt is logged here, and the final one is logged again by
                    // doOnError.
                    Logger.e(it.first)
                    if (it.second != 3) {
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                    }
                    else {
                        Flowable.error(it.first)
                    }
                }
            }
        }
        .doOnError {
            it.logBleError { "error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)

fun RxBleConnection.setupNotificationWithRetry(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    modifier: KFunction2<MonitoringData, ByteArray, Unit>,
    callback: ((ByteArray) -> Unit)? = null
): Observable<ByteArray> =
    setupNotificationWithRetry(charUUID) { byteArray ->
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            // The callback runs whenever the device exists, even if monitoringData is null and the
            // modifier is skipped.
            DwilenDevice.getFromId(this, id)?.let { device ->
                device.monitoringData?.let {
                    modifier.invoke(it, byteArray)
                }
                callback?.let {
                    it(byteArray)
                }
            }
        }
    }

fun RxBleConnection.setupNotificationWithRetryConfData(
    id: String,
    charUUID: DwilenUUID.CharUUID,
    modifier: KFunction2<ConfigData, ByteArray, Unit>,
    callback: ((ByteArray) -> Unit)? = null
): Observable<ByteArray> =
    setupNotificationWithRetry(charUUID) { byteArray ->
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            // Unlike the monitoring variant, callback runs before the modifier here.
            DwilenDevice.getFromId(this, id)?.let {
                callback?.let {
                    it(byteArray)
                }
                it.configData?.let { configData ->
                    modifier.invoke(configData, byteArray)
                }
            }
        }
    }

fun RxBleConnection.setupNotificationWithRetry(
    charUUID: DwilenUUID.CharUUID,
    callback: (ByteArray) -> Unit
): Observable<ByteArray> = setupNotification(charUUID.uuid)
    .flatMap {
        Logger.d("subscribed to ${charUUID.name}")
        it
    }
    .doOnNext {
        // This sits before onErrorReturn, so the callback sees only real notifications, never the
        // empty fallback array.
        callback(it)
    }
    .retryWhen {
        it.zipWith(Observable.range(0, 4)).flatMap {
            // A disconnect maps to an empty Observable, which ends retryWhen and completes the
            // stream without error; other errors get the same four attempts as the reads above.
            when {
                // device disconnected: stop retrying
                it.first is BleDisconnectedException -> Observable.empty()

                // retry after a delay
                it.second != 3                       -> {
                    Observable.timer(300, TimeUnit.MILLISECONDS)
                }

                // last attempt failed
                else                                 -> {
                    Observable.error(it.first)
                }
            }
        }
    }
    .doOnError {
        // After the last failure one zero-length array is emitted and the stream completes, so
        // subscribers see an empty array, not an error.
        it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
    }
    .onErrorReturn { byteArrayOf() }

fun modifyDevice(
    block: DwilenDevice.() -> Unit
) {
    // Changes the first device with paired set to true; if none is paired nothing runs, and if
    // several are, findFirst picks one.
    Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
        where(DwilenDevice::class.java)
            .equalTo("paired", true)
            .findFirst()?.let(block)
    }
}

fun modifyDevice(
    id: String,
    block: DwilenDevice.() -> Unit
) {
    Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
        // Does nothing when no device has this id.
        DwilenDevice.getFromId(this, id)?.let(block)
    }
}

/* Throwable */
fun Throwable.logBleError(message: () -> String) {
    // Only the message lambda is evaluated when logging, so disconnect errors never build the
    // string.
    if (this !is BleDisconnectedException) Logger.e(this, message())
}

/* String */
fun String.strip() = replace("\\p{C}".toRegex(), "")

/* File */
/**
 * Compute the CRC 32 of a file
 */
fun File.crc32(): Long {
    // Reads in chunks of at most 32 bytes: request(32) fails near the end, so the rest is read at
    // once, e.g. a 70-byte file feeds 32, 32 and 6 bytes. An empty file gives 0.
    val crc = CRC32()
    source().buffer().use { buffer ->
        while (!buffer.exhausted()) {
            crc.update(
                if (buffer.request(32))
                {
                    buffer.readByteArray(32)
                }
                else {
                    buffer.readByteArray()
                }
            )
        }
    }
    return crc.value
}

/**
 * Compute the CRC 32 of ByteArray
 */
fun ByteArray.crc32(): Long {
    // Gives the same value as File.crc32 for the same bytes; the unsigned 32-bit checksum is held
    // in a Long.
    return CRC32().apply { update(this@crc32) }.value
}

/* BluetoothDevice */
fun BluetoothDevice.isBonded() = bondState == BluetoothDevice.BOND_BONDED

/* TimeStampAsDate */
fun getTimeStampAsDate(): String {
    return System.currentTimeMillis().toDate().toString()
}

/* ViewModel */
inline fun <reified VM : ViewModel, T> T.viewModel(): Lazy<VM> where T : AppCompatActivity, T : DIAware =
    lazy {
        // The factory is resolved on first access of the lazy, and the ViewModel is scoped to this
        // activity.
        val factory: ViewModelProvider.Factory = direct.instance()

        return@lazy ViewModelProvider(this, factory).get(VM::class.java)
    }

/* Version */
fun String.compareVersion(version: String): Int {
    // Compares numeric dot-separated parts left to right, with missing parts counted as 0: "1.10"
    // against "1.9" gives 1, "1.2" against "1.2.0" gives 0. A non-numeric part such as "2-beta"
    // makes toInt throw NumberFormatException.
    val thisParts = this.split(".")
    val thatParts = version.split(".")
    (0 until maxOf(thisParts.size, thatParts.size)).forEach {
        val thisPart = if (it < thisParts.size) thisParts[it].toInt() else 0
        val thatPart = if (it < thatParts.size) thatParts[it].toInt() else 0
        when {
            thisPart < thatPart -> return -1
            thisPart > thatPart -> return 1
        }
    }
    return 0
}

/**
 * Absent Optionals are dropped and present ones unwrapped.
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T> Observable<Optional<T>>.filterEmptyOptional(): Observable<T> = filter { it.isPresent }.map { it.get() }

/* Service helper */
fun <T> Context.isServiceRunning(service: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Integer.MAX_VALUE asks for all running services, and a match is any whose class name equals
    // the given class's name.
    return manager.getRunningServices(Integer.MAX_VALUE).any { it.service.className == service.name }
}
