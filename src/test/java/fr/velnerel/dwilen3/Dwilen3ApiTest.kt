package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import com.github.florent37.application.provider.ApplicationProvider
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The values the app's DW3ConfigurationProvider gives. */
object TestProvider : DwilenConfigurationProvider {
    override val appId = "app-id"
    override var token = "token"
    override val apiUserId = "api-user-id"
    override val login = "driver@example.org"
    override fun getAppName(context: Context) = "Ideal Tester"
    override fun getSupportLibraryVersion() = "1.0"
}

/** As the app's start does: application provider, WorkManager, then Dwilen3Api.init from the wrapper. */
fun startLibrary(app: Application) {
    Robolectric.setupContentProvider(ApplicationProvider::class.java)
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    Dwilen3Api.init(app, TestProvider)
    idleMain()
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** The active network with Wi-Fi, or with no transport at all. */
fun setInternet(app: Application, on: Boolean) {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

@RunWith(RobolectricTestRunner::class)
class Dwilen3ApiTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startLibrary(app)

    @Test
    fun initBuildsTheLibraryGraph() {
        assertEquals(app, Dwilen3Api.Injection.instance<Context>())
        assertNotNull(Dwilen3Api.Injection.instance<RealmDataSource>())
        assertEquals(null, Dwilen3Api.Injection.instance<DwilenRepository>().dwilen)
    }

    @Test
    fun mainActivityReadyIsPublished() {
        Dwilen3Api.setEventMainActivityReady()
        assertEquals(true, Dwilen3Api.Injection.instance<AppLifecycleService>().mainActivityReadyObs.value?.get())
    }

    @Test
    fun unpairingADeviceWithAnInvalidAddressStillClearsIt() {
        Dwilen3Api.Device.addDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF"), "123456")
        Dwilen3Api.Device.pairDevice(app, "not-a-mac")
        Dwilen3Api.Device.unpairDevice(app)
        assertNull(DwilenDevice.paired)
    }
}
