/*
 * Stores screen events in a Room table and hands them back as beacon objects. Each insert runs on
 * an io thread and is stamped with the current time in milliseconds; the trip flag and event type
 * are kept, but the location is not stored. Reading blocks the caller until a worker thread has
 * mapped all rows, and that thread then deletes every row if any were read. Failures are logged
 * and give an empty list instead of throwing.
 */
package fr.velnerel.distractiondwilenlib.persistence

import android.location.Location
import fr.velnerel.commondwilenlib.lib.model.EventType
import fr.velnerel.commondwilenlib.lib.model.EventsBeaconObject
import fr.velnerel.distractiondwilenlib.persistence.db.EventsEntity
import fr.velnerel.distractiondwilenlib.wrapper.MainDistractionLibWrapper
import fr.velnerel.distractiondwilenlib.wrapper.disposable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Semaphore
import timber.log.Timber

object PersistenceManager {

    // Room database
    private val roomInstance = MainDistractionLibWrapper.getRoomIntance()

    /**
     * Add event to DB
     */
    internal fun addEventToDB(event: Triple<EventType, Location, Boolean>) {
        val addDisposable = Completable
                .fromAction { roomInstance.eventDAO().insertEvent(EventsEntity(System.currentTimeMillis(), event.third, event.first, null)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Success inserting $event in DB")
                }, {
                    Timber.d("Error during addEventToDB cause $it")
                })

        // Tracked by the shared composite from the wrapper, so pending inserts can be disposed
        // together with the others.
        addDisposable.addTo(disposable)
    }

    /**
     * Read events on a background thread and wait for them
     * The thread then clears the DB
     */
    internal fun getEventsFromBackgroundThread(): List<EventsBeaconObject> {
        var events = listOf<EventsBeaconObject>()
        try {
            // With zero permits, the acquire below blocks until the worker releases once.
            val semaphore = Semaphore(0)

            val backgroundThread = Thread(Runnable {
                events = getEventListFromDb()
                // Released before deletion, so the caller gets the list without waiting for the
                // rows to be removed.
                semaphore.release()
                if (events.isNotEmpty()) removeAllFromDb()
            })
            backgroundThread.start()

            // If the wait is interrupted, the exception is logged and the list as it stands,
            // possibly still empty, is returned.
            semaphore.acquire()
        } catch (e: Exception) {
            Timber.d("Error during getEventsFromBackgroundThread cause $e")
        }
        Timber.d("Event list is $events")
        return events


    }

    /**
     * Map all events stored in DB to beacon objects
     */
    internal fun getEventListFromDb(): List<EventsBeaconObject> {
        var events: List<EventsBeaconObject> = emptyList()
        try {
            // Each row keeps its trip flag, time, type and value, and the fourth field is always
            // null.
            events = roomInstance.eventDAO().getAll()
                    .map { EventsBeaconObject(it.isConnected, it.dateTime, it.type, null, it.value) }
                    .toList()
        } catch (e: Exception) {
            Timber.d("Error during getEventListFromDb cause $e")
        }

        return events
    }

    internal fun removeAllFromDb() {
        try {
            roomInstance.eventDAO().removeAll()
        } catch (e: Exception) {
            Timber.d("Error during removeAllFromDb cause $e")
        }
    }
}
