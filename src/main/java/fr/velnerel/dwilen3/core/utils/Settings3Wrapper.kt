/*
 * Sends pause and LED commands to the paired device through one DwilenRawSender. Pause calls time
 * out after 3 seconds, go through fromIOToMain, fire eventIncognitoModeChanged on success and log
 * errors. Their disposables are added to the caller's CompositeDisposable. The LED calls return
 * Completables that are not yet subscribed.
 */
package fr.velnerel.dwilen3.core.utils

import android.content.Context
import fr.velnerel.dwilen3.core.api.DwilenRawSender
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.events.eventIncognitoModeChanged
import fr.velnerel.dwilen3.ui.utils.fromIOToMain
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class Settings3Wrapper(val context: Context, val disposables: CompositeDisposable) {

    /**
     * The device ID is read once at construction, so a device paired later is not picked up by
     * this instance.
     */
    private var rawConnection = DwilenRawSender(DwilenDevice.paired?.id ?: "")
    fun onPauseClicked(value: Int) {
        // value is in hours: 2 gives an end time of now plus 7,200,000 ms.
        rawConnection.sendPauseEndTime(context, System.currentTimeMillis() + value * 60 * 60 * 1000)
            .timeout(3, TimeUnit.SECONDS)
            .fromIOToMain()
            .subscribe({ eventIncognitoModeChanged.accept(Unit) }, { Logger.e(it) })
            .addTo(disposables)
    }

    fun onResumePause() {
        // Sends an end time of 0 instead of a future timestamp.
        rawConnection.sendPauseEndTime(context, 0)
            .timeout(3, TimeUnit.SECONDS)
            .fromIOToMain()
            .subscribe({ eventIncognitoModeChanged.accept(Unit) }, { Logger.e(it) })
            .addTo(disposables)
    }

    fun standardLed(): Completable = rawConnection.standardLed()

    fun discretLed(): Completable = rawConnection.discretLed()
}
