/*
 * Keeps one fused-location subscription running at the strictest accuracy that any caller
 * currently asks for, and republishes each fix through a relay. Callers add or drop accuracy
 * levels with the start and stop methods, which both go through one reconciliation step. That step
 * compares the top of the sorted request set with the accuracy last started, then restarts, stops
 * or leaves the provider alone. Fixes arrive on the single callback built at construction and are
 * pushed into a behavior relay. Both the stream and the last-location getter read from that relay.
 */
package fr.brasano.ddi.dwilens_lib.core.dataSource

import android.content.Context
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import java.util.Collections
import java.util.TreeSet

/**
 * Starts with an empty Optional in the relay and no monitoring request, so no updates run until
 * startLocationMonitoring is called.
 */
class LocationDataSource internal constructor(private val context: Context) {
    //region Properties
    private val mLocationEventRelay: BehaviorRelay<Optional<Location>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Built once and kept so that the same instance is passed to requestLocationUpdates and to
     * removeLocationUpdates, because the provider matches removals by callback instance.
     */
    private val locationCallback: LocationCallback
    /**
     * Holds the accuracy that was last started, or null when stopped; reconciliation compares
     * against it to avoid re-requesting the same level.
     */
    private var currentLocationMonitoringRequest: LocationMonitoringRequest? = null
    // Highest requested accuracy comes first
    private val listOfMonitoringRequested: TreeSet<LocationMonitoringAccuracy> = TreeSet(Collections.reverseOrder())

    init {
        locationCallback = getLocationCallback()
    }

