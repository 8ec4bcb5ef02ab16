package fr.velnerel.dwilen4.ui.activity.dwilenScan

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.scan.ScanResult

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenScanner
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.DeviceInfoRealmClass
import fr.velnerel.dwilen4.core.repository.UserRepository
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDwilenScanViewModel(private val context: Context) {

    private var scanDisposable: Disposable? = null
    val uiScanStateLiveData = MutableLiveData<UiScanState>()
    val deviceToConnect: BehaviorRelay<ScanResult> = BehaviorRelay.create()
    val bleState: BehaviorRelay<Optional<RxBleAdapterStateObservable.BleAdapterState>> =
        BehaviorRelay.createDefault(Optional.empty())
    val showHintEvent: PublishRelay<Unit> = PublishRelay.create()
    private var disposable = CompositeDisposable()
    private val saveList = mutableListOf<PairingViewItem>()

    private var devicesAssignements: BehaviorRelay<Optional<List<DeviceInfoRealmClass>>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val scanResutsObservable: BehaviorRelay<List<ScanResult>> =
        BehaviorRelay.createDefault(listOf())

    init {

        // These steps can run before the subscriptions below because the BehaviorRelays replay
        // their latest value to late subscribers.
        fetchDevicesAssignment() // Récupère les boitiers assignés
        startScan() // Lance un scan des périphériques bluetooth
        startShowHintTimer() // Lance la mecanique du help dialog

        // Affiche la liste des montres à appareiller
        disposable += Observable.combineLatest(
            scanResutsObservable.filter { it.isNotEmpty() },
            devicesAssignements.filter { it.isPresent },
            { _, _ ->
            }).take(1).subscribe({
            // Runs once, after both a non-empty scan list and the assignment list have arrived.
            startDisplayScanList()
        }, {
            Logger.e(it, "ActivityDwilenScanViewModel => ❌")
        })


        // Vérifie que le Bluetooth est activé
        disposable += RxBleAdapterStateObservable(context).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({
                // bleState stays empty until the first adapter state arrives, and it is emitted on
                // an io thread.
                bleState.accept(Optional.of(it))
            }, {
                Logger.e(it, "ActivityDwilenScanViewModel => ❌ Erreur dans l'observation du statut bluetooth")
            })


        // Surveille s'il y a un boitier assigné à connecter à la montre
        disposable +=
            Observable.combineLatest(
                scanResutsObservable.filter { it.isNotEmpty() },
                devicesAssignements.filterEmptyOptional().filter { it.size == 1 }.map { it.first() }
            ) { scanList, deviceToStart ->
                scanList.firstOrNull {
                    // Auto-connect happens only when exactly one device is assigned. It picks the
                    // first scan result whose name starts the label, ignoring case. A nameless
                    // device is never picked.
                    !it.bleDevice.name.isNullOrEmpty() && deviceToStart.label.startsWith(
                        it.bleDevice.name ?: "",
                        ignoreCase = true
                    )
                }?.let { Optional.of(it) } ?: Optional.empty<ScanResult>()
            }
            .filter { it.isPresent }
            .subscribe({
                deviceToConnect.accept(it.get())
            }, {
                Logger.e(it, "ActivityDwilenScanViewModel => ❌")
            })

    }

    private fun fetchDevicesAssignment() {
        // The catch covers failures thrown while resolving the repository or subscribing. Stream
        // errors go to onError instead.
        try {
            disposable +=
                (Dwilen4Api.lateInitKodein.direct.instance<UserRepository>())
                    .getDevicesAssignemnt(TimeUnit.HOURS.toMillis(1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        Logger.i("ActivityDwilenScanViewModel => ℹ ${it.size} boitiers assignés trouvé")
                        devicesAssignements.accept(Optional.of(it))
                        startDisplayScanList()
                    }, {
                        Logger.e(it, "ActivityDwilenScanViewModel => ❌ Erreur lors de la récupération des boitiers assignés")
                        uiScanStateLiveData.postValue(UiScanState(error = it))
                    }
                    )
        } catch (e: Exception) {
            Logger.e(
                e,
                "ActivityDwilenScanViewModel => ❌ Erreur lors de la récupération des boitiers assignés"
            )
        }
    }

    private fun startScan() {
        // Kept apart from the composite so stopBleScan can end the scan while the other
        // subscriptions stay alive.
        scanDisposable = DwilenScanner.scanRssi().subscribe({
            scanResutsObservable.accept(it)
        }, {
            Logger.e(
                it,
                "ActivityDwilenScanViewModel => ❌ Erreur lors de la récupération des boitiers assignés"
            )
        })
    }

    private fun startDisplayScanList() {
        disposable +=
            scanResutsObservable.map {
                it.map {
                    transformScanResultIntoPairingViewItems(it)
                }
            }
                .subscribe({
                    // Items are keyed by deviceName. Unknown names are appended. Known names only
                    // get the new rssi, so their selection state is kept.
                    it.forEach { newItem ->
                        val indexForExistentDeviceNameInTheList = saveList.indexOfFirst { item ->
                            item.deviceName == newItem.deviceName
                        }
                        if (indexForExistentDeviceNameInTheList == -1) {
                            // ok ça n'existe pas je peux l'ajouter à la liste
                            saveList.add(newItem)
                        } else {
                            saveList[indexForExistentDeviceNameInTheList] = saveList[indexForExistentDeviceNameInTheList].copy(
                                rssiSignalStrength = newItem.rssiSignalStrength
                            )
                        }
                    }
                    // Names missing from this scan are pruned once, after the merge. An empty scan
                    // window (nothing heard in 3 s) prunes nothing.
                    if (it.isNotEmpty()) {
                        val listOfDiff = it.map { item -> item.deviceName }
                        // enlève tous ceux qui ne sont pas présent dans la nouvelle liste (qui n'ont pas été trouvé sur le dernier scan)
                        saveList.removeAll { item -> listOfDiff.contains(item.deviceName).not() }
                    }

                    // postValue is used because it works from any thread.
                    uiScanStateLiveData.postValue(
                        UiScanState(
                            result = saveList.toList()
                        )
                    )

                }, {
                    Logger.e(it, "ActivityDwilenScanViewModel => ❌ Erreur lors du scan")
                    uiScanStateLiveData.postValue(
                        UiScanState(
                            error = it
                        )
                    )
                })
    }

    private fun transformScanResultIntoPairingViewItems(input: ScanResult): PairingViewItem {
        Logger.d("Scan result -> ${input.bleDevice.bluetoothDevice.name} et rssi == ${input.rssi}")
        // The first argument is true when no assigned label starts with the device name, when
        // no assignments exist yet, or when the device has no name. Signal strength: an rssi of
        // -60 gives 130 - 60 = 70.
        return PairingViewItem(
            devicesAssignements.value?.orElse(emptyList())?.firstOrNull {
                !input.bleDevice.name.isNullOrEmpty() && it.label.startsWith(
                    input.bleDevice.name ?: "",
                    ignoreCase = true
                )
            } == null,
            R.drawable.ic_lock_24px,
            false,
            R.drawable.ic_bounding_check_blue,
            true,
            // Convertit le RSSI (négatif) en force de signal positive
            130 - input.rssi * -1,
            input.bleDevice.bluetoothDevice.name ?: ""
        )
    }

    fun stopBleScan() {
        scanDisposable?.dispose()
    }

    fun setSelectedItem(mSelectedItem: PairingViewItem) {
        // If saveList has no item with the same deviceName, the call does nothing.
        val tempList = saveList.map { it.copy(selectedIconVisible = false) }.toMutableList()
        val indexOfItemToSave = saveList.indexOfFirst { it.deviceName == mSelectedItem.deviceName }
        if (indexOfItemToSave == -1) return
        // The passed item replaces the stored one, including its rssi.
        tempList[indexOfItemToSave] = mSelectedItem.copy(selectedIconVisible = true)
        uiScanStateLiveData.postValue(
            UiScanState(
                result = tempList
            )
        )
        saveList.clear()
        saveList.addAll(tempList)
    }

    fun startShowHintTimer() {
        // Fires showHintEvent once after 20 seconds, unless clear() runs first.
        disposable += Observable.timer(20L, TimeUnit.SECONDS)
            .subscribe({
                showHintEvent.accept(Unit)
            }, {
                Logger.d(it.message)
            })
    }

    fun clear() {
        scanDisposable?.dispose()
        // After this, anything added to the composite is disposed at once, so a later
        // startShowHintTimer does nothing.
        disposable.dispose()
    }

}
