/*
 * Answers, without prompting the user, whether the app holds location, background location,
 * Bluetooth scan and Bluetooth connect permissions. It also reports whether the app is exempt from
 * battery optimization and from automatic permission revocation. Each check takes the context from
 * the application provider and compares against PackageManager.PERMISSION_GRANTED, or queries
 * PowerManager or PackageManager instead. SDK levels where a check is skipped count as granted. A
 * negative result is logged at debug level before it is returned, and the SDK flags and package
 * name are computed once, when the object is first accessed.
 */
package fr.velnerel.dwilen2.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager

import androidx.core.app.ActivityCompat

import com.github.florent37.application.provider.getApplication

import fr.velnerel.dwilen2.core.lib.util.Logger

internal object AuthorizationUtils {

    private const val TAG = "AuthorizationUtils"

    /**
     * Resolved once on first access to the object; if the application provider has no application
     * yet, the !! throws and the object fails to initialize.
     */
    val mPackageName: String = getApplication()!!.applicationContext.packageName

    internal val isAtLeastMarshmallow: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    internal val isAtLeastQ: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    internal val isLessThanAndroidQ: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    internal val isAtLeastR: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    /**
     * Unlike the other flags this one is a var, so an assignment elsewhere changes which branch
     * the Bluetooth and location checks take.
     */
    internal var isAtLeastS: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    internal fun isAccessFineLocationPermissionGranted(): Boolean {
        var permissionGranted = true

        // Checked only on API 23–28 or 31 and up. On API 30, Marshmallow is true, less-than-Q is
        // false and S is false, so true is returned unchecked; below 23 also yields true.
        if ((isAtLeastMarshmallow && isLessThanAndroidQ) || isAtLeastS) {
            permissionGranted = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permissionGranted) {
            Logger.d(TAG, "on a pas de location permission pour ACCESS_FINE_LOCATION")
        }
        return permissionGranted
    }

    internal fun isAccessCoarseLocationPermissionGranted(): Boolean {
        var permissionGranted = true

        // Same SDK window as the fine location check.
        if ((isAtLeastMarshmallow && isLessThanAndroidQ) || isAtLeastS) {
            permissionGranted = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permissionGranted) {
            Logger.d(TAG, "on a pas de location permission pour ACCESS_COARSE_LOCATION")
        }
        return permissionGranted
    }

    internal fun isAccessBackgroundPermissionGranted(): Boolean {
        var permissionGranted = true

        // Background location is a separate permission only from Q, so earlier versions count as
        // granted.
        if (isAtLeastQ) {
            permissionGranted = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permissionGranted) {
            Logger.d(TAG, "on a pas de permission de background location")
        }
        return permissionGranted
    }

    internal fun isIgnoringBatteryOptimizations(): Boolean {
        // The exemption query exists from M; older versions count as exempt.
        val isIgnoringBattery = if (isAtLeastMarshmallow) {
            (getApplication()?.applicationContext
                ?.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                mPackageName
            )
        } else {
            true
        }

        if (!isIgnoringBattery) {
            Logger.d(TAG, "on a pas de battery optimization permission ")
        }
        return isIgnoringBattery
    }

    /**
     * Vérifie si l'application est exclue du reset auto des permissions (Android 11 et plus)
     */
    internal fun isAuthorizationAutoResetEnableForAndroidEleven(): Boolean {
        // Below R both when branches yield true, so only R and up can return false.
        val isAuthorizationAutoResetEnable = if (isAtLeastR) {
            getApplication()!!.packageManager.isAutoRevokeWhitelisted(mPackageName)
        } else when {
            isAtLeastR -> true
            else -> true
        }
        if (!isAuthorizationAutoResetEnable) {
            Logger.d(TAG, "On a pas de whitelist pour l'auto reset des permissions")
        }
        return isAuthorizationAutoResetEnable
    }

    fun isBluetoothRelatedPermissionsOK(): Boolean {
        // && short-circuits: if scan is denied, the connect check and its log line are skipped.
        val ok = isBluetoothScanPermissionGranted() && isBluetoothConnectPermissionGranted()
        Logger.i(TAG, "isBluetoothRelatedPermissionsOK $ok")
        return ok
    }

    fun isBluetoothScanPermissionGranted(): Boolean {
        var permissionGranted = true
        // Bluetooth scan is a runtime permission only from S, so earlier versions count as
        // granted.
        if (isAtLeastS) {
            permissionGranted = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext, Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permissionGranted) {
            Logger.d(TAG, "on a pas de bluetooth scan permission ")
        }
        return permissionGranted
    }

    fun isBluetoothConnectPermissionGranted(): Boolean {
        var permissionGranted = true
        // Same S gate as the scan check.
        if (isAtLeastS) {
            permissionGranted = ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!permissionGranted) {
            Logger.d(TAG, "on a pas de bluetooth connect permission ")
        }
        return permissionGranted
    }
}
