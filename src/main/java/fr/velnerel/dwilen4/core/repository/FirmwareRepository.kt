/*
 * Keeps the paired device's firmware and bootloader up to date. It asks the web API for the
 * device's environment and latest versions, and stores what must be installed as Realm rows whose
 * state runs from TO_DOWNLOAD through TO_UPLOAD, UPLOADING and WAIT_DWILEN_ACK to DONE, or to
 * ERROR or FOTA_ERROR. It then downloads each zip into internal storage and sends it to the device
 * by DFU over Bluetooth. Realm change listeners on those rows feed four BehaviorRelays, which the
 * public Flowables and getters read. While DFUController is non-null, no update check or new DFU
 * starts, and checkFotaStateAfterReconnection settles rows that await the device's ACK.
 */
package fr.velnerel.dwilen4.core.repository

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource.Key
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.DwilenEnv
import fr.velnerel.dwilen4.core.model.DwilenUpdateInfo
import fr.velnerel.dwilen4.core.service.DfuUpdateService
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.updateDevice.ActivityDwilenUpdateViewModel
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
import io.realm.RealmResults
import okhttp3.ResponseBody
import java.util.Date
import java.util.concurrent.TimeUnit
import no.nordicsemi.android.dfu.DfuController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Every dependency is a constructor parameter, and context is only used to register DFU progress
 * listeners and to start DfuUpdateService. Construction attaches Realm listeners at once through
 * init, so realmDataSource must be usable when the instance is built.
 */
