/*
 * Callback contract told when an activity, possibly null, stops.
 */
package com.github.florent37.application.provider

import android.app.Activity

internal interface ActivityStoppedListener {

    fun onActivityStopped(activity: Activity?)

}
