package fr.brasano.ddi.dwilens_lib

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import com.github.florent37.application.provider.ApplicationProvider
import com.j256.ormlite.table.TableUtils
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.InformationsProvider
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The host app's side for the tests: an InformationsProvider, and the SDK initialised as the app does. */
object DwilenSTestSdk {

    /** Replaces Rx's computation scheduler (timers), reset by each [init]. */
    lateinit var clock: TestScheduler

    fun provider(vehicle: BluetoothDevice? = null) = object : InformationsProvider {
        override val apiUserId = "user-1"
        // No token: an upload is refused before any request is made.
        override val token = ""
        override val loginSHA256 = "sha"
        override val appVersion = "1.7.5"
        override val appId = "app-1"
        override val appName = "Ideal Tester"
        override val appBuild = "461"
        override val userAssociatedVehicle = vehicle
    }

    /** Initialises the SDK; with [activatedComKey], an activated DwilenS is stored first. */
    fun init(activatedComKey: String? = null, vehicle: BluetoothDevice? = null): Application {
        clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Robolectric.setupContentProvider(ApplicationProvider::class.java)
        // The OrmLite helper is a process-wide object: empty its tables between tests.
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, DwilenS::class.java)
        TableUtils.clearTable(SqLiteAppOpenHelper.connectionSource, Trip::class.java)
        activatedComKey?.let { DwilenS.DwilenSDao().addDwilenS(DwilenS(it, it)); DwilenS.DwilenSDao().getForComKey(it)!!.activate() }
        val app = RuntimeEnvironment.getApplication()
        DwilenSManager.INSTANCE.initializeSDK(app, provider(vehicle))
        return app
    }

    /** The library's own preferences (PreferencesDataSource's file). */
    fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.PREFERENCES_FILE_KEY), Context.MODE_PRIVATE)
}
