/*
 * Updates a Dwilen device's firmware and bootloader over Bluetooth using the Nordic DFU library,
 * then refreshes the phone's GATT cache for that device. start builds one Single per pending
 * image, firmware first and then bootloader, and runs them in sequence. Each Single registers a
 * progress listener that shows progress through Notifier, records state and errors on the Realm
 * image record, and stamps the device's last-update date. shouldStart gates the whole flow on the
 * FOTA setting and on a 24-hour cooldown per image.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.app.ActivityManager
import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenNotification
import fr.velnerel.dwilen3bis.core.device.DwilenBootloader
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.service.DfuUpdateService
import fr.velnerel.dwilen3bis.core.utils.ObservableRetrier
import fr.velnerel.dwilen3bis.core.utils.SingleRetrier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.realm.RealmObject
import io.realm.kotlin.isManaged
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Has no fields, so all per-update state lives in the closures built inside each Single.create
 * block.
 */
object FirmwareFlasher {

    /**
     * Wraps one bootloader DFU run in a Single that emits the bootloader version once the upload
     * ends. Each subscription reruns the block, so it looks up the record again and starts a fresh
     * DFU session. When halvePercent is true, progress is mapped onto the upper half of the bar,
     * because the firmware upload runs first and fills the lower half.
     */
    private fun startBootloaderUpdate(context: Context, id: String, halvePercent: Boolean = false): Single<String> {
        return Single.create<String> { emitter ->
            val updateBootloader = DwilenBootloader.findForDwilenId(id)
            if (updateBootloader != null) {
                // The Dwilen id doubles as the device address for the DFU session. The library's
                // own notification is disabled because progress is shown through Notifier from
                // onProgressChanged instead.
                val dfuServiceInitiator = DfuServiceInitiator(id)
                        .setDisableNotification(true)
                        .setForeground(true)
                        .setKeepBond(true)

                // A null file ends the Single with FileNotFoundException in the else branch below,
                // before any listener is registered.
                val file = FirmwareUtils.getBootloader(context, updateBootloader.filename)

                if (file != null) {
                    // Stays true while the transfer is in flight, so disposing the Single aborts
                    // the running DFU. Completion and error set it to false, so the cleanup that
                    // runs after a terminal event does not abort a session that has already ended.
                    var shouldAbortOnFailure = true

                    val dfuProgressListener = object : DfuProgressListenerAdapter() {

                        override fun onProgressChanged(deviceAddress: String?, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
                            // only return last half of percent
                            val possibleHalvePercent = if (halvePercent) {
                                // Integer division maps 0..100 onto 50..100. For example, 40
                                // displays as 70 and 41 also displays as 70.
                                percent / 2 + 50
                            } else {
                                percent
                            }
                            Logger.d("UPDATE Bootloader: onProgress $percent (displayed $possibleHalvePercent) speed $avgSpeed")
                            // Progress is keyed by the image filename, so the same upload
                            // notification is updated in place.
                            Notifier.Process.uploadFirmwareProgress(context, updateBootloader.filename, possibleHalvePercent)
                        }

                        override fun onDfuCompleted(deviceAddress: String?) {
                            // Cleared before the success path emits, because emitting disposes the
                            // emitter and runs the cancellable.
                            shouldAbortOnFailure = false
                            Logger.d("UPDATE Bootloader: onDfuCompleted $deviceAddress")
                            onBootloaderSuccess(emitter, updateBootloader, id)
                        }

                        override fun onFirmwareValidating(deviceAddress: String?) {
                            Logger.d("UPDATE Bootloader: onFirmwareValidating")
                        }

                        override fun onDeviceDisconnected(deviceAddress: String?) {
                            Logger.d("UPDATE Bootloader: onDeviceDisconnected")
                        }

                        override fun onDfuProcessStarted(deviceAddress: String?) {
                            super.onDfuProcessStarted(deviceAddress)
                            Logger.d("UPDATE Bootloader: onDfuProcessStarted")
                            // Managed objects are changed in their own realm, unmanaged ones are saved afterwards
                            if (updateBootloader.isManaged()) {
                                val realm = RealmObject.getRealm(updateBootloader)
                                // A managed object can only be written inside a transaction on its
                                // own realm, so it is written directly when one is already open
                                // and otherwise wrapped in a new transaction.
                                if (realm.isInTransaction) {
                                    updateBootloader.state = DwilenBootloader.STATE.UPLOADING.ordinal
                                    Logger.d("UPDATE Bootloader: ${updateBootloader.version} is uploading")
                                } else {
                                    realm.executeTransaction {
                                        updateBootloader.state = DwilenBootloader.STATE.UPLOADING.ordinal
                                        Logger.d("UPDATE Bootloader: ${updateBootloader.version} is uploading")
                                    }
                                }
                            } else {
                                // An unmanaged copy has no realm, so the field is set on the
                                // object and then upserted into the library realm; use closes that
                                // realm afterwards.
                                RealmHolder.libraryRealm.use { realm ->
                                    updateBootloader.state = DwilenBootloader.STATE.UPLOADING.ordinal
                                    Logger.d("UPDATE Bootloader: ${updateBootloader.version} is uploading")
                                    realm.executeTransaction { it.insertOrUpdate(updateBootloader) }
                                }
                            }
                        }

                        override fun onDfuAborted(deviceAddress: String?) {
                            Logger.d("UPDATE Bootloader: onDfuAborted $deviceAddress")

                            if (updateBootloader.isManaged()) {
                                val realm = RealmObject.getRealm(updateBootloader)
                                if (realm.isInTransaction) {
                                    updateBootloader.lastError = "An error occurred: DFU Aborted"
                                } else {
                                    realm.executeTransaction {
                                        updateBootloader.lastError = "An error occurred: DFU Aborted"
                                    }
                                }
                            } else {
                                RealmHolder.libraryRealm.use { realm ->
                                    updateBootloader.lastError = "An error occurred: DFU Aborted"
                                    realm.executeTransaction { it.insertOrUpdate(updateBootloader) }
                                }
                            }

                            // An abort stamps the device's last bootloader update the same way
                            // success and error do, which restarts the 24-hour cooldown that
                            // shouldStart checks.
                            RealmHolder.libraryRealm.use {
                                if (it.isInTransaction) {
                                    DwilenDevice.getFromId(it, id)?.timeData?.lastBootloaderUpdate = Date()
                                } else {
                                    it.executeTransaction { realm ->
                                        DwilenDevice.getFromId(realm, id)?.timeData?.lastBootloaderUpdate = Date()
                                    }
                                }
                            }
                        }

                        override fun onError(deviceAddress: String?, error: Int, errorType: Int, message: String?) {
                            // Set first so that the tryOnError or onSuccess below does not trigger
                            // controller.abort through the cancellable.
                            shouldAbortOnFailure = false
                            Logger.d("UPDATE Bootloader: onError $deviceAddress $error $errorType $message")
                            // The fail beacon is sent for every error code, including the one that
                            // is then treated as success.
                            Dwilen3BisApi.Beacon.generateFailBeacon(context, FailContext.FOTA_BOOTLOADER, FailReason.ERROR, "Bootloader onError $deviceAddress $error $errorType $message", id)
                            if (error == 1029) {
                                // Error 1029 is handled as a completed upload
                                onBootloaderSuccess(emitter, updateBootloader, id)
                            } else {
                                // Marks the record ERROR with the library's code, type and
                                // message, and stamps the device date in the same transaction, so
                                // a failed attempt also waits out the 24-hour window.
                                RealmHolder.executeTransaction { realm ->
                                    updateBootloader.state = DwilenBootloader.STATE.ERROR.ordinal
                                    updateBootloader.lastError = "An error occurred: $error $errorType $message"
                                    realm.insertOrUpdate(updateBootloader)
                                    Logger.d("bootloader ${updateBootloader.version} in error")

                                    DwilenDevice.getFromId(realm, id)?.timeData?.lastBootloaderUpdate = Date()
                                }
                                // tryOnError is used so that a second error after the Single has
                                // already ended is not rethrown as an undeliverable error.
                                emitter.tryOnError(java.lang.Exception("$deviceAddress $error $errorType $message"))
                            }
                        }
                    }

                    dfuServiceInitiator.setZip(file.absolutePath)
                    Logger.d("UPDATE Bootloader: starting with ${file.name}")
                    // The listener is registered before the service starts, so early events such
                    // as onDfuProcessStarted are not missed.
                    DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener)
                    val controller = dfuServiceInitiator.start(context, DfuUpdateService::class.java)

                    // Runs on dispose and after success or error alike. It always removes the
                    // progress notification and unregisters the listener, and it aborts the
                    // transfer only while shouldAbortOnFailure is still true.
                    emitter.setCancellable {
                        Notifier.Process.cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)

                        if (shouldAbortOnFailure) {
                            controller.abort()
                        }
                        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener)
                    }
                } else {
                    emitter.tryOnError(FileNotFoundException("${updateBootloader.filename} not found"))
                }
            }
        }
    }

    /**
     * Moves the bootloader record to WAIT_DWILEN_ACK, clears lastError and stamps the device date
     * in a single transaction. It then emits the version, so the next Single in start's concat
     * only runs after the state is persisted.
     */
    private fun onBootloaderSuccess(emitter: SingleEmitter<String>, updateBootloader: DwilenBootloader, id: String) {
        RealmHolder.executeTransaction { realm ->
            updateBootloader.state = DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
            updateBootloader.lastError = null
            realm.insertOrUpdate(updateBootloader)
            Logger.d("bootloader ${updateBootloader.version} uploaded, waiting for dwilen ack")

            DwilenDevice.getFromId(realm, id)?.timeData?.lastBootloaderUpdate = Date()
        }

        emitter.onSuccess(updateBootloader.version)
    }

    /**
     * Mirrors startBootloaderUpdate for the application firmware. It differs in that disconnects
     * are recorded, a FOTA_DONE beacon is scheduled on success, and lastFirmwareUpdate is the date
     * stamped. halvePercent places progress on the lower half of the bar when a bootloader upload
     * follows.
     */
    private fun startFirmwareUpdate(context: Context, id: String, halvePercent: Boolean): Single<String> {
        return Single.create<String> { emitter ->
            val updateFirmware = DwilenFirmware.findForDwilenId(id)
            if (updateFirmware != null) {
                val dfuServiceInitiator = DfuServiceInitiator(id)
                        .setDisableNotification(true)
                        .setForeground(true)
                        .setKeepBond(true)

                val file = FirmwareUtils.getFirmware(context, updateFirmware.filename)

                if (file != null) {
                    var shouldAbortOnFailure = true

                    val dfuProgressListener = object : DfuProgressListenerAdapter() {

                        override fun onDeviceConnecting(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: Device connecting for $deviceAddress")
                        }

                        override fun onEnablingDfuMode(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: DFU MODE enabled for $deviceAddress")
                        }

                        override fun onDfuProcessStarting(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: DFU process starting for $deviceAddress")
                        }

                        override fun onProgressChanged(deviceAddress: String?, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
                            val possibleHalvePercent = if (halvePercent) {
                                // Maps 0..100 onto 0..50. For example, 40 displays as 20 and 99
                                // displays as 49.
                                percent / 2
                            } else {
                                percent
                            }
                            Logger.d("UPDATE Firmware: onProgress $percent (displayed $possibleHalvePercent) speed $avgSpeed")
                            Notifier.Process.uploadFirmwareProgress(context, updateFirmware.filename, possibleHalvePercent)
                        }

                        override fun onDfuCompleted(deviceAddress: String?) {
                            shouldAbortOnFailure = false
                            Logger.d("UPDATE Firmware: onDfuCompleted for $deviceAddress")
                            onFirmwareSuccess(emitter, updateFirmware, context, id)
                        }

                        override fun onFirmwareValidating(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: onFirmwareValidating for $deviceAddress")
                        }

                        override fun onDeviceDisconnected(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: onDeviceDisconnected for $deviceAddress")
                            // Only records lastError; the state is left unchanged and the Single
                            // is not ended here, so the outcome still comes from onDfuCompleted,
                            // onDfuAborted or onError.
                            if (updateFirmware.isManaged()) {
                                val realm = RealmObject.getRealm(updateFirmware)
                                if (realm.isInTransaction) {
                                    updateFirmware.lastError = "An error occurred: Device disconnected"
                                } else {
                                    realm.executeTransaction {
                                        updateFirmware.lastError = "An error occurred: Device disconnected"
                                    }
                                }
                            } else {
                                RealmHolder.libraryRealm.use { realm ->
                                    updateFirmware.lastError = "An error occurred: Device disconnected"
                                    realm.executeTransaction { it.insertOrUpdate(updateFirmware) }
                                }
                            }
                        }

                        override fun onDfuProcessStarted(deviceAddress: String?) {
                            super.onDfuProcessStarted(deviceAddress)
                            Logger.d("UPDATE Firmware: onDfuProcessStarted for $deviceAddress")

                            // Managed objects are changed in their own realm, unmanaged ones are saved afterwards
                            if (updateFirmware.isManaged()) {
                                val realm = RealmObject.getRealm(updateFirmware)
                                if (realm.isInTransaction) {
                                    updateFirmware.state = DwilenFirmware.STATE.UPLOADING.ordinal
                                    Logger.d("UPDATE Firmware: ${updateFirmware.version} is uploading")
                                } else {
                                    realm.executeTransaction {
                                        updateFirmware.state = DwilenFirmware.STATE.UPLOADING.ordinal
                                        Logger.d("UPDATE Firmware: ${updateFirmware.version} is uploading")
                                    }
                                }
                            } else {
                                RealmHolder.libraryRealm.use { realm ->
                                    updateFirmware.state = DwilenFirmware.STATE.UPLOADING.ordinal
                                    Logger.d("UPDATE Firmware: ${updateFirmware.version} is uploading")
                                    realm.executeTransaction { it.insertOrUpdate(updateFirmware) }
                                }
                            }
                        }

                        override fun onDfuAborted(deviceAddress: String?) {
                            Logger.d("UPDATE Firmware: onDfuAborted for $deviceAddress")
                            if (updateFirmware.isManaged()) {
                                val realm = RealmObject.getRealm(updateFirmware)
                                if (realm.isInTransaction) {
                                    updateFirmware.lastError = "An error occurred: DFU Aborted"
                                } else {
                                    realm.executeTransaction {
                                        updateFirmware.lastError = "An error occurred: DFU Aborted"
                                    }
                                }
                            } else {
                                RealmHolder.libraryRealm.use { realm ->
                                    updateFirmware.lastError = "An error occurred: DFU Aborted"
                                    realm.executeTransaction { it.insertOrUpdate(updateFirmware) }
                                }
                            }
                        }

                        override fun onError(deviceAddress: String?, error: Int, errorType: Int, message: String?) {
                            // Unlike the bootloader listener, no code is handled as success here:
                            // every error marks the record ERROR and fails the Single.
                            shouldAbortOnFailure = false
                            Logger.d("UPDATE Firmware: onError $deviceAddress $error $errorType $message")
                            RealmHolder.executeTransaction { realm ->
                                updateFirmware.state = DwilenFirmware.STATE.ERROR.ordinal
                                updateFirmware.lastError = "An error occurred: $error $errorType $message"
                                realm.insertOrUpdate(updateFirmware)
                                Logger.d("firmware ${updateFirmware.version} in error")

                                DwilenDevice.getFromId(realm, id)?.timeData?.lastFirmwareUpdate = Date()
                            }
                            emitter.tryOnError(java.lang.Exception("$deviceAddress $error $errorType $message"))
                        }
                    }

                    dfuServiceInitiator.setZip(file.absolutePath)
                    Logger.d("UPDATE Firmware: starting with ${file.name}")
                    DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener)
                    val controller = dfuServiceInitiator.start(context, DfuUpdateService::class.java)

                    emitter.setCancellable {
                        Notifier.Process.cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)

                        if (shouldAbortOnFailure) {
                            controller.abort()
                        }
                        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener)
                    }
                } else {
                    emitter.tryOnError(FileNotFoundException("${updateFirmware.filename} not found"))
                }
            }
        }
    }

    /**
     * Sets WAIT_DWILEN_ACK, clears lastError, schedules the FOTA_DONE beacon and stamps
     * lastFirmwareUpdate in one transaction. It then emits the firmware version for start to
     * collect.
     */
    private fun onFirmwareSuccess(emitter: SingleEmitter<String>, updateFirmware: DwilenFirmware, context: Context, id: String) {
        RealmHolder.executeTransaction { realm ->
            updateFirmware.state = DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
            updateFirmware.lastError = null
            realm.insertOrUpdate(updateFirmware)
            Logger.d("UPDATE Firmware: ${updateFirmware.version} is uploaded, waiting dwilen ack")

            // The beacon request is issued inside the Realm transaction, before the version is
            // emitted.
            Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.FOTA_DONE)

            DwilenDevice.getFromId(realm, id)?.timeData?.lastFirmwareUpdate = Date()
        }

        emitter.onSuccess(updateFirmware.version)
    }


    /**
     * Availability is checked here without the 24-hour cooldown, so calling start directly ignores
     * the time gate that shouldStart applies. Each flag also tells the other upload whether it
     * shares the progress bar: with both images pending, firmware shows 0..50 and bootloader shows
     * 50..100.
     */
    fun start(context: Context, id: String): Completable {
        val updates = mutableListOf<Single<String>>()

        val newFirmware = isNewFirmwareAvailable(id)
        val newBootloader = isNewBootloaderAvailable(id)
        if (newFirmware) {
            // Firmware is added first, so it is uploaded before the bootloader. Each Single gets
            // its own retrier, and a retry resubscribes only that image's Single.
            updates.add(startFirmwareUpdate(context, id, newBootloader)
                    .compose(SingleRetrier(3))
            )
        }
        if (newBootloader) {
            updates.add(startBootloaderUpdate(context, id, newFirmware)
                    .compose(SingleRetrier(3))
            )
        }
        // concat subscribes to each Single only after the previous one succeeds, and an error that
        // survives the retrier stops the chain before clearCache. With no pending images, the list
        // is empty and the cache refresh still runs.
        return Single.concat(updates)
                .doOnSubscribe {
                    Notifier.Process.enablingDfuMode(context)
                }
                .toList()
                .map {
                    // Versions are joined in upload order. For example, firmware 2.1 then
                    // bootloader 1.4 gives "2.1/1.4", which is passed to the finished
                    // notification.
                    it.joinToString("/")
                }
                .flatMapCompletable {
                    // clearCache never errors, so the finished notification fires once the cache
                    // step ends, whether or not the refresh worked.
                    clearCache(id).doOnComplete {
                        Notifier.Process.uploadFirmwareFinished(context, it)
                    }
                }
    }


    /**
     * Forces Android to drop its cached GATT services for the device, which may have changed after
     * new firmware. Any failure is logged and turned into completion, so callers always see this
     * Completable complete.
     */
    fun clearCache(deviceId: String): Completable {
        // The chain connects without auto-connect and waits 500 ms. It then runs the refresh on
        // the GATT inside the connection's operation queue and waits another 500 ms. take(1) ends
        // the stream after the first result, which disposes the connection subscription; the whole
        // attempt is composed with ObservableRetrier(2).
        return RxBleClientHolder.rxBleClient.getBleDevice(deviceId)
                .establishConnection(false)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap { rxBleConnection ->
                    rxBleConnection.queue { gatt, _, scheduler ->
                        Observable.fromCallable { DwilenDeviceJavaInterop.refresh(gatt) }
                                .subscribeOn(scheduler)
                    }.delay(500, TimeUnit.MILLISECONDS)
                }
                .take(1).compose(ObservableRetrier(2))
                .doOnNext {
                    Logger.d("cache refreshed")
                }
                .doOnError {
                    Logger.e(it)
                }
                .ignoreElements()
                .onErrorComplete()
    }

    /**
     * Checks for a bootloader update only if force is set, no upload date is stored, or the last
     * stamp is more than 24 hours old. Because success, error and abort all stamp the date, any
     * attempt blocks another for a day.
     */
    private fun isNewBootloaderAvailableTimeCheck(device: DwilenDevice, force: Boolean): Boolean {
        val cal = Calendar.getInstance()
        // For example, called at 10:00 today, dateMin is 10:00 yesterday. A stamp from 08:00
        // yesterday is before it and passes, while one from 22:00 yesterday does not.
        cal.add(Calendar.HOUR_OF_DAY, -24)
        val dateMin = cal.time

        Logger.d("Bootloader last upload date: ${device.timeData?.lastBootloaderUpdate}")
        if (force || (device.timeData?.lastBootloaderUpdate == null || device.timeData?.lastBootloaderUpdate!!.before(dateMin))) {
            return isNewBootloaderAvailable(device.id)
        }
        return false
    }

    private fun isNewFirmwareAvailableTimeCheck(device: DwilenDevice, force: Boolean): Boolean {
        val cal = Calendar.getInstance()
        cal.add(Calendar.HOUR_OF_DAY, -24)
        val dateMin = cal.time

        Logger.d("Firmware last upload date: ${device.timeData?.lastFirmwareUpdate}")
        // Same 24-hour window as the bootloader check, using the firmware date. A null date
        // passes, and a non-null date passes only if it is before dateMin.
        if (force || (device.timeData?.lastFirmwareUpdate == null || (device.timeData?.lastFirmwareUpdate?.before(
                    dateMin) == true))) {
            val firmware = DwilenFirmware.findForDwilenId(device.id)
            // A firmware update also requires the device's current bootloader version to match the
            // version the firmware declares, unless the firmware declares none. For example,
            // firmware needing bootloader 3 on a device reporting 2 is skipped until the
            // bootloader is updated.
            val isAvailable = isNewFirmwareAvailable(device.id) && (firmware?.bootloaderVersion == null || device.bootloaderVersion == firmware.bootloaderVersion)
            if (isAvailable) {
                Logger.d("Firmware found update ${firmware?.version}, current version: ${device.appVersion}")
            } else {
                Logger.d("Firmware not available, bootloader version: ${firmware?.bootloaderVersion}, current version: ${device.bootloaderVersion}")
            }
            return isAvailable
        }
        return false
    }


    /**
     * Available means a bootloader record exists for the device and its own stateShouldUpdate
     * accepts the current state.
     */
    private fun isNewBootloaderAvailable(deviceId: String): Boolean {
        val bootloader = DwilenBootloader.findForDwilenId(deviceId)
        val available = bootloader != null && bootloader.stateShouldUpdate()

        if (available) {
            Logger.d("UPDATE Bootloader: Found new update ${bootloader?.version}")
        } else {
            // getOrNull logs null instead of throwing when there is no record, where -1 is
            // substituted, or when the stored ordinal is outside the enum.
            Logger.d("UPDATE Bootloader: Found no bootloader or wrong state: ${DwilenBootloader.STATE.values().getOrNull(bootloader?.state ?: -1)}")
        }

        return available
    }

    /**
     * Same rule as isNewBootloaderAvailable, applied to the firmware record.
     */
    private fun isNewFirmwareAvailable(deviceId: String): Boolean {
        val firmware = DwilenFirmware.findForDwilenId(deviceId)
        val available = firmware != null && firmware.stateShouldUpdate()

        if (available) {
            Logger.d("UPDATE Firmware: Found new update ${firmware?.version}")
        } else {
            Logger.d("UPDATE Firmware: Found no firmware or wrong state: ${DwilenFirmware.STATE.values().getOrNull(firmware?.state ?: -1)}")
        }

        return available
    }

    /**
     * Returns false for an unknown device or when Config.allowFOTA is off. Otherwise the
     * bootloader check runs first, and the firmware check runs only if it returns false, without
     * force in either case.
     */
    fun shouldStart(id: String): Boolean {
        val device = DwilenDevice.getFromId(id) ?: return false
        return Config.allowFOTA && (isNewBootloaderAvailableTimeCheck(device, false) || isNewFirmwareAvailableTimeCheck(device, false))
    }

    /**
     * Scans the running services for DfuUpdateService by comparing class names; Integer.MAX_VALUE
     * is passed so the list is not truncated.
     */
    private fun isDfuServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = manager.getRunningServices(Integer.MAX_VALUE)
        return services.any {
            DfuUpdateService::class.java.name == it.service.className
        }
    }
}
