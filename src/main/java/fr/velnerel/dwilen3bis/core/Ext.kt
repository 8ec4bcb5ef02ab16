package fr.velnerel.dwilen3bis.core

import android.bluetooth.BluetoothDevice

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID.CharUUID
import fr.velnerel.dwilen3bis.core.device.ConfigData
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.MonitoringData
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.kotlin.isManaged

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

import kotlin.reflect.KFunction2

import okio.buffer
import okio.source

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Execute [block] and catch any [Exception], returning null in case of error.
 *
 * @param block What block to run
 * @return [block] result or null in case of error
 */
fun <T> tryCatchNull(block: () -> T?): T? {
    // Only Exception is caught; Errors still propagate. A null result cannot be told apart from a
    // block that returned null.
    return try {
        block()
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}

/**
 * Set calendar to first day of month.
 * All hours, minutes, seconds and milliseconds are set to 0.
 */
fun Calendar.clearToDayOfMonth() {
    // Only time fields and the day change; month and year are kept, so 15 March 14:30 becomes 1
    // March 00:00.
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
    // Keeps the date and sets the time to midnight, so 15 March 14:30 becomes 15 March 00:00.
    this[Calendar.MILLISECOND] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.HOUR_OF_DAY] = 0
}

/**
 * Reads a characteristic on monitoring data, retry 3 times, ignores error, and keep delay of 300ms
 *
 * @param id Device id
 * @param charUUID The corresponding monitoring characteristic UUID
 * @param callback How to modify the monitoring data before committing it
 */
fun RxBleConnection.readOnMonitoring(id: String, charUUID: CharUUID, callback: KFunction2<MonitoringData, ByteArray, Unit>): Completable {
    return readCharacteristic(charUUID.uuid)
            .doOnSuccess { bytes ->
                RealmHolder.libraryRealm.use {
                    // Realm throws when a transaction is opened inside another one, so an open
                    // transaction is reused and the write lands in it.
                    if (it.isInTransaction)
                        DwilenDevice.getFromId(it, id)?.apply {
                            monitoringData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                            Logger.v(monitoringData.toString())
                        }
                    else
                        it.executeTransaction { realm ->
                            DwilenDevice.getFromId(realm, id)?.apply {
                                monitoringData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                                Logger.v(monitoringData.toString())
                            }
                        }
                }
            }
            .ignoreElement()
            .retryWhen { attempts ->
                Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                    if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
                    else Flowable.error(retryCount.second)
                }
            }.doOnError {
                it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
            }
            .onErrorComplete()
            .delay(300, TimeUnit.MILLISECONDS)
}

/**
 * Reads a characteristic on monitoring data, retry 3 times, ignores error, and keep delay of 300ms, gives data in callback if needed
 *
 * @param id Device id
 * @param charUUID The corresponding monitoring characteristic UUID
 * @param callback How to modify the monitoring data before committing it
 * @param callbackDirect The byte array of the characteristic, for direct handling
 */
fun RxBleConnection.readOnMonitoringWithDirectCallback(id: String, charUUID: CharUUID, callback: KFunction2<MonitoringData, ByteArray, Unit>, callbackDirect: ((ByteArray) -> Unit)): Completable {
    return readCharacteristic(charUUID.uuid)
        .doOnSuccess { bytes ->
            RealmHolder.libraryRealm.use {
                if (it.isInTransaction)
                    DwilenDevice.getFromId(it, id)?.apply {
                        monitoringData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                        Logger.v(monitoringData.toString())
                        // Runs only when the device exists, but also when monitoringData is null.
                        callbackDirect(bytes)
                    }
                else
                    it.executeTransaction { realm ->
                        DwilenDevice.getFromId(realm, id)?.apply {
                            monitoringData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                            Logger.v(monitoringData.toString())
                            callbackDirect(bytes)
                        }
                    }
            }
        }
        .ignoreElement()
        .retryWhen { attempts ->
            Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
                else Flowable.error(retryCount.second)
            }
        }.doOnError {
            it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
        }
        .onErrorComplete()
        .delay(300, TimeUnit.MILLISECONDS)
}

/**
 * Reads a characteristic on config data, retry 3 times, ignores error, and keep delay of 300ms
 *
 * @param id Device id
 * @param charUUID The corresponding config characteristic UUID
 */
fun RxBleConnection.readOnConfig(id: String, charUUID: CharUUID, callback: ((ByteArray) -> Unit)): Completable {
    return readCharacteristic(charUUID.uuid)
            .doOnSuccess { bytes ->
                RealmHolder.libraryRealm.use {
                    if (it.isInTransaction)
                        DwilenDevice.getFromId(it, id)?.apply {
                            // The callback gets only the bytes and is skipped when the device or
                            // its configData is null.
                            configData?.let { callback(bytes) }
                            Logger.v(configData.toString())
                        }
                    else
                        it.executeTransaction { realm ->
                            DwilenDevice.getFromId(realm, id)?.apply {
                                configData?.let { callback(bytes) }
                                Logger.v(configData.toString())
                            }
                        }
                }
            }
            .ignoreElement()
            .retryWhen { attempts ->
                Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                    if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
                    else Flowable.error(retryCount.second)
                }
            }.doOnError {
                it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
            }
            .onErrorComplete()
            .delay(300, TimeUnit.MILLISECONDS)
}

