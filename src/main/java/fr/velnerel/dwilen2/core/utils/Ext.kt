package fr.velnerel.dwilen2.core.utils

import android.app.ActivityManager
import android.content.Context

/**
 * An extension method to tell if a service is running in the whole android system
 * @return true if the service is running
 */
internal fun <T> Context.isServiceRunning(service: Class<T>) =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Integer.MAX_VALUE)
        .any { runningService -> runningService.service.className == service.name }