    //endregion
    //region Getter
    fun getLocationObservable(): Flowable<Location> {
        // Empty Optionals are filtered out, so subscribers see only real fixes, and the behavior
        // relay replays the latest one on subscribe. LATEST drops intermediate fixes for slow
        // consumers.
        return mLocationEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns null until the first fix arrives, because the relay is seeded with an empty
     * Optional.
     */
    fun getLastLocation(): Location? {
        return if (mLocationEventRelay.value != null && mLocationEventRelay.value?.isPresent() == true) {
            mLocationEventRelay.value?.get()
        } else null
    }

    /**
     * Falls back to NO_UPDATES when nothing has been started.
     */
    private val currentLocationAccuracy: LocationMonitoringAccuracy
        private get() {
            val currentRequest = currentLocationMonitoringRequest
            val accuracy = currentRequest?.accuracy
            return accuracy ?: LocationMonitoringAccuracy.NO_UPDATES
        }
    private val fusedLocationProvider: FusedLocationProviderClient
        /**
         * A client is fetched from LocationServices on every access rather than cached.
         */
        private get() = LocationServices.getFusedLocationProviderClient(context)

    //endregion
    //region Public Methods
    fun startLocationMonitoring(accuracy: LocationMonitoringAccuracy) {
        // The set keeps each accuracy at most once, so adding an accuracy already present leaves
        // it unchanged.
        listOfMonitoringRequested.add(accuracy)
        changeLocationAccuracyIfNeeded()
    }

    fun stopLocationMonitoring(accuracy: LocationMonitoringAccuracy) {
        listOfMonitoringRequested.remove(accuracy)
        changeLocationAccuracyIfNeeded()
    }

    //endregion
    //region Helpers
    private fun changeLocationAccuracyIfNeeded() {
        if (listOfMonitoringRequested.isEmpty()) {
            // Cleared before stopping so that a later start is never mistaken for a level that is
            // already running.
            currentLocationMonitoringRequest = null
            stopClient()
            return
        }
        if (currentLocationAccuracy == listOfMonitoringRequested.first()) {
            Logger.d("LocationDataSource => ⚠ La localisation est déjà lancée pour cette précision")
            return
        }
        startClientWithRequest(createLocationRequest())
    }

    private fun createLocationRequest(): LocationRequest {
        // Always the highest accuracy in the set, because the set is in reverse enum order; the
        // caller has already checked that the set is not empty.
        val accuracy = listOfMonitoringRequested.first()
        val locationRequest = LocationRequest.create()
        locationRequest.interval = accuracy.interval
        locationRequest.fastestInterval = accuracy.fastestInterval
        locationRequest.smallestDisplacement = accuracy.smallestDisplacement
        locationRequest.priority = accuracy.priority
        return locationRequest
    }

    private fun startClientWithRequest(request: LocationRequest) {
        // Read again here, not taken from the request, so that the log lines and the recorded
        // state name the same level.
        val accuracy = listOfMonitoringRequested.first()
        try {
            fusedLocationProvider.requestLocationUpdates(
                    request,
                    locationCallback,
                    null
            )
                    .addOnSuccessListener { Logger.i("LocationDataSource => ✅ Lancement de la localisation pour " + accuracy) }
                    .addOnFailureListener { e -> Logger.e("LocationDataSource => ❌ Erreur dans le lancement de la localisation pour " + accuracy + " " + e) }
            // This is recorded only once the request is made, so a start that throws is requested
            // again on the next call.
            currentLocationMonitoringRequest = LocationMonitoringRequest(accuracy)
        } catch (e: SecurityException) {
            // Thrown by the fused provider when location permission is missing;
            // currentLocationMonitoringRequest keeps its previous value.
            Logger.e("LocationDataSource => ❌ Erreur dans le lancement de la localisation pour " + listOfMonitoringRequested.first() + " " + e.localizedMessage)
        } catch (e: Exception) {
            Logger.e("LocationDataSource => ❌ Erreur dans le lancement de la localisation pour " + listOfMonitoringRequested.first() + " " + e.localizedMessage)
        }
    }

    private fun stopClient() {
        fusedLocationProvider.removeLocationUpdates(locationCallback)
                .addOnSuccessListener { Logger.i("LocationDataSource => ⛔ Arret de la localisation") }
                .addOnFailureListener { e -> Logger.e("LocationDataSource => ❌ Erreur lors de l'arret de la localisation $e") }
    }

    /**
     * Only the newest fix of each batch is published; for example, a batch of three locations
     * emits just the third.
     */
    private fun getLocationCallback(): LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            if (locationResult == null) {
                return
            }
            val locations = locationResult.locations
            if (!locations.isEmpty()) {
                mLocationEventRelay.accept(Optional.of(locationResult.lastLocation!!))
            }
        }
    }

    //endregion
    //region Nested
    private class LocationMonitoringRequest internal constructor(val accuracy: LocationMonitoringAccuracy) : Comparable<LocationMonitoringAccuracy> {
        override fun compareTo(other: LocationMonitoringAccuracy): Int {
            val accuracy = this.accuracy
            return when {
                other == accuracy -> 0
                other.compareTo(accuracy) > 0 -> 1
                else -> -1
            }
        }

    }

    /**
     * LocationMonitoringAccuracy describes the level of accuracy of the location monitoring.
     * @property interval Interval in milliseconds that the location is updated.
     * @property fastestInterval Interval in milliseconds that the location is updated in case the location is updated by another application.
     * @property smallestDisplacement Minimum displacement between location updates in meters [Android].
     * @property priority  Priority which includes: [LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY], [LocationRequest.PRIORITY_HIGH_ACCURACY],
                                            [LocationRequest.PRIORITY_LOW_POWER], [LocationRequest.PRIORITY_NO_POWER]
    */
    @Suppress("KDocUnresolvedReference")
    enum class LocationMonitoringAccuracy constructor(
            private val value: Int,
            val interval: Long,
            val fastestInterval: Long,
            val smallestDisplacement: Float,
            val priority: Int
    ) {
        //Passive mode
        NO_UPDATES(value = 0,
                interval = 20 * 1000,
                fastestInterval = 15 * 1000,
                smallestDisplacement = 5000f,
                priority = LocationRequest.PRIORITY_NO_POWER),
        /**
         * Entries are ordered by declaration order, which gives the enum's natural order; that
         * order, not the value field, decides which level the request set puts first.
         */
        LOW_BATTERY(value = 1,
                interval = 4 * 1000,
                fastestInterval = 1000,
                smallestDisplacement = 500f,
                priority = LocationRequest.PRIORITY_LOW_POWER),
        LOW_UPDATES(value = 2,
                interval = 1000,
                fastestInterval = 500,
                smallestDisplacement = 100f,
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
        /**
         * Highest in enum order, so it wins whenever any caller requests it.
         */
        HIGH_UPDATES(value = 3,
                interval = 500,
                fastestInterval = 300,
                smallestDisplacement = 0f,
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY)
    }
///endregion
}