/**
 * Reads a characteristic on config data, retry 3 times, ignores error, and keep delay of 300ms
 *
 * @param id Device id
 * @param charUUID The corresponding config characteristic UUID
 */
fun RxBleConnection.readOnConfig(id: String, charUUID: CharUUID, callback: KFunction2<ConfigData, ByteArray, Unit>): Completable {
    return readCharacteristic(charUUID.uuid)
            .doOnSuccess { bytes ->
                RealmHolder.libraryRealm.use {
                    if (it.isInTransaction)
                        DwilenDevice.getFromId(it, id)?.apply {
                            configData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                            Logger.v(configData.toString())
                        }
                    else
                        it.executeTransaction { realm ->
                            DwilenDevice.getFromId(realm, id)?.apply {
                                configData?.let { monitoringData -> callback.invoke(monitoringData, bytes) }
                                Logger.v(configData.toString())
                            }
                        }
                }
            }
            .ignoreElement()
            .retryWhen { attempts ->
                Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                    if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
                    else Flowable.error(retryCount.second)
                }
            }.doOnError {
                it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
            }
            .onErrorComplete()
            .delay(300, TimeUnit.MILLISECONDS)
}

/**
 * Same as above, but directly on the DwilenDevice
 */
fun RxBleConnection.readOnDevice(id: String, charUUID: CharUUID, kFunction2: KFunction2<DwilenDevice, ByteArray, Unit>, retryIndefinitelly: Boolean = false): Completable {
    return readCharacteristic(charUUID.uuid)
            .doOnSuccess { bytes ->
                RealmHolder.libraryRealm.use {
                    if (it.isInTransaction)
                        DwilenDevice.getFromId(it, id)?.apply {
                            kFunction2.invoke(this, bytes)
                        }
                    else
                        it.executeTransaction { realm ->
                            DwilenDevice.getFromId(realm, id)?.apply {
                                kFunction2.invoke(this, bytes)
                            }
                        }
                }
            }
            .ignoreElement()
            .retryWhen { attempts ->
                if (retryIndefinitelly) {
                    // Every error is logged and retried after 300ms with no limit, so while the
                    // read keeps failing this Completable neither errors nor completes.
                    attempts.flatMap { e ->
                        Logger.e(e)
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                    }
                } else {
                    // Each error is logged, including the final one that is rethrown after the
                    // third retry.
                    Flowable.range(0, 4).zipWith(attempts).flatMap { retryCount ->
                        Logger.e(retryCount.second)
                        if (retryCount.first != 3) Flowable.timer(300, TimeUnit.MILLISECONDS)
                        else Flowable.error(retryCount.second)
                    }
                }
            }
            .doOnError {
                it.logBleError { "error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
            }
            .onErrorComplete()
            .delay(300, TimeUnit.MILLISECONDS)

}

/**
 * Same as below, but set monitoring data and run callback
 */
fun RxBleConnection.setupNotificationWithRetry(id: String, charUUID: CharUUID, modifier: KFunction2<MonitoringData, ByteArray, Unit>, callback: ((ByteArray) -> Unit)? = null): Observable<ByteArray> {
    return setupNotificationWithRetry(charUUID) { bytes ->
        RealmHolder.libraryRealm.use {
            if (it.isInTransaction) {
                DwilenDevice.getFromId(it, id)?.apply {
                    // The modifier is skipped when monitoringData is null, but the callback still
                    // runs afterwards.
                    monitoringData?.let { monitoringData -> modifier.invoke(monitoringData, bytes) }
                    callback?.invoke(bytes)
                }
            } else it.executeTransaction { realm ->
                DwilenDevice.getFromId(realm, id)?.apply {
                    monitoringData?.let { monitoringData -> modifier.invoke(monitoringData, bytes) }
                    callback?.invoke(bytes)
                }
            }
        }
    }
}

/**
 * Same as above, but set config data and run callback
 */
fun RxBleConnection.setupNotificationWithRetryConfData(id: String, charUUID: CharUUID, modifier: KFunction2<ConfigData, ByteArray, Unit>, callback: ((ByteArray) -> Unit)? = null): Observable<ByteArray> {
    return setupNotificationWithRetry(charUUID) { bytes ->
        RealmHolder.libraryRealm.use {
            if (it.isInTransaction) {
                DwilenDevice.getFromId(it, id)?.apply {
                    // Unlike the monitoring variant, the callback runs before the modifier and
                    // even when configData is null.
                    callback?.invoke(bytes)
                    // A null configData returns from apply, so only the modifier is skipped.
                    modifier.invoke(configData ?: return@apply, bytes)
                }
            } else it.executeTransaction { realm ->
                DwilenDevice.getFromId(realm, id)?.apply {
                    callback?.invoke(bytes)
                    modifier.invoke(configData ?: return@apply, bytes)
                }
            }
        }
    }
}

/**
 * Subscribe to characteristic with the built in notifications, and retry subscription maximum 3 times, with 300ms delay between each retry.
 * For a call to this method to make any sense, the characteristic [charUUID] must have notify or indicate property.
 * Calling this method will first enable notifications on the characteristic remotely, then subscribe to the corresponding bluetooth change signal.
 *
 * @param charUUID The characteristic UUID to enable notifications
 * @return RxJava Observable on which doOnNext corresponds to the characteristic value change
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
                it.logBleError { "Error from characteristic ${charUUID.name} (${charUUID.serviceName})" }
            }.onErrorReturn { byteArrayOf() }
}

/**
 * Access the library realm in a transaction and use the paired device to modify it
 */
fun modifyDevice(block: DwilenDevice.() -> Unit) {
    return RealmHolder.libraryRealm.use { realm ->
        realm.executeTransaction {
            // Does nothing when no paired device is found; the transaction still commits.
            DwilenDevice.getPaired(it)?.apply(block)
        }
    }
}

/**
 * Access the given [realm] in a transaction and use the paired device to modify it
 */
fun modifyDevice(realm: Realm, block: DwilenDevice.() -> Unit) {
    // Checked first because executeTransaction cannot be nested.
    if (realm.isInTransaction) {
        DwilenDevice.getPaired(realm)?.apply(block)
    } else {
        realm.executeTransaction {
            DwilenDevice.getPaired(realm)?.apply(block)
        }
    }
}

/**
 * Access the library realm in a transaction and use DwilenDevice with given [id] to modify it
 */
fun modifyDevice(id: String, block: DwilenDevice.() -> Unit) {
    return RealmHolder.libraryRealm.use { realm ->
        if (realm.isInTransaction) {
            DwilenDevice.getFromId(realm, id)?.apply(block)
        } else {
            realm.executeTransaction {
                DwilenDevice.getFromId(it, id)?.apply(block)
            }
        }
    }
}

/**
 * Opens no transaction: the caller must already be inside a write transaction on realm, or writing
 * to the device throws.
 */
fun modifyDevice(realm: Realm, id: String, block: DwilenDevice.() -> Unit) {
    DwilenDevice.getFromId(realm, id)?.apply(block)
}

/**
 * Mutate and save in a transaction. The mutable block is excuted with the RealmObject as param [T].
 */
fun <T : RealmModel> T.update(block: (T.() -> Unit)) {
    if (isManaged()) {
        val realm = RealmObject.getRealm(this)

        // A managed object can only be changed inside a transaction on its own realm, so that
        // realm is used, not the library one.
        if (realm.isInTransaction) block(this)
        else {
            realm.executeTransaction {
                block(this)
            }
        }
    } else {
        RealmHolder.libraryRealm.use {
            // The unmanaged object is changed outside any transaction, then copied into the
            // library realm; the receiver itself stays unmanaged.
            block(this)
            it.executeTransaction {
                it.insertOrUpdate(this)
            }
        }
    }
}

/**
 * Transaction that writes the object (an unmanaged copy) into the realm, as [update] does.
 */
fun updateTransaction(model: RealmModel) = Realm.Transaction { it.insertOrUpdate(model) }

/**
 * Log a error using Logger but ignore BleDisconnectedException messages.
 */
fun Throwable.logBleError(message: () -> String) {
    when (this) {
        is BleDisconnectedException -> Unit
        else -> {
            // The message lambda is evaluated only when the error is actually logged.
            Logger.e(this, message())
        }
    }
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
            // Reads in 32-byte chunks; when fewer than 32 bytes remain, the rest is read in one
            // call.
            if (source.request(32)) {
                val bs = source.readByteArray(32)
                crc32.update(bs)
            } else {
                val bs = source.readByteArray()
                crc32.update(bs)
            }
        }
        // CRC32 is unsigned 32-bit, so the Long is in 0..4294967295; an empty file gives 0.
        return crc32.value
    }
}

/**
 * Return the CRC32 of a ByteArray
 */
fun ByteArray.crc32(): Long {
    val crc32 = CRC32()
    crc32.update(this)
    // An empty array gives 0.
    return crc32.value
}

fun BluetoothDevice.isBonded() = bondState == BluetoothDevice.BOND_BONDED

/**
 * Einstance the viewModel with Di
 */
inline fun <reified VM : ViewModel, T> T.viewModel() where T : AppCompatActivity, T : DIAware = lazy {
    // Resolved lazily on first access, so the activity must already have its DI container; the
    // provider returns the same instance for this activity across configuration changes.
    ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(VM::class.java)
}
