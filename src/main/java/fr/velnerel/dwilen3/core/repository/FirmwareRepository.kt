/*
 * Keeps firmware and bootloader update records in Realm and pushes the matching zip to the device
 * over Bluetooth DFU. An update check fetches target versions from the web API, compares them with
 * the device's versions and writes a DwilenFirmware or DwilenBootloader row whose state ordinal
 * tells what remains to do. The start-update methods download the zip, mark the row TO_UPLOAD and
 * start a DFU whose progress states move it to UPLOADING, then WAIT_DWILEN_ACK or ERROR. Realm
 * change listeners mirror the rows into four BehaviorRelays, and the shared DFUController field
 * keeps the two transfers from overlapping. checkFotaStateAfterReconnection later settles the rows
 * against the versions the device reports.
 */
package fr.velnerel.dwilen3.core.repository

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.datasource.BluetoothDataSource
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.device.DwilenBootloader
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenFirmware
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.rest.model.DwilenEnv
import fr.velnerel.dwilen3.core.rest.model.DwilenUpdateInfo
import fr.velnerel.dwilen3.core.service.DfuUpdateService
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

import no.nordicsemi.android.dfu.DfuController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import okhttp3.ResponseBody

/**
 * Building an instance has a side effect: the init block registers Realm listeners at once. The
 * context is used to test internet access, to register the DFU progress listeners and to start
 * DfuUpdateService.
 */
