/*
 * Records an activity's lifecycle state, holding the activity only weakly so it can still be
 * garbage-collected.
 */
package com.github.florent37.application.provider

import android.app.Activity
import java.lang.ref.WeakReference

internal class ActivityAndState(
        activity: Activity,
        val state: ActivityState
) {

    val name = activity.toString()
    val activity: WeakReference<Activity> = WeakReference(activity)

}
