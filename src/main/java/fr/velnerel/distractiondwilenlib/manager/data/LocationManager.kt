/*
 * Wraps the fused location provider in a Single that yields one location. getLocation first asks
 * for the last known fix. When the provider has none, it passes the same emitter to
 * getLocationUpdates, which registers a high-accuracy request and emits the first result before
 * unregistering. A failure of the last-location lookup ends the Single with that error.
 */
package fr.velnerel.distractiondwilenlib.manager.data

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Callers need location permission already granted, since no check is made before the provider
 * calls.
 */
@SuppressLint("MissingPermission")
class LocationManager(context: Context) {

    // Location
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Get location
     * We try to retrieve latest location
     * If not we try to find new location
     */
    internal fun getLocation(): Single<Location> {
        return Single.create<Location> { singleEmitter ->
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location == null) {
                    getLocationUpdates(singleEmitter)
                } else {
                    singleEmitter.onSuccess(location)
                }
            }
            fusedLocationClient.lastLocation.addOnFailureListener {
                singleEmitter.onError(it)
            }
        }
    }

    /**
     * Call location update
     * Only one update and remove callback
     */
    internal fun getLocationUpdates(singleEmitter: SingleEmitter<Location>) {
        val locationRequest = LocationRequest()
        // Two minutes between updates, one minute at fastest; only the first delivered result is
        // used because the callback removes itself.
        locationRequest.interval = 120000L
        locationRequest.fastestInterval = 60000L
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        fusedLocationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                if (locationResult != null) {
                    singleEmitter.onSuccess(locationResult.lastLocation!!)
                } else {
                    singleEmitter.onError(Exception())
                }

                // Unregistering after the first result keeps each emitter to one emission and
                // stops further updates.
                fusedLocationClient.removeLocationUpdates(this)
            }
        }, null)
    }

}
