package fr.velnerel.dwilen3bis

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import androidx.work.WorkManager
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3bis.core.model.ScoreLight
import org.robolectric.Robolectric
import stubhost.rest.RestServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors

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

    /** The library initialised with a token the REST stand-in accepts (its seeded driver logged in). */
    fun loggedInApplication(): Application {
        RestServer.start()
        fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        val body = """{"login":"${sha256("DRIVER@EXAMPLE.COM")}","password":"${sha256("Secret123")}"}"""
        val token = JsonParser.parseString(String(server("login", body))).asJsonObject.get("token").asString
        return application().also { Dwilen3BisApi.init(it, object : DwilenConfigurationProvider by provider { override val token = token }) }
    }

    /** What the REST stand-in answers on [path] (the trips host; every host is the same server). */
    fun server(path: String, body: String? = null): ByteArray =
        (URL("https://trips.service.example/$path").openConnection() as HttpURLConnection).run {
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            inputStream.use { it.readBytes() }
        }

    /** The names of the files uploaded for the device [key]. */
    fun uploaded(key: String) = (JsonParser.parseString(String(server("devices/$key/trips"))) as JsonArray).map { it.asJsonObject.get("name").asString }

    fun workerParams(data: Data = Data.EMPTY) = WorkerParameters(UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), 0,
        Executors.newSingleThreadExecutor(), null, null, null, null)
}
