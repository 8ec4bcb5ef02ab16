/*
 * Forwards each Android activity lifecycle callback except save-instance-state to the matching
 * ActivityProvider ping method. The safe-call drops null activities, so ActivityProvider only ever
 * receives non-null ones. Events arrive only once an instance is registered with an Application.
 */
package com.github.florent37.application.provider

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class LastActivityProviderCallbacks internal constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activity?.let { ActivityProvider.pingCreatedListeners(it) }
    }

    override fun onActivityResumed(activity: Activity?) {
        activity?.let { ActivityProvider.pingResumedListeners(it) }
    }

    override fun onActivityPaused(activity: Activity?) {
        activity?.let { ActivityProvider.pingPausedListeners(it) }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        activity?.let { ActivityProvider.pingDestroyedListeners(it) }
    }

    override fun onActivityStarted(activity: Activity?) {
        activity?.let { ActivityProvider.pingStartedListeners(it) }
    }

    override fun onActivityStopped(activity: Activity?) {
        activity?.let { ActivityProvider.pingStoppedListeners(it) }
    }

    /**
     * Saved state is never forwarded, so no ActivityProvider method sees it.
     */
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

}
