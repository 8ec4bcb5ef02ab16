/*
 * Receives activity-transition broadcasts. When any event in the batch reports the device in a
 * vehicle and a paired device exists, it starts the app's background service. A still event is
 * only logged.
 */
package fr.velnerel.dwilen2.core.lib.background.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.util.Logger

class ActivityRecBRDW2 : BroadcastReceiver() {
    companion object{
        const val TAG = "ActivityRecognitionServiceDW2"
    }


    override fun onReceive(context: Context, intent: Intent) {
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            val events = result?.transitionEvents

            // events is null when no result can be extracted; the == true check turns that null
            // into false, so no service is started.
            val inVehicle = events?.any { (it.activityType == DetectedActivity.IN_VEHICLE) } == true

            if (inVehicle) {
                Logger.d(TAG, "activity INVEHICLE detected")
                if (Dwilen2Api.Device.hasPairedDevice()) {
                    Dwilen2Api.Service.startServiceAppInBackground(context)
                }
            } else {
                // Checked only when no in-vehicle event is present, so a batch holding both types
                // takes the vehicle branch.
                val still = events?.any { (it.activityType == DetectedActivity.STILL) } == true

                if (still) {
                    Logger.d(TAG, "activity STILL detected")
                }
            }
        }
    }
}
