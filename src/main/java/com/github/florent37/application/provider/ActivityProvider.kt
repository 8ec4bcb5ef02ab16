package com.github.florent37.application.provider

import android.app.Activity

/**
 * Keeps the last lifecycle state of each living activity, the most recent last, and tells the
 * started/stopped listeners.
 */
internal object ActivityProvider {

    private var activitiesState = listOf<ActivityAndState>()

    val activityStartedListeners = mutableListOf<ActivityStartedListener>()
    val activityStoppedListeners = mutableListOf<ActivityStoppedListener>()

    private fun setState(activity: Activity, state: ActivityState) {
        activitiesState = activitiesState.filter { it.activity.get().let { a -> a != null && a !== activity } } +
                listOfNotNull(ActivityAndState(activity, state).takeIf { state != ActivityState.DESTROY })
    }

    fun pingCreatedListeners(activity: Activity) = setState(activity, ActivityState.CREATE)

    fun pingStartedListeners(activity: Activity) {
        setState(activity, ActivityState.START)
        activityStartedListeners.forEach { it.onActivityStarted(activity) }
    }

    fun pingResumedListeners(activity: Activity) = setState(activity, ActivityState.RESUME)

    fun pingPausedListeners(activity: Activity) = setState(activity, ActivityState.PAUSE)

    fun pingStoppedListeners(activity: Activity) {
        setState(activity, ActivityState.STOP)
        activityStoppedListeners.forEach { it.onActivityStopped(activity) }
    }

    fun pingDestroyedListeners(activity: Activity) = setState(activity, ActivityState.DESTROY)
}
