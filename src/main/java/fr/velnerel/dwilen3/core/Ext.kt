package fr.velnerel.dwilen3.core

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID.CharUUID
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.ConfigData
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

import kotlin.reflect.KFunction2

import okio.buffer
import okio.source

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Keep only the present values, unwrapped.
 */
fun <T> Observable<Optional<T>>.filterEmptyOptional(): Observable<T> {
    return filter { it.isPresent }.map { it.get() }
}

/**
 * Set calendar to first day of month.
 * All hours, minutes, seconds and milliseconds are set to 0.
 */
fun Calendar.clearToDayOfMonth() {
    this[Calendar.MILLISECOND] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.DAY_OF_MONTH] = 1
}

/**
 * Set calendar to current day.
 * All hours, minutes, seconds and milliseconds are set to 0.
 */
fun Calendar.clearToDay() {
    this[Calendar.MILLISECOND] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.HOUR_OF_DAY] = 0
}

/**
 * Run [block] on the device with given [id] in a write transaction of the library realm.
 */
private fun writeOnDevice(id: String, block: (DwilenDevice) -> Unit) {
    Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
        DwilenDevice.getFromId(this, id)?.let(block)
        Unit
    }
}

/**
 * Retry 3 times with 300ms between tries, log the error, ignore it, and keep a delay of 300ms.
 */
private fun Completable.retryAndIgnore(charUUID: CharUUID): Completable {
    return retryWhen { attempts ->
        Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
            if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
            else Flowable.error(retryCount.second)
        }
    }.doOnError {
        logBleError(it) { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
    }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)
}

/**
 * Reads a characteristic on monitoring data, retry 3 times, ignores error, and keep delay of 300ms
 */
fun RxBleConnection.readOnMonitoring(id: String, charUUID: CharUUID, callback: KFunction2<MonitoringData, ByteArray, Unit>): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            writeOnDevice(id) { device ->
                device.monitoringData?.let { callback.invoke(it, bytes) }
                Logger.v(device.monitoringData.toString())
            }
        }
        .ignoreElement()
        .retryAndIgnore(charUUID)
}

/**
 * Same as [readOnMonitoring], and gives the byte array to [callbackDirect]
 */
fun RxBleConnection.readOnMonitoringWithDirectCallback(id: String, charUUID: CharUUID, callback: KFunction2<MonitoringData, ByteArray, Unit>, callbackDirect: ((ByteArray) -> Unit)): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            writeOnDevice(id) { device ->
                device.monitoringData?.let { callback.invoke(it, bytes) }
                Logger.v(device.monitoringData.toString())
                callbackDirect(bytes)
            }
        }
        .ignoreElement()
        .retryAndIgnore(charUUID)
}

/**
 * Reads a characteristic of config data and gives the bytes to [callback]
 */
fun RxBleConnection.readOnConfig(id: String, charUUID: CharUUID, callback: ((ByteArray) -> Unit)): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            writeOnDevice(id) { device ->
                device.configData?.let { callback(bytes) }
                Logger.v(device.configData.toString())
            }
        }
        .ignoreElement()
        .retryAndIgnore(charUUID)
}

/**
 * Reads a characteristic on config data, retry 3 times, ignores error, and keep delay of 300ms
 */
fun RxBleConnection.readOnConfig(id: String, charUUID: CharUUID, callback: KFunction2<ConfigData, ByteArray, Unit>): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            writeOnDevice(id) { device ->
                device.configData?.let { callback.invoke(it, bytes) }
                Logger.v(device.configData.toString())
            }
        }
        .ignoreElement()
        .retryAndIgnore(charUUID)
}

/**
 * Same as above, but directly on the DwilenDevice
 */
fun RxBleConnection.readOnDevice(id: String, charUUID: CharUUID, kFunction2: KFunction2<DwilenDevice, ByteArray, Unit>): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            writeOnDevice(id) { device -> kFunction2.invoke(device, bytes) }
        }
        .ignoreElement()
        .retryAndIgnore(charUUID)
}

/**
 * Same as below, but set monitoring data and run [directCallback]
 */
fun RxBleConnection.setupNotificationWithRetry(id: String, charUUID: CharUUID, modifier: KFunction2<MonitoringData, ByteArray, Unit>, directCallback: ((ByteArray) -> Unit)? = null): Observable<ByteArray> {
    return setupNotificationWithRetry(charUUID) { bytes ->
        writeOnDevice(id) { device ->
            device.monitoringData?.let { modifier.invoke(it, bytes) }
            directCallback?.invoke(bytes)
        }
    }
}

/**
 * Same as below, but set config data and run [callback]
 */
fun RxBleConnection.setupNotificationWithRetryConfData(id: String, charUUID: CharUUID, modifier: KFunction2<ConfigData, ByteArray, Unit>, callback: ((ByteArray) -> Unit)? = null): Observable<ByteArray> {
    return setupNotificationWithRetry(charUUID) { bytes ->
        writeOnDevice(id) { device ->
            callback?.invoke(bytes)
            device.configData?.let { modifier.invoke(it, bytes) }
        }
    }
}

/**
 * Subscribe to characteristic notifications, and retry subscription maximum 3 times, with 300ms delay between each retry.
 */
fun RxBleConnection.setupNotificationWithRetry(charUUID: CharUUID, callback: ((ByteArray) -> Unit)): Observable<ByteArray> {
    return setupNotification(charUUID.uuid)
        .flatMap {
            Logger.d("subscribed to ${charUUID.name}")
            it
        }
        .doOnNext(callback)
        .retryWhen { attempts ->
            Observable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                if (retryCount.second is BleDisconnectedException) Observable.empty()
                else {
                    if (retryCount.first != 3) Observable.timer(300, TimeUnit.MILLISECONDS)
                    else Observable.error(retryCount.second)
                }
            }
        }
        .doOnError {
            logBleError(it) { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }.onErrorReturn { byteArrayOf() }
}

/**
 * Modify the paired device in a write transaction of the library realm
 */
fun modifyDevice(block: (DwilenDevice) -> Unit) {
    Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
        where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let(block)
        Unit
    }
}

/**
 * Log a error using Logger but ignore BleDisconnectedException messages.
 */
fun logBleError(throwable: Throwable, message: () -> String) {
    if (throwable !is BleDisconnectedException) Logger.e(throwable, message())
}

fun String.strip(): String {
    return replace("\\p{C}".toRegex(), "")
}

/**
 * Return the CRC32 of a File
 */
@Throws(IOException::class)
fun File.crc32(): Long {
    val crc32 = CRC32()
    source().buffer().use { source ->
        while (!source.exhausted()) {
            crc32.update(if (source.request(32)) source.readByteArray(32) else source.readByteArray())
        }
    }
    return crc32.value
}
