/*
 * Adds a Context extension that reports whether any service listed by ActivityManager has the
 * given class's fully qualified name.
 */
package fr.brasano.ddi.dwilens_lib.core.utils

import android.app.ActivityManager
import android.content.Context

object ServiceUtils {

    fun <T> Context.isServiceRunning(service: Class<T>): Boolean =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Integer.MAX_VALUE)
            .any { it.service.className == service.name }
}
