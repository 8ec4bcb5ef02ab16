/*
 * Reports whether the active network is connected or connecting, and returns false when the
 * service or the active network is missing.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtilities {

    fun networkConnected(context: Context): Boolean {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.let {
            return (it.activeNetworkInfo?.isConnectedOrConnecting == true)
        }
        return false
    }
}