class FirmwareRepository(
    private val webApiDataSource: WebApiDataSourceWrapper,
    private val realmDataSource: RealmDataSource,
    private val applicationInfoDataSource: ApplicationInfoDataSource,
    private val internalFileStorageDataSource: InternalFilesStorageDataSource,
    private val bluetoothDataSource: BluetoothDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val context: Context,
) {
    /**
     * Holds the subscriptions made by startCheckUpdate and startCheckEnvironement.
     * checkIfUpdateIsAvailable clears it on every call, so starting a new check disposes any check
     * or environment fetch still pending.
     */
    private val disposables = CompositeDisposable()
    private var downloadFirmwareObservable: ConnectableObservable<ResponseBody>? = null
    private var downloadBootloaderObservable: ConnectableObservable<ResponseBody>? = null
    /**
     * Non-null from the moment starter.start returns until a progress handler sees the error or
     * completed state and sets it back to null. Every check, start-update and start-DFU method
     * refuses to run while it is set, so it is the one lock shared by firmware and bootloader
     * transfers.
     */
    private var DFUController: DfuController? = null
    /**
     * Holds the wait-for-bootloader subscription and the firmware progress-state subscription. It
     * is cleared at the start of each startFirmwareDFU, so only one set of firmware DFU handlers
     * is active at a time; the bootloader disposable works the same way for startBootloaderDFU.
     */
    private var DFUFirmwareDisposable = CompositeDisposable()
    private var DFUBootloaderDisposable = CompositeDisposable()
    /**
     * Registered as the DFU library's progress listener for firmware transfers. Its
     * stateObservable is read both by the firmware state handler and by startBootloaderDFU, which
     * waits on it; the bootloader object below plays the mirror role.
     */
    private val DFUFirmwareProgresObject = DFUProgress()
    private val DFUBootloaderProgressObject = DFUProgress()
    /**
     * A new firmware download starts only when this is null or already disposed, so calling
     * startFirmwareUpdate again while a download is running logs and returns instead of fetching
     * the file twice.
     */
    private var downloadFirmwareDisposable: Disposable? = null
    private var downloadBootloaderDisposable: Disposable? = null

    /**
     * Firmware RelayRx
     */
    internal val firmwareToUpdateRelay = BehaviorRelay.createDefault<Optional<DwilenFirmware>>(Optional.empty())
    internal val bootloaderToUpdateRelay = BehaviorRelay.createDefault<Optional<DwilenBootloader>>(Optional.empty())
    /**
     * These two relays hold the row whose state is ALREADY_UPTODATE or DONE, while the two above
     * hold the row in TO_DOWNLOAD, TO_UPLOAD, ERROR, UPLOADING or WAIT_DWILEN_ACK. All four start
     * as Optional.empty(), and as BehaviorRelays they replay their latest value to each new
     * subscriber.
     */
    internal val currentFirmwareRelay = BehaviorRelay.createDefault<Optional<DwilenFirmware>>(Optional.empty())
    internal val currentBootloaderRelay = BehaviorRelay.createDefault<Optional<DwilenBootloader>>(Optional.empty())

    /**
     * Listener database
     */
    private var firmwareRealmResultRefForNotification: RealmResults<DwilenFirmware>? = null
    /**
     * The async RealmResults are kept in fields so they stay strongly referenced; Realm delivers
     * change notifications only while the results object is alive, so letting them go out of scope
     * would silently stop the relay updates.
     */
    private var bootloaderRealmResultRefForNotification: RealmResults<DwilenBootloader>? = null
    /**
     * Set only while no paired device exists yet, and cleared by onPairedDeviceChanged once one
     * appears.
     */
    private var devicePairedRealmResult: RealmResults<DwilenDevice>? = null

    init {
        // Permet d'écouter dès l'appairage
        setListenersForPairedDevice()
    }

    /**
     * Returns the same instance every time; each DFU calls reset() on it instead of replacing it,
     * so a caller that keeps this reference also sees the progress of every later firmware
     * transfer.
     */
    fun getDFUFirmwareProgresObject(): DFUProgress {
        return DFUFirmwareProgresObject
    }

    fun getDFUBootloaderProgressObject(): DFUProgress {
        return DFUBootloaderProgressObject
    }

    /**
     * Each access builds a new Flowable that starts with the relay's current value; with LATEST
     * backpressure a slow subscriber skips intermediate values and only receives the newest
     * Optional.
     */
    val firmwareToUpdateObs: Flowable<Optional<DwilenFirmware>> get() = firmwareToUpdateRelay.toFlowable(BackpressureStrategy.LATEST)
    fun getBootloaderToUpdateObs(): Flowable<Optional<DwilenBootloader>> = bootloaderToUpdateRelay.toFlowable(BackpressureStrategy.LATEST)
    fun getCurrentFirmwareObs(): Flowable<Optional<DwilenFirmware>> = currentFirmwareRelay.toFlowable(BackpressureStrategy.LATEST)
    fun getCurrentBootloaderObs(): Flowable<Optional<DwilenBootloader>> = currentBootloaderRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Synchronous snapshot of the relay. Returns null when the relay holds an empty Optional; the
     * object returned is the copy made with copyFromRealm when the relay was fed, so it is
     * unmanaged and readable outside a Realm.
     */
    fun getCurrentDwilenFirmware(): DwilenFirmware? {
        return if (currentFirmwareRelay.value?.isPresent == true)
            currentFirmwareRelay.value!!.get()
        else
            null
    }

    fun getCurrentBootloader(): DwilenBootloader? {
        return if (currentBootloaderRelay.value?.isPresent == true)
            currentBootloaderRelay.value!!.get()
        else
            null
    }

    val firmwareToUpdate: DwilenFirmware? get() {
        return if (firmwareToUpdateRelay.value?.isPresent == true)
            firmwareToUpdateRelay.value!!.get()
        else
            null
    }

    fun getBootloaderToUpdate(): DwilenBootloader? {
        return if (bootloaderToUpdateRelay.value?.isPresent == true)
            bootloaderToUpdateRelay.value!!.get()
        else
            null
    }

    /**
     * Fonction qui écoute le bon boitier, et lancer les listers firmware and bootloader
     */
    private fun setListenersForPairedDevice() {
        // When a paired device already exists, the firmware and bootloader listeners are set right
        // away; otherwise every DwilenDevice row is watched asynchronously and the work is
        // deferred to onPairedDeviceChanged. The this@FirmwareRepository qualifier is needed
        // because inside the lambda the receiver is the Realm used for where().
        this@FirmwareRepository.realmDataSource.readInRealmForNotificationsListeners {
            val dwilenDevice: DwilenDevice? = where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
            if (dwilenDevice != null) {
                setListenersForFirmware()
                setListenersForBootloader()
            } else {
                // The query is not filtered on paired, so any change to any device row, including
                // a paired flag turning true, fires the listener.
                devicePairedRealmResult = where(DwilenDevice::class.java).findAllAsync()
                devicePairedRealmResult?.addChangeListener { it, _ ->
                    onPairedDeviceChanged(it)
                }
            }
        }
    }

    /**
     * Runs on each change of the device rows. Nothing happens until a row with paired set appears;
     * then both listener sets are registered and this watcher is removed, so they are registered
     * only once. Example: rows [A paired=false] do nothing; when A becomes paired the listeners
     * are set and devicePairedRealmResult goes back to null.
     */
    private fun onPairedDeviceChanged(dwilenDeviceResult: RealmResults<DwilenDevice>) {
        if (dwilenDeviceResult.firstOrNull { it.paired } != null) {
            setListenersForFirmware()
            setListenersForBootloader()
            devicePairedRealmResult?.let {
                it.removeAllChangeListeners()
                devicePairedRealmResult = null
            }
        }
    }

    /**
     * Queries the firmware rows whose id equals the paired device's id, registers
     * onFirmwareChanged on them, then scans the current results once to seed the relays. Unlike
     * onFirmwareChanged, this seeding pass only pushes rows it finds and never pushes an empty
     * Optional.
     */
    private fun setListenersForFirmware() {
        realmDataSource.readInRealmForNotificationsListeners {
            val pairedDwilenDevice: DwilenDevice? = where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
            if (pairedDwilenDevice != null) {
                firmwareRealmResultRefForNotification =
                    where(DwilenFirmware::class.java).equalTo("id", pairedDwilenDevice.id).findAllAsync()
                firmwareRealmResultRefForNotification?.addChangeListener { it, _ ->
                    onFirmwareChanged(this, it)
                }
                firmwareRealmResultRefForNotification?.let { results ->
                    // Partie download
                    val firmwareToUpdate = results.firstOrNull {
                        // The pending set: TO_DOWNLOAD, TO_UPLOAD, ERROR, UPLOADING and
                        // WAIT_DWILEN_ACK. States are stored as enum ordinals in an Int column, so
                        // reordering DwilenFirmware.STATE would change the meaning of rows already
                        // saved.
                        it.state == DwilenFirmware.STATE.TO_DOWNLOAD.ordinal || it.state == DwilenFirmware.STATE.TO_UPLOAD.ordinal || it.state == DwilenFirmware.STATE.ERROR.ordinal || it.state == DwilenFirmware.STATE.UPLOADING.ordinal || it.state == DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                    }
                    if (firmwareToUpdate != null) {
                        realmDataSource.readInRealmForNotificationsListeners {
                            // copyFromRealm gives the relay an unmanaged copy, so subscribers can
                            // read it from any thread and after the Realm instance is closed.
                            firmwareToUpdateRelay.accept(Optional.of(copyFromRealm(firmwareToUpdate)))
                        }
                    }

                    // Partie DONE
                    val firmwareDone =
                        results.firstOrNull { it.state == DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal || it.state == DwilenFirmware.STATE.DONE.ordinal }
                    if (firmwareDone != null) {
                        realmDataSource.readInRealmForNotificationsListeners {
                            currentFirmwareRelay.accept(Optional.of(copyFromRealm(firmwareDone)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes both relays from scratch on every change. When nothing matches it pushes
     * Optional.empty(), so deleting the rows clears observers. Example: rows [DONE v1, TO_DOWNLOAD
     * v2] give firmwareToUpdateRelay v2 and currentFirmwareRelay v1; since deleteAllFirmware runs
     * before each insert, usually only one row exists.
     */
    private fun onFirmwareChanged(realm: Realm, it: RealmResults<DwilenFirmware>) {
        // Partie download
        val firmwareToUpdate =
            it.firstOrNull { it.state == DwilenFirmware.STATE.TO_DOWNLOAD.ordinal || it.state == DwilenFirmware.STATE.TO_UPLOAD.ordinal || it.state == DwilenFirmware.STATE.ERROR.ordinal || it.state == DwilenFirmware.STATE.UPLOADING.ordinal || it.state == DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal }
        if (firmwareToUpdate != null) {
            realmDataSource.readInRealmForNotificationsListeners {
                firmwareToUpdateRelay.accept(Optional.of(copyFromRealm(firmwareToUpdate)))
            }
        } else {
            firmwareToUpdateRelay.accept(Optional.empty())
        }

        // Partie DONE
        val firmwareDone =
            it.firstOrNull { it.state == DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal || it.state == DwilenFirmware.STATE.DONE.ordinal }
        if (firmwareDone != null) {
            realmDataSource.readInRealmForNotificationsListeners {
                currentFirmwareRelay.accept(Optional.of(copyFromRealm(firmwareDone)))
            }
        } else {
            currentFirmwareRelay.accept(Optional.empty())
        }
    }

    /**
     * Same sequence as setListenersForFirmware, applied to DwilenBootloader rows and the two
     * bootloader relays: query by paired device id, register onBootloaderChanged, then seed the
     * relays once without pushing empty values.
     */
    private fun setListenersForBootloader() {
        realmDataSource.readInRealmForNotificationsListeners {
            val pairedDwilenDevice: DwilenDevice? = where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
            if (pairedDwilenDevice != null) {
                bootloaderRealmResultRefForNotification =
                    where(DwilenBootloader::class.java).equalTo("id", pairedDwilenDevice.id).findAllAsync()
                bootloaderRealmResultRefForNotification?.addChangeListener { it, _ ->
                    onBootloaderChanged(this, it)
                }
                bootloaderRealmResultRefForNotification?.let { results ->
                    // Partie download
                    val bootloaderToUpdate =
                        results.firstOrNull {
                            it.state == DwilenBootloader.STATE.TO_DOWNLOAD.ordinal || it.state == DwilenBootloader.STATE.TO_UPLOAD.ordinal || it.state == DwilenBootloader.STATE.ERROR.ordinal || it.state == DwilenBootloader.STATE.UPLOADING.ordinal || it.state == DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
                        }
                    if (bootloaderToUpdate != null) {
                        realmDataSource.readInRealmForNotificationsListeners {
                            bootloaderToUpdateRelay.accept(Optional.of(copyFromRealm(bootloaderToUpdate)))
                        }
                    }

                    // Partie DONE
                    val bootloaderDone =
                        results.firstOrNull { it.state == DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal || it.state == DwilenBootloader.STATE.DONE.ordinal }
                    if (bootloaderDone != null) {
                        realmDataSource.readInRealmForNotificationsListeners {
                            currentBootloaderRelay.accept(Optional.of(copyFromRealm(bootloaderDone)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Bootloader counterpart of onFirmwareChanged: both bootloader relays are recomputed on every
     * change and reset to empty when no row is in the matching states.
     */
    private fun onBootloaderChanged(realm: Realm, it: RealmResults<DwilenBootloader>) {
        // Partie download
        val bootloaderToUpdate =
            it.firstOrNull { it.state == DwilenBootloader.STATE.TO_DOWNLOAD.ordinal || it.state == DwilenBootloader.STATE.TO_UPLOAD.ordinal || it.state == DwilenBootloader.STATE.ERROR.ordinal || it.state == DwilenBootloader.STATE.UPLOADING.ordinal || it.state == DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal }
        if (bootloaderToUpdate != null) {
            realmDataSource.readInRealmForNotificationsListeners {
                bootloaderToUpdateRelay.accept(Optional.of(copyFromRealm(bootloaderToUpdate)))
            }
        } else {
            bootloaderToUpdateRelay.accept(Optional.empty())
        }

        // Partie DONE
        val bootloaderDone =
            it.firstOrNull { it.state == DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal || it.state == DwilenBootloader.STATE.DONE.ordinal }
        if (bootloaderDone != null) {
            realmDataSource.readInRealmForNotificationsListeners {
                currentBootloaderRelay.accept(Optional.of(copyFromRealm(bootloaderDone)))
            }
        } else {
            currentBootloaderRelay.accept(Optional.empty())
        }
    }

    /**
     * checkUpdateRefresh is the minimum time in milliseconds between server checks, measured from
     * the date saved in preferences; 0 forces a check. Example: refresh 86_400_000 (24 h) and last
     * check 10 h ago gives 36_000_000, not greater, so the method returns Single.just(false)
     * without any network call. The returned Single emits true when an update is pending.
     */
    fun checkIfUpdateIsAvailable(checkUpdateRefresh: Long = 0, dwilenDevice: DwilenDevice? = null): Single<Boolean> {
        val lastDateUpdate: Long =
            preferencesDataSource.getLong(PreferencesDataSource.Key.Device_Soft_Download_Last_Update_Date)
        val updateAvailable: Boolean =
            checkUpdateRefresh == 0L || (((Date().time - lastDateUpdate) > (checkUpdateRefresh)))
        // Disposes any pending check or environment subscription before a new check; the Single
        // returned here is not added, so its caller must hold and dispose it.
        disposables.clear()
        Logger.i("FirmwareRepository => \uD83D\uDD35 checkIfUpdateIsAvailable start, can check update? $updateAvailable")
        return if (updateAvailable) {
            // With internet, the two comparisons run inside map, so any exception they throw (DFU
            // in progress, no paired device, no bootloader info) turns into the Single's error.
            // The last-check date is saved only after both comparisons succeed, so a failed check
            // is retried on the next call whatever the refresh interval.
            val checkForInternet = AuthorizationUtils.isInternetEnabled(context)
            if (checkForInternet) {
                getDwilenDeviceEnvironment(dwilenDevice).map {
                    val firmwareIsUptoDate = checkIfDeviceFirmwareIsUpToDate(it, dwilenDevice)
                    val bootloaderIsUptoDate = checkIfDeviceBootloaderIsUpToDate(it, dwilenDevice)
                    preferencesDataSource.put(Date().time, PreferencesDataSource.Key.Device_Soft_Download_Last_Update_Date)
                    // When both parts are stale both updates are launched in the same pass; their
                    // downloads run independently and each DFU start is then gated by
                    // DFUController and by the other transfer's progress state.
                    if (!firmwareIsUptoDate) {
                        startFirmwareUpdate(dwilenDevice)
                    }
                    if (!bootloaderIsUptoDate) {
                        startBootloaderUpdate(dwilenDevice)
                    }
                    // Example: firmware stale and bootloader current give true; both current give
                    // false.
                    return@map !firmwareIsUptoDate || !bootloaderIsUptoDate
                }
            } else {
                // Offline, only rows already downloaded (TO_UPLOAD) count. Both helpers are
                // evaluated before the OR, so each may start its DFU as a side effect even when
                // the other already found work.
                val updateForFirmwareAvailable = hasFirwareToUpload()
                val updateForBootloaderAvailable = hasBootloaderToUpdate()
                val updateAvailable = updateForFirmwareAvailable || updateForBootloaderAvailable
                Single.just(updateAvailable)
            }
        } else {
            Logger.d(
                "FirmwareRepository => \uD83D\uDFE0 On ne vérifie pas la mise à jour sur le serveur car la dernière vérification date du ${
                    Date(
                        preferencesDataSource.getLong(
                            PreferencesDataSource.Key.Device_Soft_Download_Last_Update_Date
                        )
                    )
                } et on vérifie pas la mise à jour avant ${TimeUnit.MILLISECONDS.toHours(checkUpdateRefresh)}h"
            )
            // Inside the refresh interval false means the server was not asked, not that no update
            // exists.
            Single.just(false)
        }
    }

    /**
     * Fire-and-forget: errors are only logged. The subscription is added after
     * checkIfUpdateIsAvailable has cleared disposables, so it survives until the next check.
     */
    fun startCheckUpdate(checkUpdateRefresh: Long = 0) {
        Logger.i("FirmwareRepository => \uD83D\uDD35 Vérification de la mise à jour")
        checkIfUpdateIsAvailable(checkUpdateRefresh).subscribe({}, { e ->
            Logger.e(e, "FirmwareRepository => ❌ Erreur dans la vérification de la mise à jour")
        }).addTo(disposables)
    }

    /**
     * Run only for the side effect of getDwilenDeviceEnvironment, which saves the device's gateway
     * and auto-log flags; the fetched update info is discarded.
     */
    fun startCheckEnvironement() {
        getDwilenDeviceEnvironment().subscribe({
            Logger.i("FirmwareRepository => ✅ Environnement récupéré avec succès")
        }, {
            Logger.e(it, "FirmwareRepository => ❌ Erreur dans la récupération de l'environnement")
        }).addTo(disposables)
    }

    /**
     *  Récupère l'environnement du boitier et les informations de mise à jour associées
     */
    private fun getDwilenDeviceEnvironment(dwilenDevice: DwilenDevice? = null): Single<Pair<DwilenUpdateInfo, DwilenEnv?>> {
        // Uses the given device, else an unmanaged copy of the first paired device, so its fields
        // can be changed here and written back with copyToRealmOrUpdate.
        val deviceForDwilen = dwilenDevice ?: this.realmDataSource.readInRealm {
            where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
        }
        return if (deviceForDwilen != null) {
            // The try only catches exceptions thrown while building the chain; failures of the
            // network calls travel through the Single and are logged by doOnError.
            try {
                Logger.i("FirmwareRepository => Récupération de l'environnement ${applicationInfoDataSource.packageName}")
                // The first environment whose id_list contains the device's comKey wins; without
                // one the default URL is used. Example: env list [{id_list:[K1], url:U1}] gives U1
                // for comKey K1, and default_url with gateway integration off for comKey K2.
                webApiDataSource.webApiDataSource().getEnvironnements(applicationInfoDataSource.packageName).flatMap {
                    val env = it.env?.find { it.id_list?.contains(deviceForDwilen.comKey) ?: false }
                    val url = env?.url ?: it.default_url

                    // The flags are written back before the second request, so they persist even
                    // when getEnvironnementDetail fails. When configData is null the assignments
                    // are skipped but the device row is still saved.
                    deviceForDwilen.configData?.gatewayIntegration = env?.gateway_integration ?: false
                    deviceForDwilen.configData?.serverAutoLog = it.log_list?.contains(deviceForDwilen.comKey) ?: false
                    this@FirmwareRepository.realmDataSource.writeInRealm {
                        copyToRealmOrUpdate(deviceForDwilen)
                    }

                    Logger.i("FirmwareRepository => ✅ Environnement de ${deviceForDwilen.name} ${env?.env ?: "DEFAULT"}")

                    // The result pairs the update info with the matched environment, which is null
                    // when the default URL was used.
                    webApiDataSource.webApiDataSource().getEnvironnementDetail(url).map { infos ->
                        Pair(infos, env)
                    }
                }.doOnError { e -> Logger.e(e, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement") }
            } catch (e: Exception) {
                Logger.e(e, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement")
                Single.error(e)
            }
        } else {
            // The same shared exception instance is returned for every call made without a paired
            // device.
            val cause = dwilenDeviceNullError
            Logger.e(cause, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement")
            Single.error(cause)
        }
    }

    /**
     * Throws while a DFU is running, which fails the Single in checkIfUpdateIsAvailable. A device
     * with no appVersion counts as up to date and nothing is written. Versions are compared as
     * strings for equality, not order: device 1.2.0 against server 1.3.0 gives false and a
     * TO_DOWNLOAD row is created unless a row with the same id, version and env already exists in
     * any state.
     */
    private fun checkIfDeviceFirmwareIsUpToDate(environement: Pair<DwilenUpdateInfo, DwilenEnv?>, dwilenDevice: DwilenDevice? = null): Boolean {
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
            throw Exception("DFU firmware already in progress")
        } else {
            val deviceForDwilen: DwilenDevice? =
                dwilenDevice ?: realmDataSource.readInRealm {
                    where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
                }
            if (deviceForDwilen != null) {
                val firmwareVersion = deviceForDwilen.appVersion ?: return true
                val isFirmwareUpToDate = environement.first.version == firmwareVersion
                // DEFAULT stands for the default URL case; env is part of the row lookup, so
                // moving the device to another environment at the same version creates a new row.
                val env = environement.second?.env ?: "DEFAULT"
                if (!isFirmwareUpToDate) {
                    Logger.i("FirmwareRepository => Boitier en version (${firmwareVersion}) doit être mis à jour en ${environement.first.version}")
                    // Vérifie si le firmware en cours est déjà en base
                    val firmwareExist = getFirmwareWith(
                        deviceForDwilen.id,
                        environement.first.version,
                        env
                    )
                    // deleteAllFirmware removes every firmware row and its zip, with no filter on
                    // device id, before the new row is inserted, which keeps at most one firmware
                    // row in the database.
                    if (firmwareExist == null) {
                        deleteAllFirmware()

                        val firmware = DwilenFirmware(
                            id = deviceForDwilen.id,
                            version = environement.first.version,
                            env = env,
                            filename = environement.first.filename,
                            link = environement.first.link,
                            state = DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                            bootloaderVersion = environement.first.bootloader?.version,
                            date = Date()
                        )
                        realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                    }
                } else {
                    // Here only rows in ALREADY_UPTODATE, DONE or WAIT_DWILEN_ACK count as
                    // existing; a row at the same version in any other state, such as ERROR, is
                    // replaced by a fresh ALREADY_UPTODATE row.
                    Logger.i("FirmwareRepository => Boitier ${deviceForDwilen.name} est à jour en version ($firmwareVersion)")
                    // Vérifie si le firmware en cours est déjà en base
                    val firmwareAlreadyExist = getFirmwareWith(
                        deviceForDwilen.id,
                        environement.first.version,
                        env,
                        state = listOf(
                            DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                            DwilenFirmware.STATE.DONE.ordinal,
                            DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                        )
                    )
                    if (firmwareAlreadyExist == null) {
                        deleteAllFirmware()

                        val firmware = DwilenFirmware(
                            id = deviceForDwilen.id,
                            version = environement.first.version,
                            env = env,
                            filename = environement.first.filename,
                            link = environement.first.link,
                            state = DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                            bootloaderVersion = environement.first.bootloader?.version,
                            date = Date()
                        )
                        realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                    }
                }

                return isFirmwareUpToDate
            } else {
                val cause = dwilenDeviceNullError
                Logger.e(cause, "FirmwareRepository => ❌ On ne peut pas vérifier si le boitier est à jour car il n'y a aucun boitier appairé")
                throw cause
            }
        }
    }

    /**
     * Runs in one write transaction: each zip file is deleted first, then the rows. deleteFirmware
     * swallows file errors, so the rows are removed even when a file cannot be deleted.
     */
    private fun deleteAllFirmware() {
        Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression des firmwares en base")
        realmDataSource.writeInRealm {
            where(DwilenFirmware::class.java).findAll().let { firmwares ->
                firmwares.forEach { firmware ->
                    deleteFirmware(firmware)
                }
                firmwares.deleteAllFromRealm()
            }
        }
    }

    /**
     * Looks for any TO_UPLOAD row, whatever its device id, and starts its DFU. It returns true
     * even when startFirmwareDFU returns early because the device is not connected or a DFU is
     * already running, so true means a downloaded firmware is waiting, not that a transfer began.
     */
    private fun hasFirwareToUpload(): Boolean {
        val uploadFirmware: DwilenFirmware? = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java).equalTo("state", DwilenFirmware.STATE.TO_UPLOAD.ordinal).findFirst()
                ?.let { copyFromRealm(it) }
        }
        return if (uploadFirmware == null) {
            false
        } else {
            startFirmwareDFU(uploadFirmware)
            true
        }
    }

    /**
     * Only non-null arguments add a condition; conditions are combined with AND, and state matches
     * any of the listed ordinals. With no arguments it returns the first firmware row. The result
     * is an unmanaged copy, or null when nothing matches.
     */
    private fun getFirmwareWith(
        id: String? = null,
        version: String? = null,
        env: String? = null,
        filename: String? = null,
        fileSize: Long? = null,
        link: String? = null,
        state: List<Int>? = null,
        bootloaderVersion: String? = null,
        date: Date? = null,
        lastError: String? = null,
    ): DwilenFirmware? {
        return realmDataSource.readInRealm {
            // Seuls les critères renseignés filtrent la recherche
            val query = where(DwilenFirmware::class.java)
            id?.let { query.equalTo("id", it) }
            version?.let { query.equalTo("version", it) }
            env?.let { query.equalTo("env", it) }
            filename?.let { query.equalTo("filename", it) }
            fileSize?.let { query.equalTo("fileSize", it) }
            link?.let { query.equalTo("link", it) }
            state?.let { query.`in`("state", it.toTypedArray()) }
            bootloaderVersion?.let { query.equalTo("bootloaderVersion", it) }
            date?.let { query.equalTo("date", it) }
            lastError?.let { query.equalTo("lastError", it) }
            query.findFirst()?.let { copyFromRealm(it) }
        }
    }

    /**
     * Picks the device's row in a pending state; this set includes FOTA_ERROR and leaves out
     * WAIT_DWILEN_ACK. When the zip is missing the row goes back to TO_DOWNLOAD and the file is
     * fetched, saved and sent; when it is present the DFU starts directly. Example: a row in ERROR
     * whose zip is still on the phone is resent without a new download.
     */
    fun startFirmwareUpdate(dwilenDevice: DwilenDevice? = null) {
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance pas la mise à joru")
            return
        } else {
            val deviceForDwilen: DwilenDevice? = dwilenDevice ?: realmDataSource.readInRealm {
                where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
            }
            val firmwareToUpdate: DwilenFirmware? =
                if (deviceForDwilen == null) {
                    null
                } else {
                    getFirmwareWith(
                        id = deviceForDwilen.id,
                        state = listOf(
                            DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                            DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                            DwilenFirmware.STATE.UPLOADING.ordinal,
                            DwilenFirmware.STATE.ERROR.ordinal,
                            DwilenFirmware.STATE.FOTA_ERROR.ordinal
                        )
                    )
                }

            // The let block yields a non-null value whenever a row was found, so firmwareUpToDate
            // is null exactly when there was nothing to update.
            val firmwareUpToDate: Any? = firmwareToUpdate?.let {
                Logger.i("FirmwareRepository => \uD83D\uDD35 Lancement de la mise à jour du boitier")
                if (!firmwareForEnvironmentIsPresentLocaly(it.filename)) {
                    // Enregistre dans la DB
                    firmwareToUpdate.state = DwilenFirmware.STATE.TO_DOWNLOAD.ordinal
                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareToUpdate) }

                    if (downloadFirmwareDisposable == null || downloadFirmwareDisposable!!.isDisposed) {
                        Logger.i("FirmwareRepository => Début du téléchargement du firmware ${it.version}, ${it.link}")
                        try {
                            // publish() gives a ConnectableObservable, so the subscriber below is
                            // attached before connect() starts the request and the single response
                            // cannot be missed. observeOn(computation) keeps the disk write and
                            // DFU start off the calling thread.
                            val firmwareObservable =
                                webApiDataSource.webApiDataSource().getFirmwareFile(it.link).toObservable().publish()
                            downloadFirmwareDisposable =
                                firmwareObservable.observeOn(Schedulers.computation()).subscribe({ responseBody ->
                                    Logger.i("FirmwareRepository => ✅ Firmware ${it.version} téléchargé avec succès")
                                    // If saveFirmware throws inside onNext, RxJava routes the
                                    // exception to the error handler, so startFirmwareDFU is not
                                    // reached and the row stays TO_DOWNLOAD.
                                    saveFirmware(responseBody, it)
                                    startFirmwareDFU(it)
                                }, { e ->
                                    Logger.e(e, "FirmwareRepository => ❌ Erreur dans le téléchargement du firmware")
                                })
                            downloadFirmwareObservable = firmwareObservable
                            firmwareObservable.connect()
                        } catch (e: Exception) {
                            Logger.e(e, "FirmwareRepository => ❌ Erreur dans le téléchargement du firmware")
                        }
                    } else {
                        Logger.i("FirmwareRepository => Téléchargement du firmware (${it.version}) déjà en cours")
                    }
                } else {
                    Logger.i("FirmwareRepository => ✅ Firmware ${it.version} déjà téléchargé")
                    // Déjà téléchargé et sauvegarder en local
                    startFirmwareDFU(it)
                }
            }

            if (firmwareUpToDate == null) {
                Logger.i("FirmwareRepository => ⛔ Il n'y a aucun firmware à télécharger")
            }
        }
    }

    /**
     * Sauvegarde le firmware en local
     */
    private fun saveFirmware(responseBody: ResponseBody, firmware: DwilenFirmware) {
        // Writes the body to a path checked by pathInDirectory, records the file length (0 when
        // the file cannot be found afterwards), then marks the row TO_UPLOAD. Failures are logged
        // and rethrown to the download subscriber.
        try {
            val firmwarePath = pathInDirectory(FIRMWARE_DIRECTORY, firmware.filename)
            internalFileStorageDataSource.writeDataToPath(firmwarePath, responseBody.byteStream())

            // The plain concatenation here is the same string pathInDirectory returned above.
            val firmwareFile = internalFileStorageDataSource.getFileAtPathIfExist("$FIRMWARE_DIRECTORY${firmware.filename}")
            firmware.fileSize = firmwareFile?.length() ?: 0
            Logger.i("FirmwareRepository => ✅ Firmware enregsitré sur le téléphone: $firmwarePath")

            // Enregistre dans la DB
            firmware.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal
            realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Erreur lors de l'enregistrement du firmware ${firmware.version}")
            throw e
        }
    }

    /**
     * Both paths are normalized and the target must stay strictly inside the directory, else
     * require throws IllegalArgumentException; the returned path is the plain concatenation.
     * Example: fw.zip resolves inside dwilen3/updates/firmware and passes; ../x.zip normalizes to
     * dwilen3/updates/x.zip and fails; an empty name equals the directory itself and also fails.
     */
    private fun pathInDirectory(directory: String, filename: String): String {
        val base = File(directory).normalize()
        val target = File(base, filename).normalize()
        require(target.path.startsWith(base.path + File.separator)) { "Invalid file name: $filename" }
        return "$directory$filename"
    }

    /**
     * Only existence is checked, not size or content.
     */
    private fun firmwareForEnvironmentIsPresentLocaly(filename: String): Boolean {
        return internalFileStorageDataSource.fileExistAtPath("$FIRMWARE_DIRECTORY$filename")
    }

    /**
     * Lance le DFU du firmware du boitier
     */
    private fun startFirmwareDFU(firmware: DwilenFirmware) {
        // Preconditions: no DFU running and the device connected over BLE. firmware.id serves both
        // as the key for the connection state and as the address given to DfuServiceInitiator.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %")
            return
        } else {
            //Vérifie si le boitier est connecté en bluetooth
            if (bluetoothDataSource.getRemoteDeviceConnectionState(firmware.id) != RxBleConnection.RxBleConnectionState.CONNECTED) {
                Logger.i("FirmwareRepository => ❌ Impossible de lancer le DFU firmware, le boitier n'est pas connecté en bluetooth")
                return
            }

            // On attend avant de lancer le DFU du firmware que le DFU du bootloader soit terminé
            DFUFirmwareDisposable.clear()
            // The wait ends at the first bootloader state that is idle, finished or error; states
            // such as started or completed are skipped. take(1) then runs the transfer setup
            // exactly once.
            DFUBootloaderProgressObject.stateObservable.skipWhile {
                val isDeviceAlreadyInDFU = it != DFUProgress.STATE.idle && it != DFUProgress.STATE.finished && it != DFUProgress.STATE.error
                if (isDeviceAlreadyInDFU) {
                    Logger.i("FirmwareRepository => Le boitier est déjà en DFU pour le bootloader, on lancena le DFU du firmware (${firmware.version} après")
                }

                return@skipWhile isDeviceAlreadyInDFU
            }
                .take(1)
                .subscribe {
                    Logger.i("FirmwareRepository => \uD83D\uDD35 Début de l'envoie du firmware ${firmware.version} sur le boitier")
                    // Standard DfuServiceInitiator options: the library's notification is
                    // disabled, the DFU service runs in the foreground, and the bond is kept after
                    // the update.
                    val starter: DfuServiceInitiator =
                        DfuServiceInitiator(firmware.id)
                            .setDisableNotification(true)
                            .setForeground(true)
                            .setKeepBond(true)

                    val firmwareFile = internalFileStorageDataSource.getFileAtPathIfExist("$FIRMWARE_DIRECTORY${firmware.filename}")
                    if (firmwareFile != null) {
                        starter.setZip(firmwareFile.absolutePath)

                        // The progress object is reset before the state handler is attached, so
                        // the handler starts from a fresh object rather than from the previous
                        // transfer's values.
                        DFUFirmwareProgresObject.reset()

                        // Ecoute de OnProgressState
                        DFUFirmwareProgresObject.stateObservable.doOnNext {
                            // Each state is persisted with copyToRealmOrUpdate, which fires
                            // onFirmwareChanged and so updates the relays. completed only moves
                            // the row to WAIT_DWILEN_ACK; DONE is set later by
                            // checkFirmwareAndBootloaderACK once the device reports the new
                            // version.
                            when (it) {
                                DFUProgress.STATE.error -> {
                                    firmware.date = Date()
                                    firmware.state = DwilenFirmware.STATE.ERROR.ordinal
                                    firmware.lastError = DFUFirmwareProgresObject.error?.message
                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                                    // Génère un beacon
                                    Dwilen3Api.Injection.instance<BeaconRepository>()
                                        .createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                    // Releasing the lock here lets a later update start again; the
                                    // zip is kept on error, so startFirmwareUpdate can resend it
                                    // without downloading.
                                    DFUController = null
                                }
                                DFUProgress.STATE.completed -> {
                                    // Supprime le firmware en local
                                    firmware.date = Date()
                                    firmware.state = DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                                    firmware.lastError = null
                                    realmDataSource.writeInRealm {
                                        // The device is read as a managed object inside the write
                                        // transaction, so setting lastFirmwareUpdate is saved in
                                        // the same commit as the firmware row.
                                        val dwilenDevice = where(DwilenDevice::class.java).equalTo("id", firmware.id).findFirst()
                                        dwilenDevice?.timeData?.lastFirmwareUpdate = Date()
                                        copyToRealmOrUpdate(firmware)
                                    }
                                    // Génère un beacon
                                    Dwilen3Api.Injection.instance<BeaconRepository>()
                                        .createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                    // The zip is deleted only after success, so a later resend of
                                    // this version downloads the file again.
                                    deleteFirmware(firmware)
                                    DFUController = null
                                }
                                DFUProgress.STATE.started -> {
                                    firmware.date = Date()
                                    firmware.state = DwilenFirmware.STATE.UPLOADING.ordinal
                                    firmware.lastError = null
                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                                }
                                else -> Unit
                            }
                        }.subscribe()
                            .addTo(DFUFirmwareDisposable)

                        // The listener is registered before starter.start, so the first progress
                        // events of the transfer are not missed.
                        DfuServiceListenerHelper.registerProgressListener(
                            context,
                            DFUFirmwareProgresObject
                        )
                        // Storing the controller here is what makes all other entry points refuse
                        // while this transfer runs.
                        DFUController = starter.start(
                            context,
                            DfuUpdateService::class.java
                        )
                    } else {
                        // A missing file is only logged: the row keeps its state and DFUController
                        // stays null.
                        Logger.e(
                            DFUErrorFirmwareFileNotFound,
                            "FirmwareRepository => ❌ Erreur dans l'envoie du firmware, le fichier n'est pas présent sur le téléphone: $FIRMWARE_DIRECTORY${firmware.filename}"
                        )
                    }
                }.addTo(DFUFirmwareDisposable)
        }
    }

    /**
     * Existence is checked on the plain path, while deletion goes through pathInDirectory, which
     * throws for names leaving the directory; every error is caught and logged so callers such as
     * deleteAllFirmware carry on.
     */
    private fun deleteFirmware(firmware: DwilenFirmware) {
        try {
            if (internalFileStorageDataSource.fileExistAtPath("$FIRMWARE_DIRECTORY${firmware.filename}")) {
                Logger.i(" FirmwareRepository => \uD83D\uDDD1 Suppression du firmware: $FIRMWARE_DIRECTORY${firmware.filename}")
                internalFileStorageDataSource.deleteFileAtPath(pathInDirectory(FIRMWARE_DIRECTORY, firmware.filename))
            }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Impossible de supprimer le firmware $FIRMWARE_DIRECTORY${firmware.filename}")
        }
    }

    /**
     * Same contract as the firmware check, with two differences: missing bootloader info in the
     * API response throws bootloaderUpdateInfoNull, which fails the whole check after the firmware
     * check may already have written rows; and the row lookup has no env condition. A device
     * without bootloaderVersion counts as up to date.
     */
    private fun checkIfDeviceBootloaderIsUpToDate(environement: Pair<DwilenUpdateInfo, DwilenEnv?>, dwilenDevice: DwilenDevice? = null): Boolean {
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
            throw Exception("DFU already in progress")
        } else {
            val deviceForDwilen: DwilenDevice? =
                dwilenDevice ?: realmDataSource.readInRealm {
                    where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
                }
            if (deviceForDwilen != null) {
                val bootloaderVersion = deviceForDwilen.bootloaderVersion
                val infoBootloaderVersion = environement.first.bootloader
                return if (infoBootloaderVersion != null) {
                    if (bootloaderVersion == null) return true else {
                        val isBootloaderUpToDate = infoBootloaderVersion.version == bootloaderVersion

                        if (!isBootloaderUpToDate) {
                            Logger.i("FirmwareRepository => Boitier en bootloader version ($bootloaderVersion) doit être mis à jour en ${infoBootloaderVersion.version}")
                            // Vérifie si le bootloader en cours est déjà en base
                            val firmware = getDwilenBootloaderWith(deviceForDwilen.id, infoBootloaderVersion.version)
                            if (firmware == null) {
                                deleteAllBootloader()

                                val firmware = DwilenBootloader(
                                    id = deviceForDwilen.id,
                                    version = infoBootloaderVersion.version,
                                    filename = infoBootloaderVersion.filename,
                                    link = infoBootloaderVersion.link,
                                    state = DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                                    date = Date()
                                )
                                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                            }
                        } else {
                            Logger.i("FirmwareRepository => Boitier en bootloader version ($bootloaderVersion) est à jour")
                            // Vérifie si le bootloader en cours est déjà en base
                            val firmwareAlreadyExist = getDwilenBootloaderWith(
                                deviceForDwilen.id,
                                infoBootloaderVersion.version,
                                state = listOf(
                                    DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenBootloader.STATE.DONE.ordinal
                                )
                            )
                            // Only ALREADY_UPTODATE and DONE rows count here; any other row at
                            // this version is replaced by a fresh ALREADY_UPTODATE row.
                            if (firmwareAlreadyExist == null) {
                                deleteAllBootloader()

                                val firmware = DwilenBootloader(
                                    id = deviceForDwilen.id,
                                    version = infoBootloaderVersion.version,
                                    filename = infoBootloaderVersion.filename,
                                    link = infoBootloaderVersion.link,
                                    state = DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                    date = Date()
                                )
                                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                            }
                        }

                        isBootloaderUpToDate
                    }
                } else {
                    val cause = bootloaderUpdateInfoNull
                    Logger.e(cause, "FirmwareRepository => ❌ Aucune info trouvé sur le bootloader dans la réponse de l'API")
                    throw cause
                }
            } else {
                val cause = dwilenDeviceNullError
                Logger.e(cause, "FirmwareRepository => ❌ On ne peut pas vérifier si le bootloader du boitier est à jour car il n'y a aucun boitier appairé")
                throw cause
            }
        }
    }

    /**
     * Same rule as hasFirwareToUpload: any TO_UPLOAD bootloader row starts a DFU attempt, and true
     * is returned even if that attempt returns early.
     */
    private fun hasBootloaderToUpdate(): Boolean {
        val uploadBootloader: DwilenBootloader? = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java).equalTo("state", DwilenBootloader.STATE.TO_UPLOAD.ordinal).findFirst()
                ?.let { copyFromRealm(it) }
        }
        return if (uploadBootloader == null) {
            false
        } else {
            startBootloaderDFU(uploadBootloader)
            true
        }
    }

    /**
     * Same filtering rule as getFirmwareWith: null arguments add no condition, and the first match
     * is returned as an unmanaged copy.
     */
    private fun getDwilenBootloaderWith(
        id: String? = null,
        version: String? = null,
        filename: String? = null,
        link: String? = null,
        state: List<Int>? = null,
        date: Date? = null,
        lastError: String? = null,
    ): DwilenBootloader? {
        return realmDataSource.readInRealm {
            // Seuls les critères renseignés filtrent la recherche
            val query = where(DwilenBootloader::class.java)
            id?.let { query.equalTo("id", it) }
            version?.let { query.equalTo("version", it) }
            filename?.let { query.equalTo("filename", it) }
            link?.let { query.equalTo("link", it) }
            state?.let { query.`in`("state", it.toTypedArray()) }
            date?.let { query.equalTo("date", it) }
            lastError?.let { query.equalTo("lastError", it) }
            query.findFirst()?.let { copyFromRealm(it) }
        }
    }

    /**
     * One write transaction deletes every bootloader zip, then every bootloader row, with no
     * device filter.
     */
    private fun deleteAllBootloader() {
        Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression de tout les bootloader en base")
        realmDataSource.writeInRealm {
            where(DwilenBootloader::class.java).findAll().let { firmwares ->
                firmwares.forEach { firmware ->
                    deleteBootloader(firmware)
                }
                firmwares.deleteAllFromRealm()
            }
        }
    }

    /**
     * Mirrors startFirmwareUpdate for the bootloader; the pending set here is TO_DOWNLOAD,
     * TO_UPLOAD, UPLOADING and ERROR, so rows in FOTA_ERROR or WAIT_DWILEN_ACK are not picked up.
     */
    fun startBootloaderUpdate(dwilenDevice: DwilenDevice? = null) {
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
            return
        } else {
            val deviceForDwilen: DwilenDevice? = dwilenDevice ?: realmDataSource.readInRealm {
                where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
            }
            val bootloaderToUpdate =
                if (deviceForDwilen != null) {
                    getDwilenBootloaderWith(
                        id = deviceForDwilen.id,
                        state = listOf(
                            DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                            DwilenBootloader.STATE.TO_UPLOAD.ordinal,
                            DwilenBootloader.STATE.UPLOADING.ordinal,
                            DwilenBootloader.STATE.ERROR.ordinal
                        )
                    )
                } else {
                    null
                }

            val bootloaderUpToDate = bootloaderToUpdate?.let {
                Logger.i("FirmwareRepository => \uD83D\uDD35 Lancement de la mise à jour du bootloader boitier")

                if (!bootloaderForEnvironmentIsPresentLocaly(it.filename)) {
                    // Enregistre dans la DB
                    bootloaderToUpdate.state = DwilenBootloader.STATE.TO_DOWNLOAD.ordinal
                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderToUpdate) }

                    if (downloadBootloaderDisposable == null || downloadBootloaderDisposable!!.isDisposed) {
                        Logger.i("FirmwareRepository => Début du téléchargement du bootloader ${it.version}, ${it.link}")
                        try {
                            // Same publish-then-connect pattern as the firmware download, on its
                            // own disposable, so firmware and bootloader downloads can run at the
                            // same time.
                            val bootloaderObservable =
                                webApiDataSource.webApiDataSource().getFirmwareFile(it.link).toObservable().publish()
                            downloadBootloaderDisposable =
                                bootloaderObservable.observeOn(Schedulers.computation()).subscribe({ responseBody ->
                                    Logger.i("FirmwareRepository => ✅ Bootloader ${it.version} téléchargé avec succès")
                                    saveBootloader(responseBody, it)
                                    startBootloaderDFU(it)
                                }, { e ->
                                    Logger.e(e, "❌ FirmwareRepository => Erreur dans le téléchargement du bootloader")
                                })
                            downloadBootloaderObservable = bootloaderObservable
                            bootloaderObservable.connect()
                        } catch (e: Exception) {
                            Logger.e(e, "❌ FirmwareRepository => Erreur dans le téléchargement du firmware")
                        }
                    } else {
                        Logger.i("FirmwareRepository => Début du téléchargement du bootloader (${it.version} déjà en cours")
                    }
                } else {
                    Logger.i("FirmwareRepository => ✅ Bootloader: ${it.version} déjà téléchargé")
                    // Déjà téléchargé et sauvegarder en local
                    startBootloaderDFU(it)
                }
            }

            if (bootloaderUpToDate == null) {
                Logger.i("FirmwareRepository => ⛔ Il n'y a aucun bootloader à téléhcarger")
            }
        }
    }

    /**
     * Unlike saveFirmware, no file size is recorded; on success the row becomes TO_UPLOAD, and
     * failures are rethrown to the download subscriber.
     */
    private fun saveBootloader(responseBody: ResponseBody, bootloader: DwilenBootloader) {
        try {
            val bootloaderPath = pathInDirectory(BOOTLOADER_DIRECTORY, bootloader.filename)
            internalFileStorageDataSource.writeDataToPath(bootloaderPath, responseBody.byteStream())
            Logger.i("FirmwareRepository => ✅ Bootloader enregsitré sur le téléphone: $bootloaderPath")

            // Enregistre dans la DB
            bootloader.state = DwilenBootloader.STATE.TO_UPLOAD.ordinal
            realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloader) }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Erreur lors de l'enregistrement du bootloader ${bootloader.version}")
            throw e
        }
    }

    private fun bootloaderForEnvironmentIsPresentLocaly(filename: String): Boolean {
        return internalFileStorageDataSource.fileExistAtPath("$BOOTLOADER_DIRECTORY$filename")
    }

    /**
     * Lance le DFU du bootloader du boitier
     */
    private fun startBootloaderDFU(bootloader: DwilenBootloader) {
        // Mirror of startFirmwareDFU; both check the same DFUController, so neither can start
        // while the other's transfer holds it.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du bootloader déjà en cours à ${DFUBootloaderProgressObject.progress} %")
            return
        } else {
            //Vérifie si le boitier est connecté en bluetooth
            if (bluetoothDataSource.getRemoteDeviceConnectionState(bootloader.id) != RxBleConnection.RxBleConnectionState.CONNECTED) {
                Logger.i("FirmwareRepository => ❌ Impossible de lancer le DFU bootloader, le boitier n'est pas connecté en bluetooth")
                return
            }

            // On attend avant de lancer le DFU du bootloader que le DFU du firmware soit terminé
            DFUBootloaderDisposable.clear()
            // The bootloader transfer waits until the firmware progress state is idle, error or
            // finished before setting up its own DFU.
            DFUFirmwareProgresObject.stateObservable.skipWhile {
                val isDeviceAlreadyInDFU = it != DFUProgress.STATE.idle && it != DFUProgress.STATE.error && it != DFUProgress.STATE.finished
                if (isDeviceAlreadyInDFU) {
                    Logger.i("FirmwareRepository => Le boitier est déjà en DFU pour le firmware, on lancena le DFU du bootloader (${bootloader.version} après")
                }

                return@skipWhile isDeviceAlreadyInDFU
            }
                .take(1)
                .subscribe {
                    Logger.i("FirmwareRepository => \uD83D\uDD35 Début de l'envoie du bootloader ${bootloader.version} sur le boitier")
                    val starter: DfuServiceInitiator =
                        DfuServiceInitiator(bootloader.id)
                            .setDisableNotification(true)
                            .setForeground(true)
                            .setKeepBond(true)

                    val bootloaderFile = internalFileStorageDataSource.getFileAtPathIfExist("$BOOTLOADER_DIRECTORY${bootloader.filename}")
                    if (bootloaderFile != null) {
                        starter.setZip(bootloaderFile.absolutePath)

                        // Reset de la progress
                        DFUBootloaderProgressObject.reset()

                        // Ecoute de OnProgressState
                        DFUBootloaderProgressObject.stateObservable.doOnNext {
                            when (it) {
                                DFUProgress.STATE.error -> {
                                    bootloader.date = Date()
                                    bootloader.state = DwilenBootloader.STATE.ERROR.ordinal
                                    bootloader.lastError = DFUBootloaderProgressObject.error?.message
                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloader) }
                                    // Génère un beacon
                                    Dwilen3Api.Injection.instance<BeaconRepository>()
                                        .createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                    DFUController = null
                                }
                                DFUProgress.STATE.completed -> {
                                    // Supprime le bootloader en local
                                    bootloader.date = Date()
                                    bootloader.state = DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
                                    bootloader.lastError = null
                                    realmDataSource.writeInRealm {
                                        val dwilenDevice = where(DwilenDevice::class.java).equalTo("id", bootloader.id).findFirst()
                                        // A bootloader success also stamps lastFirmwareUpdate on
                                        // the device.
                                        dwilenDevice?.timeData?.lastFirmwareUpdate = Date()
                                        copyToRealmOrUpdate(bootloader)
                                    }
                                    // Génère un beacon
                                    Dwilen3Api.Injection.instance<BeaconRepository>()
                                        .createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                    // The zip is removed after success only, as in the firmware
                                    // flow.
                                    deleteBootloader(bootloader)
                                    DFUController = null
                                }
                                DFUProgress.STATE.started -> {
                                    bootloader.date = Date()
                                    bootloader.state = DwilenBootloader.STATE.UPLOADING.ordinal
                                    bootloader.lastError = null
                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloader) }
                                }
                                else -> Unit
                            }
                        }.subscribe()
                            .addTo(DFUBootloaderDisposable)

                        DfuServiceListenerHelper.registerProgressListener(
                            context,
                            DFUBootloaderProgressObject
                        )

                        DFUController = starter.start(
                            context,
                            DfuUpdateService::class.java
                        )
                    } else {
                        Logger.e(
                            DFUErrorBootloaderFileNotFound,
                            "FirmwareRepository => Erreur dans l'envoie du bootloader, le fichier n'est pas présent sur le téléphone: $BOOTLOADER_DIRECTORY${bootloader.filename}"
                        )
                    }
                }.addTo(DFUBootloaderDisposable)
        }
    }

    /**
     * Same rule as deleteFirmware: plain-path existence check, path-checked deletion, and errors
     * logged rather than thrown.
     */
    private fun deleteBootloader(bootloader: DwilenBootloader) {
        try {
            if (internalFileStorageDataSource.fileExistAtPath("$BOOTLOADER_DIRECTORY${bootloader.filename}")) {
                Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression du bootloader: $BOOTLOADER_DIRECTORY${bootloader.filename}")
                internalFileStorageDataSource.deleteFileAtPath(pathInDirectory(BOOTLOADER_DIRECTORY, bootloader.filename))
            }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Impossible de supprimer le bootloader $BOOTLOADER_DIRECTORY${bootloader.filename}")
        }
    }

    /**
     * Vérifie si l'état du FOTA firmware>bootloader>ack est cohérent avec la version du boitier actuellement
     */
    fun checkFotaStateAfterReconnection() {
        // Order matters: checkFirmwareAndBootloader skips rows in WAIT_DWILEN_ACK, leaving them
        // for checkFirmwareAndBootloaderACK to resolve right after. Without a paired device
        // nothing happens.
        val pairedDevice = realmDataSource.readInRealm {
            where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { copyFromRealm(it) }
        }
        pairedDevice?.let {
            checkFirmwareAndBootloader(pairedDevice)
            checkFirmwareAndBootloaderACK(pairedDevice)
        }
    }

    /**
     * A firmware row waiting for acknowledgement becomes DONE when the device reports the row's
     * version, otherwise FOTA_ERROR; a beacon is stored in either case. Example: row 2.0 and
     * device 2.0 give DONE; device 1.9 gives FOTA_ERROR, which startFirmwareUpdate's pending set
     * includes, so the next update resends.
     */
    private fun checkFirmwareAndBootloaderACK(pairedDevice: DwilenDevice) {
        val firmwareState = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java).equalTo("id", pairedDevice.id)
                .equalTo("state", DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal).findFirst()?.let { copyFromRealm(it) }
        }
        if (firmwareState != null) {
            // Firmware version
            if (pairedDevice.appVersion == firmwareState.version) {
                firmwareState.state = DwilenFirmware.STATE.DONE.ordinal
                firmwareState.lastError = null
                firmwareState.date = Date()
                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareState) }
            } else {
                firmwareState.state = DwilenFirmware.STATE.FOTA_ERROR.ordinal
                firmwareState.date = Date()
                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareState) }
            }

            Dwilen3Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
        }

        val bootloaderState = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java).equalTo("id", pairedDevice.id)
                .equalTo("state", DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal).findFirst()?.let { copyFromRealm(it) }
        }
        // Bootloader version
        if (bootloaderState != null) {
            // Here a mismatch gives ERROR rather than FOTA_ERROR, which is in the pending set of
            // startBootloaderUpdate.
            if (pairedDevice.bootloaderVersion == bootloaderState.version) {
                bootloaderState.state = DwilenBootloader.STATE.DONE.ordinal
                bootloaderState.lastError = null
                bootloaderState.date = Date()
                realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderState) }
            } else {
                bootloaderState.state = DwilenBootloader.STATE.ERROR.ordinal
                bootloaderState.date = Date()
                realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderState) }
            }

            Dwilen3Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
        }
    }

    /**
     * When the device reports a version that differs from a row not awaiting acknowledgement, the
     * row is rewritten to that version as ALREADY_UPTODATE. Example: a TO_DOWNLOAD row for 2.0
     * with the device at 2.1 becomes 2.1 ALREADY_UPTODATE; with the device at 1.9 it becomes 1.9,
     * and the next server check finds no 2.0 row and creates a new TO_DOWNLOAD row.
     */
    private fun checkFirmwareAndBootloader(pairedDevice: DwilenDevice) {
        // Vérification de la version firmware dans la base
        val firmwareState = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java).equalTo("id", pairedDevice.id).findFirst()?.let { copyFromRealm(it) }
        }
        if (firmwareState != null) {
            // Firmware version
            val firmwareVersion = pairedDevice.appVersion

            // Si la version firmware en base ne correspond pas à la version du boitier
            if (firmwareVersion != null && firmwareVersion != firmwareState.version && firmwareState.state != DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) {
                // On met la version du boitier dans la base de données
                firmwareState.version = firmwareVersion
                // Le firmware en base est donc à jour car il correspond à la version actuelle du boitier
                firmwareState.state = DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal

                // Sauvegarde dans la db
                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareState) }
            }
        }

        // Vérification de la version bootloader dans la base
        val bootloaderState = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java).equalTo("id", pairedDevice.id).findFirst()?.let { copyFromRealm(it) }
        }
        // Bootloader version
        if (bootloaderState != null) {
            val bootloaderVersion = pairedDevice.bootloaderVersion

            // Si la version bootloader en base ne correspond pas à la version du boitier
            if (bootloaderVersion != null && bootloaderVersion != bootloaderState.version && bootloaderState.state != DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal) {
                // On met la version du boitier dans la base de données
                bootloaderState.version = bootloaderVersion
                // Le bootloader en base est donc à jour car il correspond à la version actuelle du boitier
                bootloaderState.state = DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal

                // Sauvegarde dans la db
                realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderState) }
            }
        }
    }

    /**
     * For each connection emitted by BluetoothRepository, reads the CHAR_ACK characteristic;
     * switchMap drops a read still pending on an older connection. A failed read is retried
     * endlessly, after 500 ms on a disconnection and 2 s otherwise. Each decoded Acknowledge is
     * published on DwilenEvents, then mapped to true when it carries NO_ERROR. delay runs on the
     * computation scheduler, so results arrive 5 s later on that thread.
     */
    fun checkACKFirmware(dwilenDevice: DwilenDevice? = null): Observable<Boolean> {
        val connectedDwilenDevice = dwilenDevice ?: DwilenDevice.paired
            ?: return Observable.error(Throwable("No Dwilen device paired found"))
        return Dwilen3Api.Injection.instance<BluetoothRepository>().getRemoteDeviceConnectionObservable(connectedDwilenDevice.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .switchMap {
                it.readCharacteristic(DwilenUUID.CONFIG.CHAR_ACK.uuid).toObservable().retryWhen {
                    it.flatMap { throwable ->
                        if (throwable is BleDisconnectedException) {
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                        } else {
                            Observable.timer(2, TimeUnit.SECONDS)
                        }
                    }
                }
            }.map {
                // If fromByteArray returns null, RxJava 2 rejects the null value from map and the
                // stream ends with a NullPointerException error.
                return@map Acknowledge.fromByteArray(it)?.also { ack ->
                    Logger.i(ack.message)
                    DwilenEvents.eventGotAcknowledge.accept(ack)
                }
            }
            .map { ack ->
                return@map ack.result.error == Acknowledge.ERROR.NO_ERROR
            }
            .delay(5, TimeUnit.SECONDS)
    }

    /**
     * The directories are relative paths ending with a separator, which is why file paths are
     * built by simple concatenation. The exceptions are single shared instances, so their stack
     * traces point at class initialization rather than at the failing call.
     */
    companion object {
        private const val FIRMWARE_DIRECTORY = "dwilen3/updates/firmware/"
        private const val BOOTLOADER_DIRECTORY = "dwilen3/updates/bootloader/"
        val bootloaderUpdateInfoNull = Exception("Bootloader info is null in http response")
        val dwilenDeviceNullError = Exception("No dwilen device paired")
        val DFUErrorFirmwareFileNotFound = Exception("Can't start firmware DFU, the zip file doesn't exist")
        val DFUErrorBootloaderFileNotFound = Exception("Can't start firmware DFU, the zip file doesn't exist")
    }
}
