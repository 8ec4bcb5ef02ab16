/*
 * Tracks whether the app is visible through lifecycle callbacks: ON_START sets isInForeground to
 * true, while ON_STOP and ON_DESTROY set it to false. getInstance lazily creates one shared
 * observer whose flag other code reads.
 */
package no.nordicsemi.android.dfu.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifeCycleObserver implements LifecycleObserver {

    private static AppLifeCycleObserver instance;
    /**
     * Starts true, so readers see the app as in the foreground until an ON_STOP arrives.
     */
    public Boolean isInForeground = true;

    private AppLifeCycleObserver() {
    }

    public static AppLifeCycleObserver getInstance() {
        if (instance == null) {
            instance = new AppLifeCycleObserver();
        }

        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        isInForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        isInForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onApplicationDestroy() {
        isInForeground = false;
    }
}
