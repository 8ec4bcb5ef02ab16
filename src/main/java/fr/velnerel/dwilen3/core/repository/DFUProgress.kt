/*
 * Turns the Nordic DFU library's callbacks into observable state for a firmware update. Each
 * callback may log and push a value into one of four behavior relays: state, percent, last error
 * and average speed. Readers poll the current value through the plain getters, or subscribe to the
 * matching Flowable, which first replays the latest value and then follows changes. reset puts
 * every relay back to its initial value.
 */
package fr.velnerel.dwilen3.core.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter

class DFUProgress : DfuProgressListenerAdapter() {

    /**
     * Values are written only by the callbacks below and by reset. idle is also the getter's
     * fallback.
     */
    enum class STATE {
        idle, starting, started, in_progress, error, completed, finished;
    }

    /**
     * Created with defaults, so a new subscriber gets a value at once.
     */
    private val stateSubject = BehaviorRelay.createDefault(STATE.idle)
    private val progressSubject = BehaviorRelay.createDefault(0)

    /**
     * Optional is used because relays cannot carry null. Once an error is stored, it stays until
     * reset, even if later callbacks move state back to in_progress.
     */
    private val errorSubject = BehaviorRelay.createDefault(Optional.empty<java.lang.Exception>())
    private val avgSpeedSubject = BehaviorRelay.createDefault(0f)

    val state get() = stateSubject.value ?: STATE.idle
    val progress get() = progressSubject.value ?: 0
    /**
     * Unwraps the Optional, yielding the stored exception when one is present and otherwise null.
     */
    val error get() = if(errorSubject.value?.isPresent == true) errorSubject.value?.get() else null
    val avgSpeed get() = avgSpeedSubject.value ?: 0f


    /**
     * LATEST keeps only the newest value for a slow consumer, so some percentages may be skipped,
     * but the last one still arrives.
     */
    val progressObservable: Flowable<Int> get() = progressSubject.toFlowable(BackpressureStrategy.LATEST)
    val stateObservable: Flowable<STATE> get() = stateSubject.toFlowable(BackpressureStrategy.LATEST)
    val errorObservable: Flowable<Optional<java.lang.Exception>> get() = errorSubject.toFlowable(BackpressureStrategy.LATEST)
    val avgSpeedObservable: Flowable<Float> get() = avgSpeedSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal)
        progressSubject.accept(percent)
        avgSpeedSubject.accept(avgSpeed)
        // Every progress callback pushes in_progress again, and the relay re-emits equal values.
        stateSubject.accept(STATE.in_progress)
        Logger.i("⏳ FirmwareRepository => DFU in progress ${percent}%")
    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {
        super.onDeviceDisconnecting(deviceAddress)
        Logger.i("FirmwareRepository => DFU device $deviceAddress disconnecting")
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        super.onDeviceDisconnected(deviceAddress)
        Logger.i("FirmwareRepository => DFU device $deviceAddress disconnected")
    }

    override fun onDeviceConnected(deviceAddress: String) {
        super.onDeviceConnected(deviceAddress)
        Logger.i("✅ FirmwareRepository => DFU device $deviceAddress connected")
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        super.onDfuProcessStarting(deviceAddress)
        stateSubject.accept(STATE.starting)
        Logger.i("\uD83D\uDD35 FirmwareRepository => DFU starting device $deviceAddress")
    }

    override fun onDfuAborted(deviceAddress: String) {
        super.onDfuAborted(deviceAddress)
        // The exception carries only the device address as text. No cause from the library is
        // attached.
        errorSubject.accept(Optional.of<java.lang.Exception>(Exception("DFU aborterd $deviceAddress")))
        stateSubject.accept(STATE.error)
        Logger.i("❌ FirmwareRepository => DFU aborterd $deviceAddress")
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        super.onEnablingDfuMode(deviceAddress)
        Logger.i("\uD83D\uDD35 FirmwareRepository => DFU enabling $deviceAddress")
    }

    override fun onDfuCompleted(deviceAddress: String) {
        super.onDfuCompleted(deviceAddress)
        // Two emissions in a row: a subscriber that keeps up sees completed and then finished. The
        // state getter reads finished afterwards, and a consumer under LATEST backpressure may see
        // only finished.
        stateSubject.accept(STATE.completed)
        stateSubject.accept(STATE.finished)
        Logger.i("✅ FirmwareRepository => DFU device $deviceAddress finish")
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        super.onFirmwareValidating(deviceAddress)
        Logger.i("FirmwareRepository => DFU firmware validating for ${deviceAddress}")
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        super.onDfuProcessStarted(deviceAddress)
        stateSubject.accept(STATE.started)
        Logger.i("\uD83D\uDD35 FirmwareRepository => DFU started $deviceAddress")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        super.onError(deviceAddress, error, errorType, message)
        // Builds the text from the numeric error code, the error type and the optional message. A
        // null message prints as "null".
        errorSubject.accept(Optional.of<java.lang.Exception>(Exception("DFU error for $deviceAddress: errorCode: $error - $errorType message: $message")))
        stateSubject.accept(STATE.error)
        Logger.i("❌ FirmwareRepository => DFU error for $deviceAddress: errorCode: $error - $errorType message: $message")
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        super.onDeviceConnecting(deviceAddress)
        Logger.i(" FirmwareRepository => DFU device $deviceAddress connecting")
    }

    /**
     * Sets state to idle first, so a state subscriber may briefly see idle while error, speed and
     * progress still hold the previous run's values.
     */
    internal fun reset() {
        stateSubject.accept(STATE.idle)
        errorSubject.accept(Optional.empty<java.lang.Exception>())
        avgSpeedSubject.accept(0f)
        progressSubject.accept(0)
    }
}
