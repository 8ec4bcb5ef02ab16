package fr.velnerel.ddi.injection

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import fr.velnerel.ddi.event.ForegroundBackgroundListener
import fr.velnerel.ddi.utils.BackgroundRefresh
import fr.velnerel.ddi.viewmodel.ViewModelFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

internal object Modules {

    /**
     * Define all needed classes to construct the Service(s).
     * It is, for example, singleton which should be use a single time for all the application.
     */
    val serviceModule: DI.Builder.() -> Unit = {
        bind<Picasso>() with singleton { createPicasso() }

        bind<BackgroundRefresh>() with singleton { createBackgroundRefresh() }
        bind<LifecycleObserver>("foregroundListener") with provider {
            // Provider binding builds a new listener on every lookup of the "foregroundListener"
            // tag, so each lookup returns a distinct observer; the second argument resolves only
            // from the "mock" tag.
            ForegroundBackgroundListener(instance(), instance("mock"), instance(), instance())
        }
    }

    /**
     * Define all needed classes to construct the ViewModel(s).
     */
    val viewModelModule: DI.Builder.() -> Unit = {
        bind<ViewModelProvider.Factory>() with singleton {
            // One shared factory for the whole container; its dependency is resolved once, on
            // first request.
            ViewModelFactory(instance())
        }
    }
}
