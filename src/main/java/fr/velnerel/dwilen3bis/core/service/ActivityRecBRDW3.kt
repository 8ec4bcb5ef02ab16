/*
 * Receives Google Play activity-transition results and publishes IN_VEHICLE or STILL to
 * TripStateStatus.activityRecognitionState. For a vehicle event with a paired device, it also
 * stores the start time and starts the background service.
 */
package fr.velnerel.dwilen3bis.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.github.florent37.application.provider.application
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.status.TripStateStatus
import fr.velnerel.dwilen3bis.core.utils.PreferencesUtils

class ActivityRecBRDW3 : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with no transition result are ignored.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            // Matches on activity type only, whatever the transition type of the event.
            val hasinVehicleTransition = result?.transitionEvents?.any { it.activityType == DetectedActivity.IN_VEHICLE } ?: false
            if (hasinVehicleTransition) {
                // On ENTER IN_VEHICLE
                TripStateStatus.activityRecognitionState.onNext(DetectedActivity.IN_VEHICLE)
                Logger.d("activity INVEHICLE detected")
                if (DwilenDevice.hasDevicePaired()) {
                    // Stores the epoch millis before the background service is started.
                    PreferencesUtils(application!!.applicationContext).startedByLocationDatetime = System.currentTimeMillis()
                    Dwilen3BisApi.Service.startServiceAppInBackground(context)
                }
            } else {
                // Checked only when no vehicle event is present, so a batch holding both publishes
                // IN_VEHICLE alone.
                val hasStillTransition: Boolean = result?.transitionEvents?.any { it.activityType == DetectedActivity.STILL } ?: false
                // On ENTER STILL
                if (hasStillTransition) {
                    TripStateStatus.activityRecognitionState.onNext(DetectedActivity.STILL)
                    Logger.d("activity STILL detected")
                }
            }
        }
    }
}
