// Stands in for Google Play services' fused location provider, which does not run under Robolectric (tests and the
// start): with this shadow, LocationServices.getFusedLocationProviderClient gives a client whose last location is
// ShadowLocationServices.location, and whose location updates are the GPS fixes of Robolectric's LocationManager
// (ShadowLocationManager.simulateLocation), each handed to the callback as a LocationResult.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class ShadowLocationServices {

    companion object {
        @JvmStatic
        var location: Location? = Location("fused").apply { latitude = 48.8566; longitude = 2.3522 }

        private val listeners = mutableMapOf<LocationCallback, LocationListener>()

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    method.name == "getLastLocation" -> Tasks.forResult(location)
                    method.name == "requestLocationUpdates" && callback != null -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners.put(callback, listener)?.let { locationManager.removeUpdates(it) }
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "removeLocationUpdates" && callback != null -> {
                        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
    }
}
