/*
 * Forwards integer service-event codes carried in a broadcast extra to Events.dwilenServiceEvents,
 * logging the matching DwilenServiceStatus name, only while a Dwilen is enabled.
 */
package fr.velnerel.ddi.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.event.Events
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus

import timber.log.Timber

class DwilenServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val serviceEvent = intent.getIntExtra(
            "fr.velnerel.dwilen.core.lib.background.broadcast.EXTRA_SERVICE_EVENT",
            -1
        )
        if (serviceEvent != -1 && DwilenHelper.isAnyDwilenEnabled(context)) {
            // The code is used as an ordinal, so 2 logs the third DwilenServiceStatus; subscribers
            // still receive the raw int.
            DwilenServiceStatus.values()[serviceEvent].also { status ->
                Timber.d("Service.${status.name}")
                Events.dwilenServiceEvents.accept(serviceEvent)
            }
        }
    }
}
