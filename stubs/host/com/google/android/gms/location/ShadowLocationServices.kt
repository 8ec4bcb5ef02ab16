// Stands in for Google Play services' fused location provider, which does not run under Robolectric (tests and the
// start): with this shadow, LocationServices.getFusedLocationProviderClient gives a client whose last location is
// ShadowLocationServices.location.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class ShadowLocationServices {

    companion object {
        @JvmStatic
        var location: Location? = Location("fused").apply { latitude = 48.8566; longitude = 2.3522 }

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getLastLocation" -> Tasks.forResult(location)
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
    }
}
