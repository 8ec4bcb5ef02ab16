package fr.velnerel.dwilen3.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.github.florent37.application.provider.application
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.status.TripStateStatus
import fr.velnerel.dwilen3.core.utils.PreferencesUtils

class ActivityRecBRDW3 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)

            // True if any event in the batch is IN_VEHICLE; a missing result or event list counts
            // as false.
            val inVehicle = result?.transitionEvents?.any { it.activityType == DetectedActivity.IN_VEHICLE } ?: false
            when {
                inVehicle -> {
                    TripStateStatus.activityRecognitionState.onNext(ActivityTransition.ACTIVITY_TRANSITION_ENTER)

                    Logger.d("activity INVEHICLE detected")
                    // only start the background service when a device is paired
                    if (DwilenDevice.hasDevicePaired()) {
                        // application!! throws if the provider has no application; the time is
                        // saved before the service starts.
                        PreferencesUtils(application!!.applicationContext).startedByLocationDatetime = System.currentTimeMillis()
                        Dwilen3Api.Service.startServiceAppInBackground(context)
                    }
                }

                // Checked only when no IN_VEHICLE event is present, so in a mixed batch the
                // vehicle branch wins. The vehicle branch emits ENTER and this one EXIT, whatever
                // the transition type.
                result?.transitionEvents?.any { it.activityType == DetectedActivity.STILL } ?: false -> {
                    TripStateStatus.activityRecognitionState.onNext(ActivityTransition.ACTIVITY_TRANSITION_EXIT)

                    Logger.d("activity STILL detected")
                }
            }
        }
    }
}
