package fr.velnerel.dwilen3bis

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3bis.core.model.ScoreLight
import org.robolectric.Robolectric

/** The app's side of the library as the tests see it: the application, WorkManager and the configuration provider. */
object Dwilen3BisTestSetup {

    val provider = object : DwilenConfigurationProvider {
        override val login = "driver@example.test"
        override val token = "token"
        override val apiUserId = "api-user"
        override val scores = emptyList<ScoreLight>()
        override val appId = "app"
        override val supportLibraryVersion = "1"
        override fun getAppName(context: Context) = "Ideal Tester"
    }

    fun application(): Application {
        Robolectric.setupContentProvider(com.github.florent37.application.provider.ApplicationProvider::class.java)
        val application = ApplicationProvider.getApplicationContext<Application>()
        try {
            WorkManager.getInstance(application)
        } catch (e: IllegalStateException) {
            // Workers are not run here: they reach the REST stand-in, tested on their own.
            WorkManager.initialize(application, Configuration.Builder().setExecutor { }.build())
        }
        return application
    }

    /** The application with the library initialised as the app's wrapper does at start. */
    fun initialisedApplication(): Application = application().also { Dwilen3BisApi.init(it, provider) }
}
