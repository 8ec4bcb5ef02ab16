/*
 * Reports car audio by checking whether the user's favourite Bluetooth device is among the
 * connected devices. The constructor sets up a permission watch that re-reads the Bluetooth
 * permissions on a timer and on app lifecycle changes, then starts or stops monitoring when the
 * result flips. Monitoring combines the connected-device list with the stored favourite address
 * and pushes weight 50 or 0 into a BehaviorRelay. detectionEvent and detectionWeight read that
 * relay. The listener on the data source is registered only while the combined stream is
 * subscribed.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.way

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.BluetoothDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.model.Detection
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionEvent
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionWay.CAR_AUDIO
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.service.AppLifecycleService
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional
import fr.brasano.ddi.dwilens_lib.core.utils.AuthorizationUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Bluetooth calls here run only after startDetectionMonitoring has checked
 * AuthorizationUtils.isBluetoothRelatedPermissionsOK.
 */
@SuppressLint("MissingPermission")
class BluetoothAudioDetectionWay(
    private val context: Context,
    private val bluetoothDataSource: BluetoothDataSource
) : Detection {

    private var bluetoothAudioDisposable: Disposable? = null
    /**
     * Holds the permission watch created in init. It is separate from the monitoring subscription,
     * so stopDetectionMonitoring does not end it.
     */
    private val bluetoothPermissionSurvey: CompositeDisposable = CompositeDisposable()
    private val bluetoothAudioDetectionEvent: BehaviorRelay<Optional<DetectionEvent>>

    override val detectionEvent: Flowable<DetectionEvent>
        get() = bluetoothAudioDetectionEvent
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)

    override val detectionWeight: Int
        get() = bluetoothAudioDetectionEvent.value?.get()?.weight ?: 0

    init {
        bluetoothAudioDetectionEvent =
            BehaviorRelay.createDefault(Optional.of(DetectionEvent(CAR_AUDIO, 0)))
        // Re-check the bluetooth permissions every 30 minutes and on each app state change
        val mediumTimeFrame = Observable.interval(30L, TimeUnit.MINUTES)
            .startWith(0L)
        // Resolved from the manager's Kodein container during construction, so that container must
        // be initialised before this class is built.
        val appLifecycleService = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<AppLifecycleService>()
        // Empty lifecycle states are filtered out, so the watch reacts only to real states.
        val appLifecycleStateFlow = appLifecycleService.stateObs
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filterEmptyOptional()


        // combineLatest waits for both sources. The timer emits at once through startWith, so the
        // first check happens at the first lifecycle state. The combiner ignores both values and
        // re-reads the permissions. distinctUntilChanged then calls start or stop only when the
        // result changes, on the computation scheduler. For example, true, true, false leads to
        // one start and one stop.
        Observable.combineLatest(mediumTimeFrame,
            appLifecycleStateFlow,
            { _, _ -> AuthorizationUtils.isBluetoothRelatedPermissionsOK() })
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
                { state ->
                    Logger.i("BluetoothAuthorizationIssue => Autorisation bluetooth: $state")
                    if (state) {
                        startDetectionMonitoring()
                    } else {
                        stopDetectionMonitoring()
                    }
                },
                { e ->
                    Logger.e("BluetoothAuthorizationIssue => ❌ Erreur cause $e")
                })
            .addTo(bluetoothPermissionSurvey)
    }

    override fun startDetectionMonitoring() {
        // A non-null, undisposed disposable marks monitoring as running; stopDetectionMonitoring
        // resets it to null and a terminated stream counts as disposed, so a later start works.
        if (bluetoothAudioDisposable?.isDisposed == false) {
            Logger.i("Bluetooth audio detection already started")
            return
        }
        // Rechecked here because this method can also be called directly, outside the permission
        // watch.
        if (!AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
            Logger.i("Bluetooth audio detection can't start, permission missing for BLUETOOTH_CONNECT/BLUETOOTH_SCAN")
            return
        }
        // Emits a new pair whenever either the connected list or the favourite address changes,
        // once both have emitted.
        bluetoothAudioDisposable = Flowable.combineLatest(bluetoothDataSource.getBluetoothConnectionObservable(),
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().userFavoriteBluetoothDeviceAddressObservable,
            BiFunction { a: List<BluetoothDevice>, b: String -> Pair(a, b) })
            .doOnSubscribe {
                Logger.i("BluetoothAudioDetectionWay => ✅ Subscribtion à la détection bluetooth")
                // The listener lives exactly as long as this subscription: it is registered here
                // and removed in doFinally on dispose or error.
                bluetoothDataSource.registerBluetoothServiceListener()
            }
            .doFinally {
                Logger.i("BluetoothAudioDetectionWay => ⛔ Fin de la subscribtion à la détection bluetooth")
                bluetoothDataSource.unregisterBluetoothServiceListener()
            }
            .subscribe({ infoDevice ->
                val isUserHaveFavoriteBluetooth =
                    DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().getUserFavoriteBluetoothDeviceAddress().isNotBlank()
                val connectedBluetoothList = infoDevice.first
                val favoriteBluetoothDevice = infoDevice.second
                // Matches on the device address. For example, a favourite address that appears in
                // the connected list gives weight 50; one that is not in the list gives 0.
                val isFavoriteBluetoothDeviceConnected = connectedBluetoothList.firstOrNull { device ->
                    device.address == favoriteBluetoothDevice
                } != null
                Logger.d(
                    StringBuilder()
                        .append("Car audio detection new event : ")
                        .appendLine("Connected bluetooth device list -> $connectedBluetoothList")
                        .appendLine("is user have favorite bluetooth device -> $isUserHaveFavoriteBluetooth")
                        .appendLine("favorite bluetooth device -> $favoriteBluetoothDevice")
                        .appendLine("is favorite device connected -> $isFavoriteBluetoothDeviceConnected")
                        .toString()
                )
                if (isFavoriteBluetoothDeviceConnected) {
                    bluetoothAudioDetectionEvent.accept(Optional.of(DetectionEvent(CAR_AUDIO, 50)))
                } else {
                    bluetoothAudioDetectionEvent.accept(Optional.of(DetectionEvent(CAR_AUDIO, 0)))
                }
            }, {
                // After an error the stream terminates and its disposable counts as disposed, so
                // the permission watch or a caller can start it again.
                Logger.e("BluetoothAudioDetectionWay => ❌ Erreur : $it")
            })
    }

    override fun stopDetectionMonitoring() {
        // Disposing triggers doFinally, which unregisters the listener. The relay is not reset, so
        // detectionWeight keeps its last value.
        bluetoothAudioDisposable?.dispose()
        bluetoothAudioDisposable = null
    }
}
