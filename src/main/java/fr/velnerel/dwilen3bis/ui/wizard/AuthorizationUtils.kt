/*
 * Checks for device state and runtime permissions, each returning true when the requirement is met
 * or does not apply to the running API level, and logging a debug line when it is not met. The
 * package name and version flags are computed once, when the object is first used, from
 * Build.VERSION and the global application. Because of the non-null assertion, that first use
 * throws if the application is not yet available.
 */
package fr.velnerel.dwilen3bis.ui.wizard

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import androidx.core.app.ActivityCompat
import com.github.florent37.application.provider.application
import fr.velnerel.dwilen3bis.core.log.Logger

object AuthorizationUtils {
    /**
     * Evaluated during object initialization; the non-null assertion throws there if the
     * application provider has no application.
     */
    val mPackageName = application!!.applicationContext.packageName
    val isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    val isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    val isLessThanAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    internal fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        val isBluetoothEnable = bluetoothAdapter.isEnabled
        if (!isBluetoothEnable) Logger.d("on a pas de BT")
        return isBluetoothEnable
    }

    /**
     * Below API 23 this returns true without checking; otherwise either the GPS or the network
     * provider being on counts as enabled.
     */
    internal fun isLocationEnabled(): Boolean {
        var gpsIsEnable = true
        if (isAtLeastMarshmallow) {
            val locationManager =
                application?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            gpsIsEnable =
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER
                ))
        }
        if (!gpsIsEnable) Logger.d("on a pas de location enable")
        return gpsIsEnable
    }

    /**
     * Only Wi-Fi or cellular transports count, so an active network with neither transport gives
     * false. When there is no active network or no capabilities, it returns false early without
     * logging.
     */
    internal fun isInternetEnabled(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false
        if (isAtLeastMarshmallow) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val caps = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            result =
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                result =
                    (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
            }
        }
        Logger.d("Has internet enabled? $result")
        return result
    }

    /**
     * The fine-location permission is checked only on API 23 to 28; on API 29 and above, and below
     * 23, this returns true.
     */
    internal fun isAccessFineLocationPermissionGranted(): Boolean {
        var hasPermission = true
        if (isAtLeastMarshmallow) {
            if (isLessThanAndroidQ) {
                hasPermission = ActivityCompat.checkSelfPermission(
                    application!!.applicationContext,  Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        if (!hasPermission) Logger.d("on a pas de location permission ")
        return hasPermission
    }

    /**
     * The permission is only checked from API 29; lower levels return true.
     */
    internal fun isActivityRecognitionPermissionGranted(): Boolean {
        var hasPermission = true
        if (isAtLeastQ) {
            hasPermission = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,  Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!hasPermission) Logger.d("on a pas de permission d'activity recognition")
        return hasPermission
    }

    /**
     * Also checked only from API 29; below that the result is true.
     */
    internal fun isAccessBackgroundPermissionGranted(): Boolean {
        var hasPermission = true
        if (isAtLeastQ) {
            hasPermission =
                ActivityCompat.checkSelfPermission(application!!.applicationContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
        if (!hasPermission) Logger.d("on a pas de permission de background location")
        return hasPermission
    }

    /**
     * Below API 23 this is true; otherwise it asks PowerManager whether this package is exempt
     * from battery optimizations.
     */
    internal fun isIgnoringBatteryOptimizations(): Boolean {
        var isIgnoring = true
        if (isAtLeastMarshmallow) {
            val powerManager =
                application?.applicationContext?.getSystemService(Context.POWER_SERVICE) as PowerManager
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(mPackageName)
        }
        if (!isIgnoring) Logger.d("on a pas de battery optimization permission ")
        return isIgnoring
    }

    /**
     * From API 30 this returns whether the package is exempt from automatic permission revocation;
     * below that it returns true.
     */
    internal fun isAuthorizationAutoResetEnableForAndroidEleven(): Boolean {
        Logger.d("Is phone is at least android R ? -> $isAtLeastR")
        var isEnable = true
        when (isAtLeastR) {
            true -> {
                isEnable = application!!.packageManager.isAutoRevokeWhitelisted(mPackageName)
            }
            false -> {
            }
        }
        if (!isEnable) {
            Logger.d("On a pas de whitelist pour l'auto reset des permissions")
        }
        return isEnable
    }
}
