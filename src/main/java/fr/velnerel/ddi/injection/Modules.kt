package fr.velnerel.ddi.injection

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.ForegroundBackgroundListener
import fr.velnerel.ddi.utils.BackgroundRefresh
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.PreferencesUtils
import fr.velnerel.ddi.viewmodel.ViewModelFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

internal object Modules {
    /**
     * Config module that contains the "tablet" and "mock" flags
     */
    val configModule = DI.Module("Config module") {
        // Read once from resources and kept as a singleton; needs a Context binding in the
        // container.
        bind<Boolean>(tag = "tablet") with singleton { instance<Context>().resources.getBoolean(R.bool.isTablet) }
        // The "mock" flag is always false in this module.
        constant(tag = "mock") with false
    }

    /**
     * Modules that contain all the network framework items
     */
    val restModule = DI.Module("Rest module", init = RestModuleBindings)

    /**
     * Define all needed classes to construct the Service(s).
     * It is, for example, singleton which should be use a single time for all the application.
     */
    val serviceModule = DI.Module("Service module") {
        bind<Picasso>() with singleton { createPicasso() }

        bind<BackgroundRefresh>() with singleton { createBackgroundRefresh() }
        bind<LifecycleObserver>("foregroundListener") with provider {
            // Provider binding builds a new listener on every lookup of the "foregroundListener"
            // tag, so each lookup returns a distinct observer; the second argument resolves only
            // from the "mock" tag.
            ForegroundBackgroundListener(instance(), instance("mock"), instance(), instance())
        }
    }

    /*************************
     ******** PREFS **********
     ************************/
    val preferenceModule = DI.Module("Preference module") {
        // One shared PreferencesUtils, built with whatever instance the container resolves for its
        // constructor.
        bind<IPreferencesUtils>() with singleton { PreferencesUtils(instance()) }
    }

    /**
     * Define all needed classes to construct the ViewModel(s).
     */
    val viewModelModule = DI.Module("viewModelModule") {
        bind<ViewModelProvider.Factory>() with singleton {
            // One shared factory for the whole container; its dependency is resolved once, on
            // first request.
            ViewModelFactory(instance())
        }
    }

}
