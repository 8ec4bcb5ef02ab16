/*
 * Reports, as booleans, whether the device is ready: Bluetooth on, a location provider on, a
 * cellular or Wi-Fi network active, and several runtime permissions and system exemptions granted.
 * Each check returns true when its requirement does not apply to the running API level, so true
 * means nothing needs to be asked of the user. A negative result is logged through Logger before
 * it is returned. The API-level flags and the package name are read once, when the object is first
 * used. The package-name read force-unwraps getApplication(), so the object must not be touched
 * before an application exists.
 */
package fr.velnerel.dwilen3.ui.wizard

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

import com.github.florent37.application.provider.getApplication

import fr.velnerel.dwilen3.core.log.Logger

object AuthorizationUtils {

    /**
     * Used by the battery and auto-revoke checks; a null application throws here on first access
     * to the object.
     */
    val mPackageName: String = getApplication()!!.applicationContext.packageName
    val isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    val isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    /**
     * Always the opposite of isAtLeastQ; combined with isAtLeastMarshmallow it selects API 23 to
     * 28.
     */
    val isLessThanAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    internal fun isBluetoothEnabled(): Boolean {
        // A device with no Bluetooth adapter gives null, and `== true` turns that into false.
        var bluetoothOK = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
        if (!bluetoothOK) {
            Logger.d("on a pas de BT")
        }
        return bluetoothOK
    }

    internal fun isLocationEnabled(): Boolean {
        var positionOK = true

        // Below API 23 location counts as enabled without querying the system.
        if (isAtLeastMarshmallow) {
            // If getApplication() returns null, casting null to the non-null LocationManager type
            // throws.
            val locationManager =
                getApplication()?.applicationContext?.getSystemService(Context.LOCATION_SERVICE)
                        as LocationManager
            // Either provider is enough: GPS off but network location on still gives true.
            positionOK = (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        }

        if (!positionOK) {
            Logger.d("on a pas de location enable")
        }

        return positionOK
    }

    @Suppress("DEPRECATION")
    internal fun isInternetEnabled(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23 the check uses NetworkCapabilities; below that it uses the deprecated
        // NetworkInfo type.
        return when {
            isAtLeastMarshmallow -> {
                cm.run {
                    // no active network or capabilities: not connected, nothing logged
                    val network = cm.activeNetwork ?: return false
                    // Only cellular or Wi-Fi transports count, so a network using any other
                    // transport, such as Ethernet, yields false.
                    cm.getNetworkCapabilities(network)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            else -> false
                        }
                    }
                        ?: return false
                }
            }
            else -> cm.activeNetworkInfo?.run {
                when (type) {
                    ConnectivityManager.TYPE_WIFI -> true
                    ConnectivityManager.TYPE_MOBILE -> true
                    else -> false
                }
            } ?: false
        }.also {
            // Reached only when no early return fired, so a missing network or missing
            // capabilities is never logged.
            Logger.d("Has internet enabled? $it")
        }
    }

    internal fun isAccessFineLocationPermissionGranted(): Boolean {
        var permissionOK = true
        // Checked only on API 23 to 28; on API 29 or higher this returns true without asking the
        // system.
        if (isAtLeastMarshmallow && isLessThanAndroidQ) {
            permissionOK = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!permissionOK) {
            Logger.d("on a pas de location permission ")
        }

        return permissionOK
    }

    internal fun isActivityRecognitionPermissionGranted(): Boolean {
        var permissionOK = true

        // Checked only from API 29; on API 28 the method returns true.
        if (isAtLeastQ) {
            permissionOK = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!permissionOK) {
            Logger.d("on a pas de permission d'activity recognition")
        }

        return permissionOK
    }

    internal fun isAccessBackgroundPermissionGranted(): Boolean {
        var permissionOK = true
        // Same API split as the activity recognition check: below API 29 this is always true.
        if (isAtLeastQ) {
            permissionOK = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!permissionOK) {
            Logger.d("on a pas de permission de background location")
        }
        return permissionOK
    }

    internal fun isIgnoringBatteryOptimizations(): Boolean {
        var permissionOK = true

        // Below API 23 the app counts as exempt from battery optimizations.
        if (isAtLeastMarshmallow) {
            val pm =
                getApplication()?.applicationContext?.getSystemService(Context.POWER_SERVICE) as PowerManager
            permissionOK = pm.isIgnoringBatteryOptimizations(mPackageName)
        }

        if (!permissionOK) {
            Logger.d("on a pas de battery optimization permission ")
        }

        return permissionOK
    }

    internal fun isAuthorizationAutoResetEnableForAndroidEleven(): Boolean {
        Logger.d("Is phone is at least android R ? -> $isAtLeastR")
        // From API 30, true means the package is exempt from having its permissions reset
        // automatically; older versions always give true.
        val permissionOK = when (isAtLeastR) {
            true -> getApplication()!!.packageManager.isAutoRevokeWhitelisted(mPackageName)
            false -> true
        }

        if (!permissionOK) {
            Logger.d("On a pas de whitelist pour l'auto reset des permissions")
        }

        return permissionOK
    }

}