class FirmwareRepository(
        private val webApiDataSource: WebApiDataSourceWrapper,
        private val realmDataSource: RealmDataSource,
        private val applicationInfoDataSource: ApplicationInfoDataSource,
        private val internalFileStorageDataSource: InternalFilesStorageDataSource,
        private val bluetoothDataSource: BleDataSource,
        private val preferencesDataSource: PreferencesDataSource,
        private val context: Context
) {

    /**
     * These Exception objects are created once and shared: the same instance is logged, returned
     * as Single.error or thrown each time, so callers can compare errors by identity.
     */
    companion object {
        /**
         * Thrown from checkIfDeviceBootloaderIsUpToDate when the environment detail has no
         * bootloader block, which fails the whole checkIfUpdateIsAvailable Single.
         */
        val bootloaderUpdateInfoNull = Exception("Bootloader info is null in http response")
        /**
         * Returned as Single.error by getDwilenDeviceEnvironment and thrown by both up-to-date
         * checks when no DwilenDevice row has paired set to true.
         */
        val dwilenDeviceNullError = Exception("No dwilen device paired")

        /**
         * These two are only logged, never thrown, when the zip is missing at the moment a waiting
         * DFU starts; the record keeps its state and DFUController stays null.
         */
        val DFUErrorFirmwareFileNotFound = Exception("Can't start firmware DFU, the zip file doesn't exist")
        val DFUErrorBootloaderFileNotFound = Exception("Can't start firmware DFU, the zip file doesn't exist")

        /**
         * Relative paths under internal storage: each zip lives at the directory plus the record's
         * filename, so two records with the same filename share one file, and a null filename is
         * concatenated as the text null.
         */
        private const val FIRMWARE_DIRECTORY = "dwilen4/updates/firmware/"
        private const val BOOTLOADER_DIRECTORY = "dwilen4/updates/bootloader/"
    }

    /**
     * Holds the subscriptions of startCheckUpdate and startCheckEnvironement;
     * checkIfUpdateIsAvailable clears it on every call, which disposes any check or environment
     * fetch still pending.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A download counts as in flight while its disposable exists and is not disposed; a lambda
     * subscriber marks itself disposed once the download succeeds or fails, so a later call can
     * start a new one.
     */
    private var downloadFirmwareDisposable: Disposable? = null
    private var downloadBootloaderDisposable: Disposable? = null
    /**
     * Published observables let the subscriber be attached before connect() fires the HTTP
     * request, so the single response cannot be emitted before anyone listens.
     */
    private var downloadFirmwareObservable: ConnectableObservable<ResponseBody>? = null
    private var downloadBootloaderObservable: ConnectableObservable<ResponseBody>? = null

    /**
     * Kept in fields so the async results, and the change listeners attached to them, stay
     * referenced for as long as the repository lives.
     */
    private var firmwareRealmResultRefForNotification: RealmResults<DwilenFirmware>? = null
    private var bootloaderRealmResultRefForNotification: RealmResults<DwilenBootloader>? = null

    // Référence gardée tant que le listener Realm sur les boitiers est actif
    private var devicePairedRealmResult: RealmResults<DwilenDevice>? = null

    /**
     * Own the state-stream subscriptions of the current firmware and bootloader DFU runs; each
     * start clears its own set first, so handlers of an earlier run stop writing to their old
     * record.
     */
    private var DFUFirmwareDisposable = CompositeDisposable()
    private var DFUBootloaderDisposable = CompositeDisposable()

    /**
     * Single guard shared by both DFU kinds and by the update checks. It is assigned only when the
     * DFU library has been started, and reset to null only by the error and completed handlers of
     * either run.
     */
    private var DFUController: DfuController? = null

    /**
     * Seeded with an empty Optional so a subscriber always gets a value before Realm delivers any
     * row; the "to update" relays carry the pending record and the "current" relays the installed
     * one.
     */
    internal val firmwareToUpdateRelay: BehaviorRelay<Optional<DwilenFirmware>> = BehaviorRelay.createDefault(Optional.empty())
    internal val bootloaderToUpdateRelay: BehaviorRelay<Optional<DwilenBootloader>> = BehaviorRelay.createDefault(Optional.empty())

    internal val currentFirmwareRelay: BehaviorRelay<Optional<DwilenFirmware>> = BehaviorRelay.createDefault(Optional.empty())
    internal val currentBootloaderRelay: BehaviorRelay<Optional<DwilenBootloader>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Registered with the DFU library as progress listeners. Their stateObservable drives the
     * Realm state writes, and each kind's stream is watched by the other kind before its DFU
     * starts.
     */
    val DFUFirmwareProgresObject = DFUProgress()
    val DFUBootloaderProgressObject = DFUProgress()

    /**
     * Runs at construction, so the relays start filling as soon as a paired device exists.
     */
    init {
        setListenersForPairedDevice()
    }

    /**
     * Each read of the property builds a new Flowable over the same relay; LATEST keeps only the
     * newest value for a slow consumer.
     */
    val firmwareToUpdateObs: Flowable<Optional<DwilenFirmware>>
        get() = firmwareToUpdateRelay.toFlowable(BackpressureStrategy.LATEST)

    val bootloaderToUpdateObs: Flowable<Optional<DwilenBootloader>>
        get() = bootloaderToUpdateRelay.toFlowable(BackpressureStrategy.LATEST)

    val currentFirmwareObs: Flowable<Optional<DwilenFirmware>>
        get() = currentFirmwareRelay.toFlowable(BackpressureStrategy.LATEST)

    val currentBootloaderObs: Flowable<Optional<DwilenBootloader>>
        get() = currentBootloaderRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Null both when the relay holds an empty Optional and when it has no value; otherwise it is
     * the detached copy emitted by the Realm listener.
     */
    val currentDwilenFirmware: DwilenFirmware?
        get() = currentFirmwareRelay.value.let { value ->
            value?.takeIf { it.isPresent }?.get()
        }

    val currentBootloader: DwilenBootloader?
        get() = currentBootloaderRelay.value.let { value ->
            value?.takeIf { it.isPresent }?.get()
        }

    val firmwareToUpdate: DwilenFirmware?
        get() = firmwareToUpdateRelay.value.let { value ->
            value?.takeIf { it.isPresent }?.get()
        }

    val bootloaderToUpdate: DwilenBootloader?
        get() = bootloaderToUpdateRelay.value.let { value ->
            value?.takeIf { it.isPresent }?.get()
        }

    /**
     * Attaches the firmware and bootloader listeners at once when a paired device exists.
     * Otherwise it watches all device rows and attaches them the first time any row is paired,
     * then drops the watcher.
     */
    private fun setListenersForPairedDevice() {
        realmDataSource.readInRealmForNotificationsListeners {
            val device = where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()

            if (device != null) {
                setListenersForFirmware()
                setListenersForBootloader()
            } else {
                // Stored in a field so the async results and their listener stay referenced until
                // a device is paired.
                devicePairedRealmResult = where(DwilenDevice::class.java)
                        .findAllAsync()

                devicePairedRealmResult?.addChangeListener { devices, _ ->
                    if (devices.any { it.paired }) {
                        setListenersForFirmware()
                        setListenersForBootloader()

                        // Removing the watcher after the first paired device keeps later device
                        // changes from attaching a second pair of listeners.
                        devicePairedRealmResult?.removeAllChangeListeners()
                        devicePairedRealmResult = null
                    }
                }
            }
        }
    }

    /**
     * Watches the firmware rows whose id equals the paired device's id, since rows are created
     * with the device id as their id. On each change, the first row in a pending state goes to
     * firmwareToUpdateRelay and the first ALREADY_UPTODATE or DONE row goes to
     * currentFirmwareRelay. Each is sent as a copyFromRealm copy, and a relay gets an empty
     * Optional when nothing matches. A row in FOTA_ERROR matches neither list.
     */
    private fun setListenersForFirmware() {
        realmDataSource.readInRealmForNotificationsListeners {
            val realm = this
            val device = where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()

            if (device != null) {
                firmwareRealmResultRefForNotification = where(DwilenFirmware::class.java)
                        .equalTo(DwilenFirmware::id.name, device.id)
                        .findAllAsync()

                // Realm calls this once the async query has loaded and again after every change to
                // the matching rows.
                firmwareRealmResultRefForNotification?.addChangeListener { firmwares, _ ->

                    firmwares.firstOrNull { it.state in listOf(
                                    DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                                    DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                                    DwilenFirmware.STATE.ERROR.ordinal,
                                    DwilenFirmware.STATE.UPLOADING.ordinal,
                                    DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                            )  }
                            ?.let { firmware ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    // copyFromRealm yields a detached object, so relay subscribers
                                    // can read it away from the Realm thread and after the results
                                    // change.
                                    firmwareToUpdateRelay.accept(Optional.of(copyFromRealm(firmware)))
                                }
                            }
                            ?: run { firmwareToUpdateRelay.accept(Optional.empty()) }

                    firmwares.firstOrNull { it.state in listOf(
                                    DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenFirmware.STATE.DONE.ordinal
                            ) }
                            ?.let { firmware ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    currentFirmwareRelay.accept(Optional.of(copyFromRealm(firmware)))
                                }
                            }
                            ?: run {
                                currentFirmwareRelay.accept(Optional.empty())
                            }
                }

                // État initial, avant la première notification de changement
                firmwareRealmResultRefForNotification?.let { firmwares ->
                    firmwares.firstOrNull { it.state in listOf(
                                    DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                                    DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                                    DwilenFirmware.STATE.ERROR.ordinal,
                                    DwilenFirmware.STATE.UPLOADING.ordinal,
                                    DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                            ) }
                            ?.let { firmware ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    // Unlike the change listener, this initial pass pushes nothing
                                    // when no row matches, leaving the relays at their previous
                                    // value; results from findAllAsync are usually still empty
                                    // here, so the listener's first call does most of the work.
                                    firmwareToUpdateRelay.accept(Optional.of(copyFromRealm(firmware)))
                                }
                            }

                    firmwares.firstOrNull { it.state in listOf(
                                    DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenFirmware.STATE.DONE.ordinal
                            ) }
                            ?.let { firmware ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    currentFirmwareRelay.accept(Optional.of(copyFromRealm(firmware)))
                                }
                            }
                }
            }
        }
    }

    /**
     * Same pattern as the firmware listener, on DwilenBootloader rows with the paired device's id
     * and with the same two state lists.
     */
    private fun setListenersForBootloader() {
        realmDataSource.readInRealmForNotificationsListeners {
            val device = where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
            if(device != null){
                bootloaderRealmResultRefForNotification = where(DwilenBootloader::class.java)
                        .equalTo(DwilenBootloader::id.name, device.id)
                        .findAllAsync()

                bootloaderRealmResultRefForNotification?.addChangeListener { bootloaders, _ ->

                    // Bootloader à télécharger, à envoyer, en cours d'envoi, en erreur ou en attente d'ACK
                    bootloaders.firstOrNull { it.state in listOf(
                                    DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                                    DwilenBootloader.STATE.TO_UPLOAD.ordinal,
                                    DwilenBootloader.STATE.ERROR.ordinal,
                                    DwilenBootloader.STATE.UPLOADING.ordinal,
                                    DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
                            ) }
                            ?.let { bootloader ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    bootloaderToUpdateRelay.accept(Optional.of(copyFromRealm(bootloader)))
                                }
                            }
                            ?: run {
                                bootloaderToUpdateRelay.accept(Optional.empty())
                            }

                    bootloaders.firstOrNull { it.state in listOf(
                                    DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenBootloader.STATE.DONE.ordinal
                            ) }
                            ?.let { bootloader ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    currentBootloaderRelay.accept(Optional.of(copyFromRealm(bootloader)))
                                }
                            }
                            ?: run {
                                currentBootloaderRelay.accept(Optional.empty())
                            }
                }

                // As for firmware, this initial pass pushes nothing when no row matches.
                bootloaderRealmResultRefForNotification?.let { bootloaders ->
                    bootloaders.firstOrNull { it.state in listOf(
                                    DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                                    DwilenBootloader.STATE.TO_UPLOAD.ordinal,
                                    DwilenBootloader.STATE.ERROR.ordinal,
                                    DwilenBootloader.STATE.UPLOADING.ordinal,
                                    DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
                            ) }
                            ?.let { bootloader ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    bootloaderToUpdateRelay.accept(Optional.of(copyFromRealm(bootloader)))
                                }
                            }

                    bootloaders.firstOrNull { it.state in listOf(
                                    DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenBootloader.STATE.DONE.ordinal
                            ) }
                            ?.let { bootloader ->
                                realmDataSource.readInRealmForNotificationsListeners {
                                    currentBootloaderRelay.accept(Optional.of(copyFromRealm(bootloader)))
                                }
                            }
                }
            }
        }
    }

    /**
     * checkUpdateRefresh is a minimum interval in milliseconds since the last successful server
     * check, and 0 forces a check. Example: a refresh of 86_400_000 (24 h) with the last check
     * 36_000_000 ms ago gives 36_000_000 > 86_400_000 false, so the result is just(false) and no
     * request is sent. Offline, it starts DFUs for rows already downloaded instead. The Single
     * emits true when an update is needed or a local upload was requested.
     */
    fun checkIfUpdateIsAvailable(checkUpdateRefresh: Long = 0L): Single<Boolean> {
        val lastUpdateCheckDate =
                preferencesDataSource.getLong(Key.Device_Soft_Download_Last_Update_Date)

        val canCheckUpdate =
                checkUpdateRefresh == 0L || Date().time - lastUpdateCheckDate > checkUpdateRefresh

        // Disposes any check still pending from startCheckUpdate or startCheckEnvironement.
        // startCheckUpdate adds its subscription only after this call returns, so its own new
        // check is kept.
        disposables.clear()
        Logger.i("FirmwareRepository => \uD83D\uDD35 checkIfUpdateIsAvailable start, can check update? $canCheckUpdate")
        if (canCheckUpdate) {
            // Only an explicit true from isOk takes the server path; false or null falls back to
            // the records already stored.
            val isInternetIssueOk = IssueManager.issues
                        .first { it is InternetIssue }
                        .isOk()
            if (isInternetIssueOk == true) {
                return getDwilenDeviceEnvironment()
                .map {
                   // Both checks run inside map, so an exception from either, such as a DFU
                   // already in progress or no paired device, becomes the Single's error, and the
                   // last-check date below is not written.
                   val firmwareIsUpToDate = checkIfDeviceFirmwareIsUpToDate(it)
                   val bootloaderIsUpToDate = checkIfDeviceBootloaderIsUpToDate(it)

                   // On met à jour la dernière date de vérification
                   preferencesDataSource.put(Date().time, Key.Device_Soft_Download_Last_Update_Date)

                   // startFirmwareUpdate runs before startBootloaderUpdate; if the firmware DFU
                   // has already set DFUController by then, the bootloader update only logs and
                   // returns.
                   if (!firmwareIsUpToDate) {
                       startFirmwareUpdate()
                   }

                   if (!bootloaderIsUpToDate) {
                       startBootloaderUpdate()
                   }
                   // Example: firmware 1.2 on the device against 1.3 on the server, with an
                   // up-to-date bootloader, gives true || false, so true.
                   return@map !firmwareIsUpToDate || !bootloaderIsUpToDate
               }
            } else {
                 // Offline, these flags mean that a TO_UPLOAD row was found and its DFU requested.
                 // Both lookups always run, firmware first, so the bootloader DFU call may meet
                 // the guard the firmware one just set.
                 val firmwareIsUpToDate = hasFirwareToUpload()
                 val bootloaderIsUpToDate = hasBootloaderToUpdate()
                 return Single.just(firmwareIsUpToDate || bootloaderIsUpToDate)
            }
        } else {
            Logger.d("FirmwareRepository => \uD83D\uDFE0 On ne vérifie pas la mise à jour sur le serveur car la dernière vérification date du ${Date(
                    preferencesDataSource.getLong(
                            Key.Device_Soft_Download_Last_Update_Date))} et on vérifie pas la mise à jour avant ${TimeUnit.MILLISECONDS.toHours(checkUpdateRefresh)}h")
            // The last check is too recent, so the method reports no update and leaves everything
            // untouched.
            return Single.just(false)
        }
    }

    /**
     *  Vérifie l'information de mise à jour du bootloader et du firmware pour le boitier Dwilen
     */
    fun startCheckUpdate(checkUpdateRefresh: Long = 0L) {
        Logger.i("FirmwareRepository => \uD83D\uDD35 Vérification de la mise à jour")
        // Fire-and-forget: the result is ignored, and any download or DFU it triggers runs outside
        // this subscription. The next checkIfUpdateIsAvailable call disposes this subscription if
        // it is still pending.
        checkIfUpdateIsAvailable(checkUpdateRefresh)
                .subscribe()
                .addTo(disposables)
    }

    /**
     *  Récupère l'environnement du boitier appairé
     */
    fun startCheckEnvironement(){
        // Runs the environment fetch only for its side effect of writing gatewayIntegration and
        // serverAutoLog to the paired device; the returned update info is discarded.
        getDwilenDeviceEnvironment()
                .subscribe(
                        {
                            Logger.i("FirmwareRepository => ✅ Environnement récupéré avec succès")
                        },
                        { error ->
                            Logger.e(error, "FirmwareRepository => ❌ Erreur dans la récupération de l'environnement")
                        }
                )
                .addTo(disposables)
    }

    /**
     * Reads a detached copy of the paired device and fetches the environment list for the app's
     * package name. It picks the first environment whose id_list contains the device's comKey,
     * then fetches the version detail from that environment's URL, or from default_url when none
     * matches. Example: comKey k2 with environments A[k1] and B[k2] selects B and B.url; comKey k3
     * selects none, so default_url, env name DEFAULT and gatewayIntegration false. The pair's
     * second value is null in the default case.
     */
    private fun getDwilenDeviceEnvironment(): Single<Pair<DwilenUpdateInfo, DwilenEnv?>> {
        val device = realmDataSource.readInRealm {
            where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenDevice

        return if (device == null) {
            // Erreur si aucun boitier n'a été appairé
            val error = dwilenDeviceNullError
            Logger.e(error, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement")
            Single.error(error)
        } else {
            // Catches exceptions raised while the chain is built, such as from webApiDataSource();
            // failures during the requests travel as the Single's error and are logged by
            // doOnError instead.
            try {
                Logger.i("FirmwareRepository => Récupération de l'environnement ${applicationInfoDataSource.packageName}")
                webApiDataSource.webApiDataSource()
                        .getEnvironnements(applicationInfoDataSource.packageName)
                        .flatMap { firmwareUpdateURL ->
                            // On récupère l'environment en cour parmis la liste des environments récupérer en http
                            val environement = firmwareUpdateURL.env?.firstOrNull { it.id_list?.contains(device.comKey) == true }

                            // Url de mise à jour correspondant à l'environment en cour parmis les
                            // environnements et url récupérer via http ou alors on récupère l'url
                            // par défaut.
                            val updateURL = environement?.url ?: firmwareUpdateURL.default_url

                            // Mise à jour dans la base le gateway_integration et le server_log à partir
                            // des informations récupérer en HTTP
                            device.configData?.gatewayIntegration = environement?.gateway_integration ?: false
                            // serverAutoLog is true only when log_list exists and contains the
                            // comKey; a missing list gives false.
                            device.configData?.serverAutoLog = firmwareUpdateURL.log_list?.contains(device.comKey)
                                    ?: false

                            // device is a detached copy, so the two flags reach the database only
                            // through this write, which replaces the stored row with the copy.
                            realmDataSource.writeInRealm { copyToRealmOrUpdate(device) }

                            // The firmware check derives the same name again from the pair's
                            // second value and stores it as the env of its rows; DEFAULT marks the
                            // default URL case.
                            val currentEnv = environement?.env ?: "DEFAULT"
                            Logger.i("FirmwareRepository => ✅ Environnement de ${device.name} $currentEnv")

                            // Récupération des informations des dernières versions (firmware et bootloader) du
                            // boitier à partir de l'URL récupérer auparavant
                            webApiDataSource.webApiDataSource()
                                    .getEnvironnementDetail(updateURL)
                                    .map { Pair(it, environement) }
                        }
                        .doOnError { error ->
                            Logger.e(error, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement")
                        }
            } catch (error: Exception) {
                // Any exception here becomes a failed Single rather than reaching the caller.
                Logger.e(error, "❌ FirmwareRepository => Erreur dans la récupération de l'environnement")
                Single.error(error)
            }
        }
    }

    /**
     *  Vérifie si le firwmare de la version sur le boitier Dwilen est à jour
     * @return true si le firmware est à jour ou si la version du boitier est inconnue
     * @throws Exception si un DFU est déjà en cours ou si aucun boitier n'est appairé
     */
    private fun checkIfDeviceFirmwareIsUpToDate(environement: Pair<DwilenUpdateInfo, DwilenEnv?>): Boolean {
        // The exception fails the map in checkIfUpdateIsAvailable, so the last-check date is not
        // updated while a DFU holds the guard.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
            throw Exception("DFU firmware already in progress")
        }

        val device = realmDataSource.readInRealm {
            where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenDevice

        return if (device != null) {
            device.appVersion?.let { currentBoitierVersion ->
                // Vérification si la version a mettre a jour est la même que la version sur le boitier
                // true si le firmware est déjà à jour
                val areSameVersion = environement.first.version == currentBoitierVersion
                val currentEnv = environement.second?.env ?: "DEFAULT"

                // Version différente
                if (!areSameVersion) {
                    Logger.i("FirmwareRepository => Boitier en version ($currentBoitierVersion) doit être mis à jour en ${environement.first.version}")

                    // On met à jour le firmware pour le boitier si la vesion n'existe pas déjà
                    getFirmwareWith(dwilenId = device.id, version = environement.first.version, env = currentEnv)?.let {
                    } ?: run {
                        // No row matches this id, version and env in any state, so every firmware
                        // row and its zip are deleted first, leaving only the new row. Example:
                        // device on 1.2, server on 1.3 in env PROD, and a stored 1.2 DONE row,
                        // which is removed and replaced by 1.3 TO_DOWNLOAD.
                        deleteAllFirmware()

                        // fileSize stays 0 until saveFirmware measures the downloaded zip; the
                        // bootloader version of the response is stored with the row.
                        val firmware = DwilenFirmware(
                                device.id,
                                environement.first.version,
                                currentEnv,
                                environement.first.filename,
                                0L,
                                environement.first.link,
                                DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                                environement.first.bootloader?.version,
                                Date()
                        )

                        // The firmware listener then sees a pending row and publishes it on
                        // firmwareToUpdateRelay.
                        realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                    }
                }
                // Même version
                else {
                    Logger.i("FirmwareRepository => Boitier ${device.name} est à jour en version ($currentBoitierVersion)")

                    // On met à jour le firmware pour le boitier si la vesion n'existe pas déjà
                    getFirmwareWith(device.id,  environement.first.version, env = currentEnv,
                            // ALREADY_UPTODATE si déjà à jour
                            // WAIT_DWILEN_ACK si DFU terminé en attente d'ACK
                            // DONE si ACK reçu
                            state = listOf(DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                                    DwilenFirmware.STATE.DONE.ordinal, DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal))
                            ?.let {
                            }
                            ?: run {
                                // Only ALREADY_UPTODATE, DONE or WAIT_DWILEN_ACK rows for this
                                // version count; a same-version row in another state, such as
                                // ERROR or UPLOADING, is deleted with the rest and replaced by
                                // ALREADY_UPTODATE.
                                deleteAllFirmware()

                                val firmware = DwilenFirmware(
                                        device.id,
                                        environement.first.version,
                                        currentEnv,
                                        environement.first.filename,
                                        0L,
                                        environement.first.link,
                                        DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                                        environement.first.bootloader?.version,
                                        Date()
                                )

                                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                            }
                }
                // let is inline, so this return leaves checkIfDeviceFirmwareIsUpToDate itself; the
                // ?: true below only applies when appVersion is null.
                return areSameVersion
            }
                    ?: true
            // Si la version n'est pas récupérer, on renvoie un firmware à jour
        } else {
            // Thrown inside map, so it reaches the update Single as its error.
            val error = dwilenDeviceNullError
            Logger.e(error, "FirmwareRepository => ❌ On ne peut pas vérifier si le boitier est à jour car il n'y a aucun boitier appairé")
            throw error
        }
    }

    /**
     * Vérifie si le firmware est en attente d'un upload pour le DFU
     * et démarre le DFU si un firmware est en attente d'un upload
     * @return true si au moins un firmware est en attente d'un update et qu'on a lancé le DFU
     * false si aucun firmware est en attente d'un update
     */
    private fun hasFirwareToUpload(): Boolean {
        // Looks for any TO_UPLOAD row, without filtering on the paired device's id.
        val firmware = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java)
                    .equalTo("state", DwilenFirmware.STATE.TO_UPLOAD.ordinal)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenFirmware
        // Returns true as soon as a row exists, even when startFirmwareDFU returns early because a
        // DFU holds the guard or the device is not connected.
        return if (firmware == null) {
            false
        } else {
            startFirmwareDFU(firmware)
            true
        }
    }

    /**
     * Récupère un firmware dans la base de données
     * à partir de certains paramètres de
     * filtrage
     */
    private fun getFirmwareWith(
            dwilenId: String? = null,
            version: String? = null,
            env: String? = null,
            filename: String? = null,
            fileSize: Long? = null,
            link: String? = null,
            state: List<Int>? = null,
            bootloaderVersion: String? = null,
            date: Date? = null,
            lastError: String? = null
    ): DwilenFirmware? {
        // Each non-null argument adds an equality condition joined by AND, while a null one leaves
        // that field unfiltered, and state matches any listed value. Example: getFirmwareWith(id,
        // "1.3", env = "PROD") finds a row with all three values, in any state. Returns the first
        // match as a detached copy, or null.
        return realmDataSource.readInRealm {
            where(DwilenFirmware::class.java)
                    .apply {
                        // RealmQuery conditions change the query in place and return it, so
                        // calling them inside apply without reassignment still narrows the search.
                        dwilenId?.let { equalTo("id", it) }
                        version?.let { equalTo("version", it) }
                        env?.let { equalTo("env", it) }
                        filename?.let { equalTo("filename", it) }
                        fileSize?.let { equalTo("fileSize", it) }
                        link?.let { equalTo("link", it) }
                        state?.let { `in`("state", it.toTypedArray()) }
                        bootloaderVersion?.let { equalTo("bootloaderVersion", it) }
                        date?.let { equalTo("date", it) }
                        lastError?.let { equalTo("lastError", it) }
                    }
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenFirmware
    }

    /**
     * Removes each row's zip from storage and then the rows themselves, inside one write
     * transaction; deleteFirmware catches its own errors, so a failed file deletion does not stop
     * the rows from being deleted.
     */
    private fun deleteAllFirmware() {
        Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression des firmwares en base")
        realmDataSource.writeInRealm {
            where(DwilenFirmware::class.java).findAll().let { firmwares ->
                firmwares.forEach { deleteFirmware(it) }
                firmwares.deleteAllFromRealm()
            }
        }
    }

    /**
     * Télécharger le firmware si besoin et lance le DFU async firmware si besoin
     */
    fun startFirmwareUpdate() {
        // Nothing starts while a DFU holds the guard; unlike the up-to-date checks, this only
        // logs.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance pas la mise à joru")
        } else {
            // Picks a row of the paired device in TO_DOWNLOAD, TO_UPLOAD, UPLOADING, ERROR or
            // FOTA_ERROR, so an interrupted upload, a DFU error and a version mismatch after the
            // ACK are all retried; no paired device gives null.
            val firmwareToInstall = (realmDataSource.readInRealm {
                where(DwilenDevice::class.java)
                        .equalTo(DwilenDevice::paired.name, true)
                        .findFirst()
                        ?.let { copyFromRealm(it) }
            } as? DwilenDevice)?.let { device ->
                getFirmwareWith(device.id, state = listOf<Int>(
                        DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                        DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                        DwilenFirmware.STATE.UPLOADING.ordinal,
                        DwilenFirmware.STATE.ERROR.ordinal,
                        DwilenFirmware.STATE.FOTA_ERROR.ordinal
                ))
            }

            if (firmwareToInstall != null) {
                Logger.i("FirmwareRepository => \uD83D\uDD35 Lancement de la mise à jour du boitier")
                // The zip's presence decides the path, not the row's state: a TO_DOWNLOAD row
                // whose file already exists goes straight to DFU, and an ERROR row whose file is
                // gone is downloaded again.
                if (!firmwareForEnvironmentIsPresentLocaly(firmwareToInstall.filename)) {
                    firmwareToInstall.apply {
                        // The state is reset and written before the in-flight test below, so a
                        // duplicate call still stores TO_DOWNLOAD while the first download runs.
                        state = DwilenFirmware.STATE.TO_DOWNLOAD.ordinal
                    }
                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareToInstall) }

                    // A live subscription means a download is in flight; the return is non-local
                    // from the inline let, so it ends startFirmwareUpdate.
                    downloadFirmwareDisposable?.let {
                        if (!it.isDisposed) {
                            Logger.i("FirmwareRepository => Téléchargement du firmware (${firmwareToInstall.version}) déjà en cours")
                            return
                        }
                    }

                    Logger.i("FirmwareRepository => Début du téléchargement du firmware ${firmwareToInstall.version}, ${firmwareToInstall.link}")
                    try {
                        // Only prepares the request; nothing is sent until connect() below.
                        downloadFirmwareObservable = webApiDataSource.webApiDataSource()
                                .getFirmwareFile(firmwareToInstall.link)
                                .toObservable()
                                .publish()

                        // Saving and starting the DFU run on the computation scheduler. An
                        // exception from saveFirmware inside the success lambda is passed to the
                        // error lambda by RxJava's lambda observer, so it is logged and no DFU
                        // starts.
                        downloadFirmwareObservable?.observeOn(Schedulers.computation())
                                ?.subscribe(
                                        { responseBoyd ->
                                            Logger.i("FirmwareRepository => ✅ Firmware ${firmwareToInstall.version} téléchargé avec succès")
                                            saveFirmware(responseBoyd, firmwareToInstall)

                                            startFirmwareDFU(firmwareToInstall)
                                        },
                                        { error ->
                                            Logger.e(error, "FirmwareRepository => ❌ Erreur dans le téléchargement du firmware")
                                        }
                                ).let {
                                    // Stored for the in-flight test above.
                                    downloadFirmwareDisposable = it
                                }

                        // Lancement du télchargement du firmware
                        downloadFirmwareObservable?.connect()
                    } catch (error: Exception) {
                        // Catches failures raised while the request is created or connected; later
                        // network errors arrive in the error lambda instead.
                        Logger.e(error, "FirmwareRepository => ❌ Erreur dans le téléchargement du firmware")
                    }
                } else {
                    Logger.i("FirmwareRepository => ✅ Firmware ${firmwareToInstall.version} déjà téléchargé")
                    // The file already exists, so the row is sent as it is, without setting
                    // TO_UPLOAD.
                    startFirmwareDFU(firmwareToInstall)
                }
            } else {
                Logger.i("FirmwareRepository => ⛔ Il n'y a aucun firmware à télécharger")
            }
        }
    }

    /**
     * Enregistrement du Firmware sur le téléphone
     */
    private fun saveFirmware(responseBody: ResponseBody, firmwareToInstall: DwilenFirmware) {
        try {
            val storageDirectoryAndFileName =  FIRMWARE_DIRECTORY + firmwareToInstall.filename
            internalFileStorageDataSource.writeDataToPath(
                    storageDirectoryAndFileName,
                    responseBody.byteStream()
            )

            val firmwareZipFile = internalFileStorageDataSource.getFileAtPathIfExist(FIRMWARE_DIRECTORY + firmwareToInstall.filename)
            // The size is 0 when the file cannot be found right after writing.
            firmwareToInstall.fileSize = firmwareZipFile?.length() ?: 0L

            Logger.i("FirmwareRepository => ✅ Firmware enregsitré sur le téléphone: $storageDirectoryAndFileName")

            // Le firmware est téléchargé mais pas encore installé sur le boitier, en attente d'envoi du zip via DFU
            firmwareToInstall.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal

            realmDataSource.writeInRealm { copyToRealmOrUpdate(firmwareToInstall) }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Erreur lors de l'enregistrement du firmware ${firmwareToInstall.version}")
            throw e
        }
    }

    /**
     * Vérifie si le firmware de la version sur le boitier est présent sur le téléphone en local
     */
    private fun firmwareForEnvironmentIsPresentLocaly(filename: String?): Boolean{
        // On vérifie si le firmware à installer est présent sur le téléphone en local
        return internalFileStorageDataSource.fileExistAtPath(FIRMWARE_DIRECTORY + filename)
    }

    /**
     * Lance le DFU du firmware si aucun DFU n'est en cours et que le boitier est connecté en bluetooth.
     *
     * Si un DFU bootloader est en cours, le DFU du firmware attend qu'il soit terminé.
     */
    private fun startFirmwareDFU(firmware: DwilenFirmware) {
        // Un DFU est déjà en cours, on ne lance pas le DFU firmware
        if (DFUController != null) {
            // DFUController is only assigned later, inside the callback that runs once the
            // bootloader run is idle, finished or in error.
            Logger.i("FirmwareRepository => ⚠ DFU du firmware déjà en cours à ${DFUFirmwareProgresObject.progress} %")
            return
        }

        // On vérifier si le boitier est connecter en bluetooth,
        // si le boitier n'est pas connecter en bluetooth alors on ne lance pas le DFU firmware
        if (bluetoothDataSource.getRemoteDeviceConnectionState(firmware.id) != RxBleConnection.RxBleConnectionState.CONNECTED) {
            // firmware.id is also the Bluetooth address passed here and to DfuServiceInitiator; a
            // device that is not connected leaves the row in its current state for a later
            // attempt.
            Logger.i("FirmwareRepository => ❌ Impossible de lancer le DFU firmware, le boitier n'est pas connecté en bluetooth")
            return
        }

        // On supprime tout les listeners attacher au DFU firmware précédemment
        DFUFirmwareDisposable.clear()

        // On attend que le DFU bootloader soit terminer pour commencer le DFU firmware
        DFUBootloaderProgressObject.stateObservable
                .skipWhile { state ->
                    // On attend que le DFU bootloader soit idle
                    val waiting = state != DFUProgress.STATE.idle && state != DFUProgress.STATE.finished && state != DFUProgress.STATE.error

                    // skipWhile drops bootloader states other than idle, finished and error, and
                    // take(1) lets the callback run once, on the first state that lets the
                    // firmware DFU go ahead.
                    if (waiting) Logger.i("FirmwareRepository => Le boitier est déjà en DFU pour le bootloader, on lancena le DFU du firmware (${firmware.version} après")

                    waiting
                }
                .take(1)
                .subscribe {
                    // Runs once. This waiting subscription and the state handlers below are both
                    // held in DFUFirmwareDisposable, which the next startFirmwareDFU call clears.
                    Logger.i("FirmwareRepository => \uD83D\uDD35 Début de l'envoie du firmware ${firmware.version} sur le boitier")

                    // DfuServiceInitiator takes the device's address; notifications are disabled,
                    // the service runs in the foreground and the bond is kept after the update.
                    val starter = DfuServiceInitiator(firmware.id)
                            .setDisableNotification(true)
                            .setForeground(true)
                            .setKeepBond(true)

                    // The zip is looked up when the DFU actually starts rather than when the call
                    // was made; a missing file only logs the error below.
                    internalFileStorageDataSource
                            .getFileAtPathIfExist(FIRMWARE_DIRECTORY + firmware.filename)
                            ?.let { file ->
                                starter.setZip(file.absolutePath)

                                DFUFirmwareProgresObject.reset()

                                DFUFirmwareProgresObject.stateObservable
                                        .doOnNext { state ->
                                            when (state) {
                                                // The same firmware instance is updated in place and
                                                // written on each state change; started marks it
                                                // UPLOADING and clears lastError.
                                                DFUProgress.STATE.started -> {
                                                    firmware.date = Date()
                                                    firmware.state = DwilenFirmware.STATE.UPLOADING.ordinal
                                                    firmware.lastError = null
                                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
                                                }
                                                // A failed DFU stores ERROR with the progress
                                                // object's error message, still creates a FOTA_DONE
                                                // beacon and releases the guard, so
                                                // startFirmwareUpdate can retry the row.
                                                DFUProgress.STATE.error -> {
                                                    firmware.date = Date()
                                                    firmware.state = DwilenFirmware.STATE.ERROR.ordinal
                                                    firmware.lastError = DFUFirmwareProgresObject.error?.message
                                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }

                                                    // Création d'un beacon FOTA_DONE
                                                    Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
                                                    DFUController = null
                                                }
                                                // Completion does not mean the device accepted the
                                                // image: the row waits in WAIT_DWILEN_ACK until
                                                // checkFirmwareAndBootloaderACK compares versions
                                                // after a reconnection.
                                                DFUProgress.STATE.completed -> {
                                                    // On passe le firmware en attente d'ACK, sans erreur
                                                    firmware.date = Date()
                                                    firmware.state = DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal
                                                    firmware.lastError = null
                                                    // The device row is a managed object inside this
                                                    // transaction, so setting lastFirmwareUpdate on it
                                                    // is saved together with the firmware row.
                                                    realmDataSource.writeInRealm {

                                                        // Date de dernière mise à jour du firmware du boitier
                                                        where(DwilenDevice::class.java)
                                                                .equalTo(DwilenDevice::id.name, firmware.id)
                                                                .findFirst()
                                                                ?.timeData?.lastFirmwareUpdate = Date()

                                                        copyToRealmOrUpdate(firmware)
                                                    }
                                                    // Création d'un beacon FOTA_DONE
                                                    Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                                    // On supprime le firmware du téléphone pour libérer de l'espace
                                                    deleteFirmware(firmware)
                                                    // The zip is removed before the guard is released,
                                                    // so a retry after a later FOTA_ERROR downloads it
                                                    // again.
                                                    DFUController = null
                                                }
                                                else -> {}
                                            }
                                        }
                                        .subscribe()
                                        .addTo(DFUFirmwareDisposable)

                                // On s'enregistre en auditeur du progrès du DFU firmware
                                DfuServiceListenerHelper.registerProgressListener(context, DFUFirmwareProgresObject)

                                // The returned controller becomes the guard that blocks further
                                // checks and DFUs of either kind until a handler above sets it
                                // back to null.
                                DFUController = starter.start(context, DfuUpdateService::class.java)
                            } ?: run {
                        Logger.e(DFUErrorFirmwareFileNotFound, "FirmwareRepository => ❌ Erreur dans l'envoie du firmware, le fichier n'est pas présent sur le téléphone: $FIRMWARE_DIRECTORY${firmware.filename}")
                    }
                }.addTo(DFUFirmwareDisposable)
    }

    /**
     * Removes only the zip file, never the row; errors are logged and swallowed so that callers
     * inside write transactions or DFU handlers keep going.
     */
    private fun deleteFirmware(firmware: DwilenFirmware) {
        try {
            if (internalFileStorageDataSource.fileExistAtPath(FIRMWARE_DIRECTORY + firmware.filename)) {
                Logger.i(" FirmwareRepository => \uD83D\uDDD1 Suppression du firmware: $FIRMWARE_DIRECTORY${firmware.filename}")
                internalFileStorageDataSource.deleteFileAtPath(FIRMWARE_DIRECTORY + firmware.filename)
            }
        } catch (error: Exception) {
            Logger.e(error, "FirmwareRepository => ❌ Impossible de supprimer le firmware $FIRMWARE_DIRECTORY${firmware.filename}")
        }
    }

    /**
     * Vérifie si le boitier dwilen est à jour à partir de la version du bootloader
     */
    private fun checkIfDeviceBootloaderIsUpToDate(environement: Pair<DwilenUpdateInfo, DwilenEnv?>): Boolean {
        // Thrown inside map, so the update check fails while any DFU holds the guard.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
            throw Exception("DFU already in progress")
        }

        val device = realmDataSource.readInRealm {
            where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenDevice
        return if (device != null) {
            environement.first.bootloader?.let { bootloader ->
                // Si la version du bootloader du boitier est inconnue, on le considère à jour
                val currentBoitierBootloaderVersion = device.bootloaderVersion ?: return true
                val areSameVersion = bootloader.version == currentBoitierBootloaderVersion

                if (!areSameVersion) {
                    Logger.i("FirmwareRepository => Boitier en bootloader version ($currentBoitierBootloaderVersion) doit être mis à jour en ${bootloader.version}")
                    // On crée le bootloader à télécharger si cette version n'existe pas déjà
                    getDwilenBootloaderWith(id = device.id, version = bootloader.version)?.let {
                    } ?: run {
                        // Suppression tout les bootloaders
                        deleteAllBootloader()

                        // Created in TO_DOWNLOAD after all bootloader rows and their zips have
                        // been removed, so only this row remains.
                        val dwilenBootloader = DwilenBootloader(
                                device.id,
                                bootloader.version,
                                bootloader.filename,
                                bootloader.link,
                                DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                                Date()
                        )

                        realmDataSource.writeInRealm { copyToRealmOrUpdate(dwilenBootloader) }
                    }
                } else {
                    Logger.i("FirmwareRepository => Boitier en bootloader version ($currentBoitierBootloaderVersion) est à jour")
                    // On crée le bootloader à jour si cette version n'existe pas déjà
                    getDwilenBootloaderWith(id = device.id, version = bootloader.version, state = listOf(
                            DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                            DwilenBootloader.STATE.DONE.ordinal
                    ))?.let {
                    } ?: run {
                        // Suppression tout les bootloaders
                        deleteAllBootloader()

                        val dwilenBootloader = DwilenBootloader(
                                device.id,
                                bootloader.version,
                                bootloader.filename,
                                bootloader.link,
                                DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                Date()
                        )

                        realmDataSource.writeInRealm { copyToRealmOrUpdate(dwilenBootloader) }
                    }
                }
                // A non-local return from the inline let, so it is the function's result whenever
                // the response carries bootloader info.
                return areSameVersion
            }
                    ?: run {
                        // Missing bootloader info fails the whole update check, even though the
                        // firmware check has already run and written its rows.
                        val error = bootloaderUpdateInfoNull
                        Logger.e(error, "FirmwareRepository => ❌ Aucune info trouvé sur le bootloader dans la réponse de l'API")
                        throw error
                    }
        } else {
            val error = dwilenDeviceNullError
            Logger.e(error, "FirmwareRepository => ❌ On ne peut pas vérifier si le bootloader du boitier est à jour car il n'y a aucun boitier appairé")
            throw error
        }
    }

    /**
     * Vérifie si le bootloader est en attente d'un upload pour le DFU
     * et démarre le DFU si un bootloader est en attente d'un upload
     * @return true si au moins un bootloaer est en attente d'un update et qu'on a lancé le DFU
     * false si aucun bootloader n'est en attente d'un update
     */
    private fun hasBootloaderToUpdate(): Boolean {
        // Any TO_UPLOAD bootloader row, whatever its device id.
        val bootloader = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java)
                    .equalTo("state", DwilenBootloader.STATE.TO_UPLOAD.ordinal)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenBootloader
        // Returns true once a row exists, whether or not startBootloaderDFU gets past its guard
        // and connection checks.
        return if (bootloader == null) {
            false
        } else {
            startBootloaderDFU(bootloader)
            true
        }
    }

    /**
     * Récupère un bootloader dans la base de données
     * à partir de certains paramètres de
     * filtrage
     */
    private fun getDwilenBootloaderWith(
            id: String? = null,
            version: String? = null,
            filename: String? = null,
            link: String? = null,
            state: List<Int>? = null,
            date: Date? = null,
            lastError: String? = null
    ): DwilenBootloader? {
        // Same AND-of-non-null-filters query as getFirmwareWith, without the env, fileSize or
        // bootloaderVersion fields.
        return realmDataSource.readInRealm {
            where(DwilenBootloader::class.java)
                    .apply {
                        id?.let { equalTo("id", it) }
                        version?.let { equalTo("version", it) }
                        filename?.let { equalTo("filename", it) }
                        link?.let { equalTo("link", it) }
                        state?.let { `in`("state", it.toTypedArray()) }
                        date?.let { equalTo("date", it) }
                        lastError?.let { equalTo("lastError", it) }
                    }
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenBootloader
    }

    /**
     * Suppression en base de tout les bootloaders
     */
    private fun deleteAllBootloader() {
        Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression de tout les bootloader en base")
        // Deletes each zip and then all bootloader rows in one write transaction; deleteBootloader
        // swallows its own errors.
        realmDataSource.writeInRealm {
            where(DwilenBootloader::class.java).findAll().let { bootloaders ->
                bootloaders.forEach { deleteBootloader(it) }
                bootloaders.deleteAllFromRealm()
            }
        }
    }

    /**
     * Télécharger le bootloader si besoin et lance le DFU async bootloader si besoin
     */
    fun startBootloaderUpdate() {
        // Shares the single DFUController guard with the firmware update, so nothing starts while
        // either kind runs.
        if (DFUController != null) {
            Logger.i("FirmwareRepository => ⚠ DFU déjà en cours à ${DFUFirmwareProgresObject.progress} %, on ne lance la vérification de la mise à jour")
        } else {
            // Candidates are TO_DOWNLOAD, TO_UPLOAD, UPLOADING or ERROR rows of the paired device;
            // a failed ACK check also leaves a bootloader in ERROR, so it is retried here too.
            val bootloaderToInstall = (realmDataSource.readInRealm {
                where(DwilenDevice::class.java)
                        .equalTo(DwilenDevice::paired.name, true)
                        .findFirst()
                        ?.let { copyFromRealm(it) }
            } as? DwilenDevice)?.let { device ->
                getDwilenBootloaderWith(device.id, state = listOf<Int>(
                        DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                        DwilenBootloader.STATE.TO_UPLOAD.ordinal,
                        DwilenBootloader.STATE.UPLOADING.ordinal,
                        DwilenBootloader.STATE.ERROR.ordinal
                ))
            }

            if (bootloaderToInstall != null) {
                Logger.i("FirmwareRepository => \uD83D\uDD35 Lancement de la mise à jour du bootloader boitier")
                // As for firmware, the zip's presence decides between downloading and going
                // straight to DFU.
                if (!bootloaderForEnvironmentIsPresentLocaly(bootloaderToInstall.filename)) {
                    bootloaderToInstall.apply {
                        state = DwilenBootloader.STATE.TO_DOWNLOAD.ordinal
                    }
                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderToInstall) }

                    // The non-local return from the inline let ends the call while a bootloader
                    // download is still in flight, after the TO_DOWNLOAD write above has already
                    // happened.
                    downloadBootloaderDisposable?.let {
                        if (!it.isDisposed) {
                            Logger.i("FirmwareRepository => Début du téléchargement du bootloader (${bootloaderToInstall.version} déjà en cours")
                            return
                        }
                    }

                    Logger.i("FirmwareRepository => Début du téléchargement du bootloader ${bootloaderToInstall.version}, ${bootloaderToInstall.link}")
                    try {
                        // The bootloader zip is fetched through the same getFirmwareFile endpoint,
                        // with the bootloader's link.
                        downloadBootloaderObservable = webApiDataSource.webApiDataSource()
                                .getFirmwareFile(bootloaderToInstall.link)
                                .toObservable()
                                .publish()

                        downloadBootloaderObservable?.observeOn(Schedulers.computation())
                                ?.subscribe(
                                        { responseBoyd ->
                                            Logger.i("FirmwareRepository => ✅ Bootloader ${bootloaderToInstall.version} téléchargé avec succès")
                                            // A save failure thrown here is routed to the error
                                            // lambda, so no DFU starts.
                                            saveBootloader(responseBoyd, bootloaderToInstall)

                                            startBootloaderDFU(bootloaderToInstall)
                                        },
                                        { error ->
                                            Logger.e(error, "❌ FirmwareRepository => Erreur dans le téléchargement du bootloader")
                                        }
                                ).let {
                                    downloadBootloaderDisposable = it
                                }

                        // Lancement du téléchargement du bootloader
                        downloadBootloaderObservable?.connect()
                    } catch (error: Exception) {
                        // Catches failures raised while the request is created or connected.
                        Logger.e(error, "❌ FirmwareRepository => Erreur dans le téléchargement du firmware")
                    }
                } else {
                    Logger.i("FirmwareRepository => ✅ Bootloader: ${bootloaderToInstall.version} déjà téléchargé")
                    // The file already exists, so the DFU starts without changing the row's state.
                    startBootloaderDFU(bootloaderToInstall)
                }
            } else {
                Logger.i("FirmwareRepository => ⛔ Il n'y a aucun bootloader à téléhcarger")
            }
        }
    }

    /**
     * Writes the zip to the bootloader directory, marks the row TO_UPLOAD and stores it; unlike
     * saveFirmware, it records no file size. Errors are logged and rethrown.
     */
    private fun saveBootloader(responseBody: ResponseBody, bootloaderToInstall: DwilenBootloader) {
        try {
            val storageDirectoryAndFileName = BOOTLOADER_DIRECTORY + bootloaderToInstall.filename
            internalFileStorageDataSource.writeDataToPath(
                    storageDirectoryAndFileName,
                    responseBody.byteStream()
            )

            Logger.i("FirmwareRepository => ✅ Bootloader enregsitré sur le téléphone: $storageDirectoryAndFileName")

            // Bootloader interne à jour mais non intégré à la BP
            bootloaderToInstall.state = DwilenBootloader.STATE.TO_UPLOAD.ordinal

            // Enregistrement du bootloader en base
            realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderToInstall) }
        } catch (e: Exception) {
            Logger.e(e, "FirmwareRepository => ❌ Erreur lors de l'enregistrement du bootloader ${bootloaderToInstall.version}")
            throw e
        }
    }

    /**
     * Vérifie si le bootloader de la version sur le boitier est présent sur le téléphone en local
     */
    private fun bootloaderForEnvironmentIsPresentLocaly(filename: String?): Boolean{
        // On vérifie si le bootloader à installer est présent sur le téléphone en local
        return  internalFileStorageDataSource.fileExistAtPath(BOOTLOADER_DIRECTORY + filename)
    }

    /**
     * Lance le DFU du bootloader si aucun DFU n'est en cours et que le boitier est connecté en bluetooth.
     *
     * Si un DFU firmware est en cours, le DFU du bootloader attend qu'il soit terminé.
     */
    private fun startBootloaderDFU(bootloaderToInstall: DwilenBootloader) {
        // Un DFU est déjà en cours, on ne lance pas le DFU bootloader
        if (DFUController != null) {
            // DFUController is only set later, in the callback that runs once the firmware run is
            // idle, finished or in error.
            Logger.i("FirmwareRepository => ⚠ DFU du bootloader déjà en cours à ${DFUBootloaderProgressObject.progress} %")
            return
        }

        // On vérifier si le boitier est connecter en bluetooth,
        // si le boitier n'est pas connecter en bluetooth alors on ne lance pas le DFU bootloader
        if (bluetoothDataSource.getRemoteDeviceConnectionState(bootloaderToInstall.id) != RxBleConnection.RxBleConnectionState.CONNECTED) {
            // The bootloader id is used as the Bluetooth address, as for firmware; a device that
            // is not connected leaves the row untouched.
            Logger.i("FirmwareRepository => ❌ Impossible de lancer le DFU bootloader, le boitier n'est pas connecté en bluetooth")
            return
        }

        // On supprime tout les listeners attacher au DFU bootloader précédemment
        DFUBootloaderDisposable.clear()

        // On attend que le DFU firmware soit terminer pour commencer le DFU bootloader
        DFUFirmwareProgresObject.stateObservable
                .skipWhile { state ->
                    // On attend que le DFU firmware soit idle
                    val waiting = state != DFUProgress.STATE.idle && state != DFUProgress.STATE.error && state != DFUProgress.STATE.finished

                    // skipWhile drops firmware states other than idle, error and finished, and
                    // take(1) starts the bootloader DFU on the first such state.
                    if (waiting) Logger.i("FirmwareRepository => Le boitier est déjà en DFU pour le firmware, on lancena le DFU du bootloader (${bootloaderToInstall.version} après")

                    waiting
                }
                .take(1)
                .subscribe {
                    // Runs once. This subscription and the state handlers below live in
                    // DFUBootloaderDisposable, which the next startBootloaderDFU call clears.
                    Logger.i("FirmwareRepository => \uD83D\uDD35 Début de l'envoie du bootloader ${bootloaderToInstall.version} sur le boitier")

                    // Same initiator settings as the firmware DFU: no notification, a foreground
                    // service and the bond kept.
                    val starter = DfuServiceInitiator(bootloaderToInstall.id)
                            .setDisableNotification(true)
                            .setForeground(true)
                            .setKeepBond(true)

                    // A missing zip only logs DFUErrorBootloaderFileNotFound; the row keeps its
                    // state and the guard stays free.
                    internalFileStorageDataSource
                            .getFileAtPathIfExist(BOOTLOADER_DIRECTORY + bootloaderToInstall.filename)
                            ?.let { file ->
                                starter.setZip(file.absolutePath)

                                DFUBootloaderProgressObject.reset()

                                DFUBootloaderProgressObject.stateObservable
                                        .doOnNext { state ->
                                            when (state) {
                                                // started marks the row UPLOADING and clears
                                                // lastError; the same instance is rewritten on each
                                                // transition.
                                                DFUProgress.STATE.started -> {
                                                    bootloaderToInstall.date = Date()
                                                    bootloaderToInstall.state = DwilenBootloader.STATE.UPLOADING.ordinal
                                                    bootloaderToInstall.lastError = null
                                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderToInstall) }
                                                }
                                                // A failure stores ERROR with the progress object's
                                                // message, creates a FOTA_DONE beacon and frees the
                                                // guard for a retry.
                                                DFUProgress.STATE.error -> {
                                                    bootloaderToInstall.date = Date()
                                                    bootloaderToInstall.state = DwilenBootloader.STATE.ERROR.ordinal
                                                    bootloaderToInstall.lastError = DFUBootloaderProgressObject.error?.message
                                                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloaderToInstall) }

                                                    // Création d'un beacon FOTA_DONE
                                                    Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
                                                    DFUController = null
                                                }
                                                // Completion also stamps the device's
                                                // lastFirmwareUpdate in the same transaction, and
                                                // leaves the row in WAIT_DWILEN_ACK until the
                                                // reconnection check compares bootloaderVersion.
                                                DFUProgress.STATE.completed -> {
                                                    // On passe le bootloader en attente d'ACK, sans erreur
                                                    bootloaderToInstall.date = Date()
                                                    bootloaderToInstall.state = DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal
                                                    bootloaderToInstall.lastError = null
                                                    realmDataSource.writeInRealm {
                                                        // Date de dernière mise à jour du firmware du boitier
                                                        where(DwilenDevice::class.java)
                                                                .equalTo(DwilenDevice::id.name, bootloaderToInstall.id)
                                                                .findFirst()
                                                                ?.timeData?.lastFirmwareUpdate = Date()

                                                        copyToRealmOrUpdate(bootloaderToInstall)
                                                    }
                                                    // Création d'un beacon FOTA_DONE
                                                    Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)

                                                    // On supprime le bootloader du téléphone pour libérer de l'espace
                                                    deleteBootloader(bootloaderToInstall)
                                                    // The zip has already been deleted when the guard is
                                                    // released.
                                                    DFUController = null
                                                }
                                                else -> {}
                                            }
                                        }
                                        .subscribe()
                                        .addTo(DFUBootloaderDisposable)

                                // Registered before start, so the first progress events of this
                                // run reach the handlers above.
                                DfuServiceListenerHelper.registerProgressListener(context, DFUBootloaderProgressObject)

                                // Acts as the guard for both DFU kinds until a handler above
                                // clears it.
                                DFUController = starter.start(context, DfuUpdateService::class.java)
                            } ?: run {
                        Logger.e(DFUErrorBootloaderFileNotFound, "FirmwareRepository => Erreur dans l'envoie du bootloader, le fichier n'est pas présent sur le téléphone: $BOOTLOADER_DIRECTORY${bootloaderToInstall.filename}")
                    }
                }.addTo(DFUBootloaderDisposable)
    }

    /**
     * Deletes only the bootloader zip; errors are logged and swallowed.
     */
    private fun deleteBootloader(bootloaderToInstall: DwilenBootloader) {
        try {
            if (internalFileStorageDataSource.fileExistAtPath(BOOTLOADER_DIRECTORY + bootloaderToInstall.filename)) {
                Logger.i("FirmwareRepository => \uD83D\uDDD1 Suppression du bootloader: $BOOTLOADER_DIRECTORY${bootloaderToInstall.filename}")
                internalFileStorageDataSource.deleteFileAtPath(BOOTLOADER_DIRECTORY + bootloaderToInstall.filename)
            }
        } catch (error: Exception) {
            Logger.e(error, "FirmwareRepository => ❌ Impossible de supprimer le bootloader $BOOTLOADER_DIRECTORY${bootloaderToInstall.filename}")
        }
    }

    /**
     * Met à jour en base l'état du firmware et du bootloader à la reconnexion du boitier
     */
    fun checkFotaStateAfterReconnection() {
        // Uses the appVersion and bootloaderVersion stored on the paired device row at call time;
        // with no paired device, nothing happens.
        val device = realmDataSource.readInRealm {
            where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenDevice

        device?.let {
            // Runs first to align rows that are not awaiting an ACK with the reported versions. It
            // skips WAIT_DWILEN_ACK rows, which the ACK check then settles.
            checkFirmwareAndBootloader(it)
            checkFirmwareAndBootloaderACK(it)
        }
    }

    private fun checkFirmwareAndBootloaderACK(device: DwilenDevice) {
        // Only this device's rows in WAIT_DWILEN_ACK are settled; rows in other states are left
        // alone.
        val firmwareInfAck = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java)
                    .equalTo("id", device.id)
                    .equalTo("state", DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenFirmware
        // Example: a WAIT_DWILEN_ACK row for 1.3 with a device reporting 1.3 becomes DONE. A
        // device still on 1.2, or one with a null appVersion, gives FOTA_ERROR, which
        // startFirmwareUpdate picks up again. A FOTA_DONE beacon is created either way.
        firmwareInfAck?.let { firmware ->
            // Controle la version actuelle avec la version du firmware
            val areSameVersion = device.appVersion == firmware.version

            // Si les versions sont identique alors l'update s'est bien passé sinon, une erreur a eu lieu
            if (areSameVersion) {
                firmware.state = DwilenFirmware.STATE.DONE.ordinal
                firmware.lastError = null
                firmware.date = Date()

                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
            } else {
                // lastError keeps its earlier value, which the completed handler had already
                // cleared.
                firmware.state = DwilenFirmware.STATE.FOTA_ERROR.ordinal
                firmware.date = Date()

                realmDataSource.writeInRealm { copyToRealmOrUpdate(firmware) }
            }

            Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
        }

        val bootloaderInfAck = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java)
                    .equalTo("id", device.id)
                    .equalTo("state", DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenBootloader
        // Same settlement for the bootloader, except that a mismatch becomes ERROR rather than
        // FOTA_ERROR, which keeps the row among the bootloader's pending states.
        bootloaderInfAck?.let { bootloader ->
            // Controle la version actuelle avec la version du bootloader
            val areSameVersion = device.bootloaderVersion == bootloader.version

            // Si les versions sont identique alors l'update s'est bien passé sinon, une erreur a eu lieu
            if (areSameVersion) {
                bootloader.state = DwilenBootloader.STATE.DONE.ordinal
                bootloader.lastError = null
                bootloader.date = Date()

                realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloader) }
            } else {
                bootloader.state = DwilenBootloader.STATE.ERROR.ordinal
                bootloader.date = Date()

                realmDataSource.writeInRealm { copyToRealmOrUpdate(bootloader) }
            }

            Dwilen4Api.Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.FOTA_DONE)
        }
    }

    private fun checkFirmwareAndBootloader(device: DwilenDevice) {
        // Takes the first firmware row of this device, in any state.
        val firmware = realmDataSource.readInRealm {
            where(DwilenFirmware::class.java)
                    .equalTo("id", device.id)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenFirmware
        // A firmware row is only rewritten when the device reports an appVersion that differs. The
        // row then takes the device version as ALREADY_UPTODATE, unless it is awaiting the ACK.
        firmware?.let { fm ->
            device.appVersion?.let { appVersion ->
                // On modifie la version du firmware à partir du BLE si on trouve une différence, même si une erreur FOTA a eu lieu
                if (appVersion != fm.version && fm.state != DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) {
                    // Example: a row for 1.3 in ERROR while the device reports 1.2 becomes 1.2
                    // ALREADY_UPTODATE and moves to currentFirmwareRelay. The next server check
                    // then finds no 1.3 row and recreates one in TO_DOWNLOAD.
                    fm.version = appVersion
                    fm.state = DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal

                    realmDataSource.writeInRealm { copyToRealmOrUpdate(fm) }
                }
            }
        }

        // Same alignment for the first bootloader row of this device, driven by bootloaderVersion;
        // a null reported version leaves the row untouched.
        val bootloader = realmDataSource.readInRealm {
            where(DwilenBootloader::class.java)
                    .equalTo("id", device.id)
                    .findFirst()
                    ?.let { copyFromRealm(it) }
        } as? DwilenBootloader
        bootloader?.let { bttldr ->
            device.bootloaderVersion?.let { bootloaderVersion ->
                // On modifie la version du bootloader à partir du BLE si on trouve une différence, même si une erreur FOTA a eu lieu
                if (bootloaderVersion != bttldr.version && bttldr.state != DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal) {
                    bttldr.version = bootloaderVersion
                    bttldr.state = DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal

                    realmDataSource.writeInRealm { copyToRealmOrUpdate(bttldr) }
                }
            }
        }
    }

    fun checkACKFirmware(): Observable<Boolean> {
        // DwilenDevice.paired must be non-null; otherwise the stream fails at once with
        // noDwilenPaired.
        val dwilen = DwilenDevice.paired ?: return Observable.error(ActivityDwilenUpdateViewModel.noDwilenPaired)

        // subscribeOn(io) places the subscription on the io scheduler and observeOn moves
        // connection emissions to the main thread. delay uses the computation scheduler by
        // default, so subscribers receive each result there, 5 s after its ACK read. switchMap
        // drops a pending read whenever a new connection is emitted.
        return BluetoothRepository.bluetoothRepositoryByDI
                .getRemoteDeviceConnectionObservable(dwilen.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .switchMap {
                    it.readCharacteristic(DwilenUUID.CONFIG.CHAR_ACK.uuid)
                            .toObservable()
                            .retryWhen { errorNotification ->
                                errorNotification.flatMap {
                                    // Failed reads are retried without limit: 500 ms after a
                                    // disconnection and 2 s after any other error.
                                    if (it is BleDisconnectedException) {
                                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                    } else {
                                        Observable.timer(2, TimeUnit.SECONDS)
                                    }
                                }
                            }
                }
                .map { data ->
                    val ack = Acknowledge.fromByteArray(data)
                    // Acknowledge.fromByteArray can yield null, in which case the log and the
                    // event are skipped.
                    ack?.let { ack1 -> Logger.i(ack1.getMessage()) }

                    // Every parsed acknowledgement is published on
                    // DwilenEvents.eventGotAcknowledge, whatever its result.
                    ack?.also { received -> DwilenEvents.eventGotAcknowledge.accept(received) }

                    // The next step maps the acknowledgement to true only when its result's error
                    // is NO_ERROR.
                    ack
                }
                .map { ack -> ack.result.error == Acknowledge.ERROR.NO_ERROR }
                .delay(5, TimeUnit.SECONDS)
    }

}
