/*
 * Records a trip by pairing a data provider that emits trip data frames with a writer that stores
 * them. startTripRecord resolves both from the manager's Kodein container, starts the writer and
 * subscribes so each emitted frame goes to writeDataFrame. stopTripRecord disposes that
 * subscription, stops the writer and releases both. An AtomicBoolean, mirrored in the manager's
 * isRecording flag, makes repeated start or stop calls return early, and each start and stop time
 * is saved in preferences.
 */
package fr.brasano.ddi.dwilens_lib.core.trip

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.helper.PreferencesHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import org.kodein.di.direct
import org.kodein.di.instance

class TripRecorder(private val context: Context) {

    private var tripWriteData: TripWriteData? = null
    private var tripRecorderDataProvider: TripRecorderDataProvider? = null

    private val isRecording = AtomicBoolean(false)

    private var tripDataFetchDisposable: Disposable? = null

    fun isInTrip(): Boolean {
        return isRecording.get()
    }

    fun startTripRecord() {
        if (isRecording.get()) return
        isRecording.set(true)
        DwilenSManager.INSTANCE.isRecording = true

        // The flags are already set here, so a paused start still reports isInTrip true while no
        // provider or writer exists; stopTripRecord later clears them, its null-safe calls doing
        // nothing.
        if (DwilenSManager.INSTANCE.isCurrentDwilenInPause()) {
            Logger.d("⛔ Enregistrement du trajet impossible, le dwilen en pause")
            return
        }

        tripRecorderDataProvider = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
        tripWriteData = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
        // Exposes the writer's trip through the manager while recording; stopTripRecord sets it
        // back to null.
        DwilenSManager.INSTANCE.mCurrenTrip = tripWriteData?.trip
        tripWriteData?.startTrip()
        startTripDataFetching()
        PreferencesHelper.setLastTripTrackingStartDateTime(
            context,
            System.currentTimeMillis()
        )
    }

    private fun startTripDataFetching() {
        tripRecorderDataProvider?.startAcquireAccDataSet()
        tripDataFetchDisposable =
            tripRecorderDataProvider?.tripDataFrameObservable?.subscribe({ tripDataFrame ->
                tripWriteData?.writeDataFrame(tripDataFrame)
            }, { throwable ->
                Logger.e(throwable, "TripRecorder => ❌ Erreur dans la récupération des données du trajet")
            })
    }

    private fun stopTripDataFetching() {
        tripRecorderDataProvider?.stopAcquireAccDataSet()
        tripDataFetchDisposable?.dispose()
    }

    fun stopTripRecord() {
        if (!isRecording.get()) return
        // Fetching stops before the writer does, so no frame reaches writeDataFrame after
        // stopTrip.
        stopTripDataFetching()
        tripWriteData?.stopTrip()
        tripWriteData = null
        tripRecorderDataProvider = null
        DwilenSManager.INSTANCE.mCurrenTrip = null
        DwilenSManager.INSTANCE.forceSync()
        PreferencesHelper.setLastTripTrackingStopDateTime(
            context,
            System.currentTimeMillis()
        )
        isRecording.set(false)
        DwilenSManager.INSTANCE.isRecording = false
    }
}
