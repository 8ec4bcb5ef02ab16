/*
 * Sends pause and LED settings to the paired device through a DwilenRawSender built once at
 * construction, and reports pause results by firing eventIncognitoModeChanged.
 */
package fr.velnerel.dwilen3bis.core.utils

import android.content.Context
import fr.velnerel.dwilen3bis.core.api.DwilenRawSender
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.events.eventIncognitoModeChanged
import fr.velnerel.dwilen3bis.ui.utils.fromIOToMain
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class Settings3Wrapper(
    val context: Context,
    val disposables: CompositeDisposable

) {

    private var rawConnection: DwilenRawSender

    init {
        rawConnection = DwilenRawSender(DwilenDevice.paired?.id.orEmpty())
    }

    fun onPauseClicked(value: Int) {
        // value is hours, e.g. 2 gives now plus 7,200,000 ms; a reply must arrive within 3 seconds
        // or the error is only logged.
        rawConnection.sendPauseEndTime(context, System.currentTimeMillis() + (value * 60 * 60 * 1000))
            .timeout(3, TimeUnit.SECONDS)
            .fromIOToMain()
            .subscribe({
                eventIncognitoModeChanged.accept(Unit)
            }, {
                Logger.e(it)
            })
            .addTo(disposables)
    }

    /**
     * Sends an end time of 0 under the same timeout, logging and event rules as onPauseClicked.
     */
    fun onResumePause() {
        rawConnection.sendPauseEndTime(context, 0L)
            .timeout(3, TimeUnit.SECONDS)
            .fromIOToMain()
            .subscribe({
                eventIncognitoModeChanged.accept(Unit)
            }, {
                Logger.e(it)
            })
            .addTo(disposables)
    }

    /**
     * Returned unsubscribed; the caller must subscribe and handle errors.
     */
    fun standardLed(): Completable {
        return rawConnection.standardLed()
    }

    fun discretLed(): Completable {
        return rawConnection.discretLed()
    }
}
