package fr.brasano.ddi.dwilens_lib

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.github.florent37.application.provider.ApplicationProvider
import com.j256.ormlite.table.TableUtils
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.InformationsProvider
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.model.StoredZip
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.rest.RestServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** The host app's side for the tests: an InformationsProvider, and the SDK initialised as the app does. */
object DwilenSTestSdk {

    /** Replaces Rx's computation scheduler (timers), reset by each [init]. */
    lateinit var clock: TestScheduler

    /** Without [user] (apiUserId to token), no token: an upload is refused before any request is made. */
    fun provider(vehicle: BluetoothDevice? = null, user: Pair<String, String> = "user-1" to "") = object : InformationsProvider {
        override val apiUserId = user.first
        override val token = user.second
        override val loginSHA256 = "sha"
        override val appVersion = "1.7.5"
        override val appId = "app-1"
        override val appName = "Ideal Tester"
        override val appBuild = "461"
        override val userAssociatedVehicle = vehicle
    }

    /**
     * Initialises the SDK; with [activatedComKey], an activated DwilenS is stored first; with [loggedIn], the seed's
     * driver logs in on the (reseeded) stand-in server and the provider gives the server's token.
     */
    fun init(activatedComKey: String? = null, vehicle: BluetoothDevice? = null, loggedIn: Boolean = false): Application {
        clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Robolectric.setupContentProvider(ApplicationProvider::class.java)
        // Play services reads the manifest's version once per process, through a package manager it keeps: each test's
        // app is a new process, so both are read anew (else a read made for an earlier test's app stays).
        Class.forName("com.google.android.gms.common.internal.zzag").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        Class.forName("com.google.android.gms.common.wrappers.Wrappers").let { wrappers ->
            wrappers.getDeclaredField("zzb").apply { isAccessible = true }
                .set(wrappers.getDeclaredField("zza").apply { isAccessible = true }.get(null), null)
        }
        // The OrmLite helper is a process-wide object: empty its tables between tests.
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, DwilenS::class.java)
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, Trip::class.java)
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, Beacon::class.java)
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, StoredZip::class.java)
        activatedComKey?.let { DwilenS.DwilenSDao().addDwilenS(DwilenS(it, it)); DwilenS.DwilenSDao().getForComKey(it)!!.activate() }
        val app = RuntimeEnvironment.getApplication()
        DwilenSManager.INSTANCE.initializeSDK(app, if (loggedIn) provider(vehicle, login(app)) else provider(vehicle))
        return app
    }

    /** The app's login (FragmentLogin's hashes), keeping the user's id under pref_app_id as the app does. */
    private fun login(app: Application): Pair<String, String> {
        RestServer.start()
        fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        val body = """{"login":"${sha256("DRIVER@EXAMPLE.COM")}","password":"${sha256("Secret123")}"}"""
        val session = JsonParser.parseString(String(server("login", body))).asJsonObject
        val apiUserId = session.getAsJsonObject("applicationData").get("ApiUserId").asString
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_app_id", apiUserId).apply()
        return apiUserId to session.get("token").asString
    }

    /** A call to the stand-in server (POST when [body] is given). */
    fun server(path: String, body: String? = null): ByteArray =
        (URL("https://trips.service.example/$path").openConnection() as HttpURLConnection).run {
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            inputStream.use { it.readBytes() }
        }

    /** What the server holds for [device]: name to content. */
    fun uploads(device: String) = (JsonParser.parseString(String(server("devices/$device/trips"))) as JsonArray)
        .map { it.asJsonObject.get("name").asString }.associateWith { server("devices/$device/trips/$it") }

    /** Runs the main looper until [done] (work on other threads included), for at most 20 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        check(done())
    }

    /** The library's own preferences (PreferencesDataSource's file). */
    fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.PREFERENCES_FILE_KEY), Context.MODE_PRIVATE)
}
