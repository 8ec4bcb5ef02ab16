/*
 * Turns lifecycle callbacks into a stream: each start, stop or destroy event pushes the matching
 * AppState into stateObs. The stream starts as an empty Optional, so a subscriber can tell that no
 * event has arrived yet.
 */
package fr.velnerel.dwilen2.core.lib.background.service

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.Optional

class AppLifecycleService(context: Context) : LifecycleObserver {
    private val TAG = "AppLifecycleService"

    /**
     * A BehaviorRelay replays its latest value to each new subscriber and never terminates, so
     * late subscribers still get the current state.
     */
    val stateObs = BehaviorRelay.createDefault<Optional<AppState>>(Optional.empty())

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Logger.d(TAG, "DW2 App LifecycleObserver -> ON_START (enter foreground)")
        stateObs.accept(Optional.of(AppState.foreground))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Logger.d(TAG, "DW2 App LifecycleObserver -> ON_STOP (enter background")
        stateObs.accept(Optional.of(AppState.background))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        stateObs.accept(Optional.of(AppState.destroy))
        Logger.d(TAG, "DW2 App LifecycleObserver -> ON_DESTROY (app killed")
    }

    /**
     * These lowercase constants are the values subscribers compare against, so renaming them
     * changes what every observer matches.
     */
    enum class AppState {
        foreground, background, destroy
    }
}
