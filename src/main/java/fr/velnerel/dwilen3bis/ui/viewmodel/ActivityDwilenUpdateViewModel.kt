/*
 * Watches firmware-upgrade error events with a three-minute timeout and sends beacons through
 * Dwilen3BisApi.Beacon. The view model holds no state. Its two methods are independent: one sends
 * a fail beacon, and the other returns a stream that schedules a FOTA_DONE beacon when no error
 * event arrives in time.
 */
package fr.velnerel.dwilen3bis.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.events.eventFirmwareErrorUpgrade
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ActivityDwilenUpdateViewModel : ViewModel() {

    fun sendErrorBeaconIfTimeout(context: Context, error: Throwable?, dwilenId: String) {
        println("FOTA Timeout have been reached, a beacon will be sent")
        // A fail beacon is generated on every call. A null error or a null message is sent as an
        // empty message.
        Dwilen3BisApi.Beacon.generateFailBeacon(
            context,
            FailContext.LOOKUP_FOTA,
            FailReason.ERROR,
            error?.message ?: "",
            dwilenId
        )
    }

    fun handleFirmwareErrorUpgradeObservable(
        context: Context,
        dwilenId: String
    ): Observable<Boolean> {
        Logger.d("Wait for ACK Timeout")
        // The timeout applies to the first event and to each gap between events. Emissions are
        // delivered on the main thread.
        return eventFirmwareErrorUpgrade
            .timeout(3L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // No error event within three minutes means a FOTA_DONE beacon is scheduled. The
                // TimeoutException still reaches the subscriber. Other errors pass through with no
                // beacon.
                if (it is TimeoutException) {
                    Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(
                        context,
                        BeaconGenerationReason.FOTA_DONE,
                        dwilenId
                    )
                }
            }
    }

}
