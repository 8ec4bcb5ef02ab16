/*
 * Callback contract told when an activity, possibly null, starts.
 */
package com.github.florent37.application.provider

import android.app.Activity

internal interface ActivityStartedListener {

    fun onActivityStarted(activity: Activity?)

}
