/*
 * Publishes the app lifecycle through two BehaviorRelays, which hand their latest value to each
 * new subscriber. Both relays start as Optional.empty(), so a subscriber can tell that no event
 * has arrived yet. Once registered as a lifecycle observer, ON_START, ON_STOP and ON_DESTROY map
 * to the foreground, background and destroy states.
 */
package fr.brasano.ddi.dwilens_lib.core.service

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional

/**
 * Publish the application lifecycle state.
 */
class AppLifecycleService(context: Context
): LifecycleObserver {

    enum class AppState { foreground, background, destroy}

    val stateObs = BehaviorRelay.createDefault<Optional<AppState>>(Optional.empty())
    /**
     * Within this class, only the destroy event writes to this relay, and it writes false.
     */
    val mainActivityReadyObs = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    /**
     * Publish the foreground state when the application is on screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Logger.d("DWS App LifecycleObserver -> ON_START (enter foreground)")
        stateObs.accept(Optional.of(AppState.foreground))
    }

    /**
     * Publish the background state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Logger.d("DWS App LifecycleObserver -> ON_STOP (enter background")
        stateObs.accept(Optional.of(AppState.background))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        // The destroy state is published before the ready flag, so stateObs subscribers see it
        // first.
        stateObs.accept(Optional.of(AppState.destroy))
        mainActivityReadyObs.accept(Optional.of(false))
        Logger.d("DWS App LifecycleObserver -> ON_DESTROY (app killed")
    }
}
