/*
 * Reports whether the device's active network is connected or connecting. It reads
 * ConnectivityManager's active NetworkInfo, and callers need the ACCESS_NETWORK_STATE permission.
 */
package fr.brasano.support.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.annotation.RequiresPermission

object NetworkUtilities {
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    fun networkConnected(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (connectivityManager != null) {
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }

        // Returns false when the connectivity service is unavailable.
        return false
    }
}
