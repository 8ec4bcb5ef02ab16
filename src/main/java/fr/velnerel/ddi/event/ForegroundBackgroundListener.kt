package fr.velnerel.ddi.event

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.utils.BackgroundRefresh
import fr.velnerel.ddi.utils.IPreferencesUtils

/**
 * Observes the process lifecycle: tells the Dwilen wrappers when the app comes to the foreground
 * or goes to the background, and refreshes the data on each return to the foreground.
 */
class ForegroundBackgroundListener(
    private val context: Context,
    private val mock: Boolean,
    private val prefUtils: IPreferencesUtils,
    private val backgroundRefresh: BackgroundRefresh
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        DwilenHelper.setLastForeground(context)
        if (!mock && prefUtils.isLogged) backgroundRefresh.scheduleRefreshData(context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        DwilenHelper.setLastBackground(context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        DwilenHelper.setLastStop(context)
    }
}
