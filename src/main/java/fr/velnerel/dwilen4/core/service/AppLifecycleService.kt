/*
 * Publishes app foreground, background and destroy states from lifecycle events of whatever owner
 * this observer is registered on. Start and stop also update the shared
 * Dwilen4Api.isAppInBackground flag. Each state goes onto BehaviorRelays, which replay the latest
 * value to every new subscriber.
 */
package fr.velnerel.dwilen4.core.service

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional

class AppLifecycleService(context : Context) : LifecycleObserver {

    /**
     * Starts empty until the first lifecycle event, so subscribers can tell no event yet from a
     * real state.
     */
    val stateObs: BehaviorRelay<Optional<AppState>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Nothing here sets it to true; ON_DESTROY only resets it to false.
     */
    val mainActivityReadyObs: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())

    companion object{
        // Process-wide flag shared across instances; this class neither reads nor writes it.
        var isUserInDiagnosticActivity: Boolean = false
    }

    enum class AppState{
        foreground,
        background,
        destroy,
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Logger.d("DW4 App LifecycleObserver -> ON_START (enter foreground)")
        Dwilen4Api.isAppInBackground.value = false
        stateObs.accept(Optional.of(AppState.foreground))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Logger.d("DW4 App LifecycleObserver -> ON_STOP (enter background")
        Dwilen4Api.isAppInBackground.value = true
        stateObs.accept(Optional.of(AppState.background))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        // Destroy leaves isAppInBackground untouched, keeping whatever the last stop set.
        stateObs.accept(Optional.of(AppState.destroy))
        mainActivityReadyObs.accept(Optional.of(false))
        Logger.d("DW4 App LifecycleObserver -> ON_DESTROY (app killed")
    }
}
