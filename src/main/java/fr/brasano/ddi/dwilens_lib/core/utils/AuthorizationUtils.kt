/*
 * Reports device state (network, location providers, battery optimisation, auto-revoke exemption)
 * and whether runtime permissions are granted, querying system services through the shared
 * `application` context on each call. Version flags are computed once, when the object is first
 * used, and decide per check whether a real query happens. Below the API level where a permission
 * or setting exists, most checks return true without asking the system. The checks share no state
 * beyond those flags. Most of them log through Logger when the answer is negative.
 */
package fr.brasano.ddi.dwilens_lib.core.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.os.PowerManager

import androidx.core.app.ActivityCompat

import com.github.florent37.application.provider.application

import fr.brasano.ddi.dwilens_lib.core.log.Logger

object AuthorizationUtils {
    /**
     * Evaluated once at object initialisation; SDK_INT cannot change while the process runs, so
     * caching it is enough.
     */
    private val isAtLeastMarshmallow = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
    private val isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    /**
     * Declared as a mutable var, unlike the other flags, so assigning it changes which branch both
     * Bluetooth checks and both coarse/fine location checks take.
     */
    internal var isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    private val isLessThanAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    internal fun isInternetEnabled(): Boolean {
        val connectManager = application?.applicationContext?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // From API 23 the active network's capabilities are used: no active network, or
        // capabilities listing neither cellular nor Wi-Fi (for example Ethernet only), gives
        // false.
        val hasInternet = if (isAtLeastMarshmallow) {
            connectManager.activeNetwork?.let { connectManager.getNetworkCapabilities(it) }
                ?.let {
                    (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || it.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ))
                } ?: false
        } else {
            // Before API 23 the legacy NetworkInfo type is compared instead, with the same rule:
            // only mobile or Wi-Fi counts, and a null active network gives false.
            connectManager.activeNetworkInfo?.let {
                it.type == ConnectivityManager.TYPE_MOBILE || it.type == ConnectivityManager.TYPE_WIFI
            } ?: false
        }
        Logger.d("Has internet enabled? $hasInternet")
        return hasInternet
    }

    /**
     * Check if we have the permission(s) to use Bluetooth devices
     */
    fun isBluetoothRelatedPermissionsOK(): Boolean {
        // The && short-circuits, so the connect permission is checked, and logged, only when the
        // scan permission is granted.
        return isBluetoothScanPermissionGranted() && isBluetoothConnectPermissionGranted()
    }

    fun isBluetoothScanPermissionGranted(): Boolean {

        // Defaults to true because BLUETOOTH_SCAN exists as a runtime permission only from API 31;
        // earlier devices skip the check.
        var btStatus = true
        if (isAtLeastS) {
            // Check if user has granted permission to provide bluetooth scans
            btStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!btStatus) {
            Logger.d("on a pas de bluetooth scan permission ")
        }

        return btStatus
    }

    fun isBluetoothConnectPermissionGranted(): Boolean {

        var btStatus = true
        if (isAtLeastS) {
            // Check if user has granted permission to connect to existing bluetooth devices
            btStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!btStatus) {
            Logger.d("on a pas de bluetooth connect permission ")
        }

        return btStatus
    }

    internal fun isLocationEnabled(): Boolean {
        var isLocAvailable = true
        // Below API 23 location is reported available without asking LocationManager; from 23 on,
        // either the GPS or the network provider being enabled is enough.
        if (isAtLeastMarshmallow) {
            // Check if the GPS or network location provider is enabled
            isLocAvailable = with(
                application?.applicationContext?.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager
            ) {
                isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER
                )
            }
        }
        return isLocAvailable
    }

    internal fun isAccessCoarseLocationPermissionGranted(): Boolean {
        var locStatus = true
        // A real check happens only on API 23–28 or 31+; on API 29 or 30 both flags in the first
        // group fail and isAtLeastS is false, so the method returns true unchecked.
        if ((isAtLeastMarshmallow && (isLessThanAndroidQ)) || isAtLeastS) {
            // Check if user has granted permission to coarse location access
            locStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!locStatus) {
            Logger.d("on a pas de location permission pour ACCESS_COARSE_LOCATION")
        }

        return locStatus
    }

    internal fun isAccessFineLocationPermissionGranted(): Boolean {

        var locStatus = true
        // Same API window as the coarse check: for example SDK 30 gives true && false, then ||
        // false, so no permission query is made.
        if ((isAtLeastMarshmallow && (isLessThanAndroidQ)) || isAtLeastS) {
            // Check if user has granted permission to fine location access
            locStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!locStatus) {
            Logger.d("on a pas de location permission pour ACCESS_FINE_LOCATION")
        }

        return locStatus
    }

    internal fun isActivityRecognitionPermissionGranted(): Boolean {

        var actStatus = true
        // ACTIVITY_RECOGNITION is a runtime permission from API 29. Unlike the other checks, a
        // denial here is not logged.
        if (isAtLeastQ) {
            // Check if user has granted permission for activity recognition
            actStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        }

        return actStatus
    }

    internal fun isAccessBackgroundPermissionGranted(): Boolean {

        var locStatus = true
        // ACCESS_BACKGROUND_LOCATION is queried only from API 29; earlier devices count it as
        // granted.
        if (isAtLeastQ) {
            // Check if user has granted permission to background location access
            locStatus = ActivityCompat.checkSelfPermission(
                application!!.applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!locStatus) {
            Logger.d("on a pas de permission de background location")
        }

        return locStatus
    }

    internal fun isIgnoringBatteryOptimizations(): Boolean {
        // The literal 23 is the same threshold as isAtLeastMarshmallow; the check is made against
        // this app's own package name.
        return if (Build.VERSION.SDK_INT >= 23) {
            (application?.applicationContext?.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                application?.applicationContext?.packageName
            )
        } else {
            true
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    internal fun isAutoRevokePermissionGranted(): Boolean {
        return if (isAtLeastR) {
            application?.applicationContext!!.packageManager.isAutoRevokeWhitelisted
        } else {
            true
        }
    }

}
