/*
 * Handles activity-transition broadcasts from Google Play services and reacts to vehicle and still
 * transitions. Both cases push the same value into ActivityRecognitionStatus. Only a vehicle
 * transition with a paired device records the current time in preferences and then starts the
 * app's background service.
 */
package fr.velnerel.dwilen4.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.github.florent37.application.provider.getApplication
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.status.ActivityRecognitionStatus
import fr.velnerel.dwilen4.core.utils.PreferencesUtils

class ActivityRecBRDW4 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Intents that carry no transition result are ignored entirely.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            // Branches are tested in order, so a batch holding both IN_VEHICLE and STILL events
            // takes only the vehicle branch; a null result or event list matches neither.
            when {
                result?.transitionEvents?.any { event: ActivityTransitionEvent ->
                    event.activityType == DetectedActivity.IN_VEHICLE } == true -> {
                    ActivityRecognitionStatus.activityRecognitionState.onNext(0)
                    Logger.d("activity INVEHICLE detected")
                    // remember when the service was started by activity detection
                    if(DwilenDevice.hasDevicePaired()){
                        // The timestamp is stored before the service is started, so it is already
                        // saved when the service begins; a null application here would throw.
                        PreferencesUtils(getApplication()!!.applicationContext).startedByLocationDatetime = System.currentTimeMillis()
                        Dwilen4Api.Service.startServiceAppInBackground(context)
                    }

                }

                result?.transitionEvents?.any { event: ActivityTransitionEvent ->
                    event.activityType == DetectedActivity.STILL } == true -> {
                    ActivityRecognitionStatus.activityRecognitionState.onNext(0)
                    Logger.d("activity STILL detected")
                }
            }
        }
    }
}
