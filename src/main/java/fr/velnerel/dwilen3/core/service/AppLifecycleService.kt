/*
 * Observes the app lifecycle and republishes it. Start and stop set Dwilen3Api.isAppInBackground
 * and push foreground or background into stateObs. Destroy pushes destroy and marks the main
 * activity as not ready. Both relays start with an empty Optional and replay their latest value to
 * each new subscriber.
 */
package fr.velnerel.dwilen3.core.service

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional

class AppLifecycleService(context: Context) : LifecycleObserver {
    enum class AppState {
        foreground, background, destroy
    }

    companion object {
        var isUserInDiagnosticActivity = false
    }

    /**
     * A BehaviorRelay never errors or completes, so subscribers stay attached across every state
     * change.
     */
    val stateObs = BehaviorRelay.createDefault<Optional<AppState>>(Optional.empty())
    val mainActivityReadyObs = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Logger.d("DW3 App LifecycleObserver -> ON_START (enter foreground)")
        // Skipped when isAppInBackground is null.
        Dwilen3Api.isAppInBackground?.value = false

        stateObs.accept(Optional.of(AppState.foreground))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Logger.d("DW3 App LifecycleObserver -> ON_STOP (enter background")
        Dwilen3Api.isAppInBackground?.value = true

        stateObs.accept(Optional.of(AppState.background))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        stateObs.accept(Optional.of(AppState.destroy))
        // Sets the flag to false on destroy, so new subscribers do not see an earlier ready state.
        mainActivityReadyObs.accept(Optional.of(false))
        Logger.d("DW3 App LifecycleObserver -> ON_DESTROY (app killed")
    }
}
