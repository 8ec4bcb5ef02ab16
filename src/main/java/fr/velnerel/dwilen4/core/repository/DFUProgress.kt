/*
 * Turns Nordic DFU listener callbacks into observable state. Each callback logs the event, and
 * some also update BehaviorRelays that hold the phase, percentage, average speed and last error.
 * Every relay starts with a default, so the plain getters and the Flowable streams always have a
 * current value. Subscribers get that value first and, when they fall behind, only the newest one.
 * Only reset() restores all four defaults, so an earlier error stays recorded until it is called.
 */
package fr.velnerel.dwilen4.core.repository

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter

class DFUProgress : DfuProgressListenerAdapter() {
    /**
     * idle is both the initial phase and the one reset() restores. starting, started and
     * in_progress are set by onDfuProcessStarting, onDfuProcessStarted and onProgressChanged.
     * error is set by onDfuAborted and by onError, and completed is always followed at once by
     * finished.
     */
    enum class STATE {
        idle,
        starting,
        started,
        in_progress,
        error,
        completed,
        finished
    }

    private val stateSubject: BehaviorRelay<STATE> = BehaviorRelay.createDefault(STATE.idle)
    fun getState(): STATE {
        // The relay is created with a default, so the idle fallback only satisfies the nullable
        // type.
        return stateSubject.value ?: STATE.idle
    }

    private val progressSubject: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    val progress: Int
        get() {
            return progressSubject.value ?: 0
        }

    private val errorSubject: BehaviorRelay<Optional<Exception>> =
        BehaviorRelay.createDefault(Optional.empty())
    /**
     * Returns null while the Optional is empty, that is, from creation or a reset() until
     * onDfuAborted or onError stores an Exception.
     */
    val error: Exception?
        get() {
            return if (errorSubject.value?.isPresent == true) {
                errorSubject.value?.get()
            } else {
                null
            }
        }

    private val avgSpeedSubject: BehaviorRelay<Float> = BehaviorRelay.createDefault(0f)
    val avgSpeed: Float
        get() {
            return avgSpeedSubject.value ?: 0f
        }


    /**
     * Every progress tick sets the state to in_progress, replacing started. The reported values
     * are stored as given: percent 42 with avgSpeed 12.5f makes progress 42 and avgSpeed 12.5f.
     */
    override fun onProgressChanged(
        deviceAddress: String,
        percent: Int,
        speed: Float,
        avgSpeed: Float,
        currentPart: Int,
        partsTotal: Int
    ) {
        super.onProgressChanged(
            deviceAddress,
            percent,
            speed,
            avgSpeed,
            currentPart,
            partsTotal
        )
        progressSubject.accept(percent)
        avgSpeedSubject.accept(avgSpeed)
        stateSubject.accept(STATE.in_progress)
        Logger.i("⏳ FirmwareRepository => DFU in progress $percent%")
    }

    /**
     * The connection and disconnection callbacks only log and leave every relay untouched.
     */
    override fun onDeviceDisconnecting(deviceAddress: String?) {
        super.onDeviceDisconnecting(deviceAddress)
        Logger.i(
            "FirmwareRepository => DFU device $deviceAddress disconnecting"
        )
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        super.onDeviceDisconnected(deviceAddress)
        Logger.i(
            "FirmwareRepository => DFU device $deviceAddress disconnected"
        )
    }

    override fun onDeviceConnected(deviceAddress: String) {
        super.onDeviceConnected(deviceAddress)
        Logger.i(
            "✅ FirmwareRepository => DFU device $deviceAddress connected"
        )
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        super.onDfuProcessStarting(deviceAddress)
        stateSubject.accept(STATE.starting)
        Logger.i("🔵 FirmwareRepository => DFU starting device $deviceAddress")
    }

    override fun onDfuAborted(deviceAddress: String) {
        super.onDfuAborted(deviceAddress)
        // The error is stored before the state changes, so a subscriber reacting to STATE.error
        // can already read the matching exception from error.
        errorSubject.accept(Optional.of(Exception("DFU aborterd $deviceAddress")))
        stateSubject.accept(STATE.error)
        Logger.i(
            "❌ FirmwareRepository => DFU aborterd $deviceAddress"
        )
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        super.onEnablingDfuMode(deviceAddress)
        Logger.i("🔵 FirmwareRepository => DFU enabling $deviceAddress")
    }

    override fun onDfuCompleted(deviceAddress: String) {
        super.onDfuCompleted(deviceAddress)
        // completed and finished are pushed back to back. A subscriber that keeps up sees both,
        // but a lagging Flowable consumer may only get finished, and getState() returns finished
        // afterwards.
        stateSubject.accept(STATE.completed)
        stateSubject.accept(STATE.finished)
        Logger.i(
            "✅ FirmwareRepository => DFU device $deviceAddress finish"
        )
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        super.onFirmwareValidating(deviceAddress)
        Logger.i(
            "FirmwareRepository => DFU firmware validating for $deviceAddress"
        )
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        super.onDfuProcessStarted(deviceAddress)
        stateSubject.accept(STATE.started)
        Logger.i("🔵 FirmwareRepository => DFU started $deviceAddress")
    }

    /**
     * The numeric error and errorType codes and the optional message are copied into the Exception
     * text unchanged. The error is stored before the state, as in onDfuAborted.
     */
    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        super.onError(deviceAddress, error, errorType, message)
        errorSubject.accept(
            Optional.of(
                Exception(
                    "DFU error for $deviceAddress: errorCode: $error - $errorType message: $message"
                )
            )
        )
        stateSubject.accept(STATE.error)
        Logger.i(
            "❌ FirmwareRepository => DFU error for $deviceAddress: errorCode: $error - $errorType message: $message"
        )
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        super.onDeviceConnecting(deviceAddress)
        Logger.i(
            " FirmwareRepository => DFU device $deviceAddress connecting"
        )
    }

    /**
     * Each access builds a new Flowable over the same relay. A subscriber gets the current value
     * first and then later updates, keeping only the newest while it lags.
     */
    val progressObservable: Flowable<Int> get() {
        return progressSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    val stateObservable: Flowable<STATE> get() {
        return stateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    val errorObservable: Flowable<Optional<Exception>> get() {
        return errorSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    val avgSpeedObservable: Flowable<Float> get() {
        return avgSpeedSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Restores the defaults the relays were created with. The state is set to idle first, so state
     * subscribers see idle before error, speed and progress are cleared.
     */
    internal fun reset() {
        stateSubject.accept(STATE.idle)
        errorSubject.accept(Optional.empty())
        avgSpeedSubject.accept(0f)
        progressSubject.accept(0)
    }
}
