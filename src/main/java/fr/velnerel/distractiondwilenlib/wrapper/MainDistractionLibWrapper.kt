/*
 * Sets up and tears down the distraction library. The top-level lateinit managers and the Room
 * database are created once per process and reused, while each init first clears subscriptions and
 * cancels the broadcast. initDistractionLib must run before getEventList can return data or
 * getRoomIntance can be called, since both read the shared INSTANCE.
 */
package fr.velnerel.distractiondwilenlib.wrapper

import android.content.Context
import androidx.room.Room
import fr.velnerel.commondwilenlib.lib.model.EventsBeaconObject
import fr.velnerel.distractiondwilenlib.manager.DataManager
import fr.velnerel.distractiondwilenlib.manager.data.LocationManager
import fr.velnerel.distractiondwilenlib.manager.data.LockUnlockManager
import fr.velnerel.distractiondwilenlib.manager.data.TripManager
import fr.velnerel.distractiondwilenlib.persistence.PersistenceManager
import fr.velnerel.distractiondwilenlib.persistence.db.DistractionDatabase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.ReplaySubject
import timber.log.Timber

lateinit var INSTANCE: DistractionDatabase

lateinit var lockUnlockManager: LockUnlockManager
lateinit var locationManager: LocationManager
lateinit var tripManager: TripManager

/**
 * Shared subscription container. clear() in disposeDistractionLib drops the current subscriptions
 * but leaves it usable for new ones.
 */
val disposable = CompositeDisposable()

object MainDistractionLibWrapper {

    init {
        // plant a debug tree only if the host app has not planted any
        if (Timber.forest().isEmpty()) {
            Timber.plant(Timber.DebugTree())
        }
    }

    fun initDistractionLib(context: Context, deviceTripState: ReplaySubject<Int>) {
        // Runs the teardown first so that a repeated init starts from cleared subscriptions.
        disposeDistractionLib()

        if (!::lockUnlockManager.isInitialized) {
            lockUnlockManager = LockUnlockManager(context)
        }

        if (!::locationManager.isInitialized) {
            locationManager = LocationManager(context)
        }

        // A later call with a different subject keeps the first TripManager, because it is built
        // only once.
        if (!::tripManager.isInitialized) {
            tripManager = TripManager(deviceTripState)
        }

        if (!::INSTANCE.isInitialized) {
            initDB(context)
        }

        // important to init this object, it must be launched at startup
        DataManager.getBroadcastResult()

        Timber.d("🟢 Distraction lib initialized")
    }

    fun disposeDistractionLib() {
        Timber.d("🔴 Distraction lib disposed")

        disposable.clear()
        DataManager.cancelBroadcast()
    }

    fun getEventList(): List<EventsBeaconObject>? {
        // Returns null instead of throwing when the database was never created.
        return if (!::INSTANCE.isInitialized) {
            null
        } else {
            PersistenceManager.getEventsFromBackgroundThread()
        }
    }

    internal fun initDB(context: Context) {
        INSTANCE = Room.databaseBuilder(
            context,
            DistractionDatabase::class.java, "distraction_db"
        ).build()
    }

    // Throws if initDB has not run, because INSTANCE is lateinit.
    internal fun getRoomIntance(): DistractionDatabase {
        return INSTANCE
    }


}
