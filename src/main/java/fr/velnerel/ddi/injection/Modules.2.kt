package fr.velnerel.ddi.injection

import android.content.Context
import fr.velnerel.ddi.R
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.PreferencesUtils
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import org.kodein.di.with

object Modules {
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
     * Modules that contain all the service items
     */
    val serviceModule = DI.Module("Service module") {

    }

    /*************************
     ******** PREFS **********
     ************************/
    val preferenceModule = DI.Module("Preference module") {
        // One shared PreferencesUtils, built with whatever instance the container resolves for its
        // constructor.
        bind<IPreferencesUtils>() with singleton { PreferencesUtils(instance()) }
    }

    val viewModelModule = DI.Module("viewModelModule") {

    }

}
