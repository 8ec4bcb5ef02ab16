package fr.velnerel.dwilen4

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import java.util.UUID
import java.util.concurrent.TimeUnit
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen4.core.datasources.ConnectivityDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.model.DeviceInfo
import fr.velnerel.dwilen4.core.job.DwilenBeaconMakerWorker
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Pairing
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenCheckInstall
import fr.velnerel.dwilen4.ui.activity.ActivityFinishPhoneConfig
import fr.velnerel.dwilen4.ui.activity.ActivityStartPhoneConfig
import fr.velnerel.dwilen4.ui.activity.dwilenScan.ActivityDwilenScan
import fr.velnerel.dwilen4.ui.activity.dwilenScan.PairingViewItem
import fr.velnerel.dwilen4.ui.feature.pairing.PairingFragment
import fr.velnerel.dwilen4.ui.dialog.DialogDwilenCanNotPair
import java.security.MessageDigest
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import stubhost.rest.RestServer
import fr.velnerel.dwilen4.ui.feature.settings.view.ActivityDwilen4Settings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import fr.velnerel.dwilen4.core.job.MagicPairWorker
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.service.DwilenService
import io.reactivex.Single
import org.junit.After
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen4Box

@RunWith(RobolectricTestRunner::class)
class Dwilen4ApiTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private val provider = HostConfig()

    @Before
    fun setUp() {
        startLibrary(context, provider)
    }

    @After
    fun tearDown() = BoxHost.uninstall()

    /** Waits for [single] while the main looper runs (the box's scan results and callbacks pass through it). */
    private fun <T> await(single: Single<T>, seconds: Int = 20): T {
        val future = single.toFuture()
        repeat(seconds * 20) { if (!future.isDone) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        return future.get(1, TimeUnit.SECONDS)
    }

    private fun comKeyOf(mac: String) = Dwilen4Api.Injection.instance<RealmDataSource>().readInRealm {
        where(DwilenDevice::class.java).equalTo("id", mac).findFirst()?.comKey
    }

    @Test
    fun magicPairWorker_findsTheOneAssignedBoxAndReadsItsComkey() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        val box = installBox(BoxState().apply { name = "C4KEY0001"; comkey = "C4KEY001" })

        assertEquals(ListenableWorker.Result.success(), await(MagicPairWorker(context, workerParams()).createWork()))

        assertEquals("C4KEY001", comKeyOf(box.state.mac))
    }

    @Test
    fun deviceInfo_ofThePlainThirdGeneration_isDwilen3() {
        assertEquals(DeviceInfo.TYPE.DWILEN3, DeviceInfo(deviceGeneration = "DWILEN 3").type)
        assertEquals(DeviceInfo.TYPE.DWILEN3, DeviceInfo(tsp = "DWILEN3").type)
        assertEquals(DeviceInfo.TYPE.DWILEN3_I, DeviceInfo(deviceGeneration = "DWILEN 3I").type)
    }

    @Test
    fun magicPairWorker_withNoBoxAssignedToTheAccount_endsWithoutPairing() {
        RestServer.start()
        provider.token = loginToken("fleet@example.com", "Secret123")

        assertEquals(ListenableWorker.Result.success(), await(MagicPairWorker(context, workerParams()).createWork()))

        assertEquals(null, DwilenDevice.paired)
    }

    @Test
    fun dwilenService_readsTheBoxListsItsFilesAndDownloadsTheTripThenUploadsIt() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        val trip = ByteArray(1000) { (it * 7).toByte() }
        val box = installBox(BoxState().apply { files["T0000002"] = trip })
        pairBox(box.state.mac, box.state.name)

        Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        fun get(path: String) = OkHttpClient().newCall(Request.Builder().url("https://files.service.example/devices/${box.state.comkey}/trips$path").build())
            .execute().use { it.body()!!.bytes() }
        var uploaded = "[]"
        repeat(300) { if (uploaded == "[]") { ShadowLooper.idleMainLooper(); Thread.sleep(100); uploaded = String(get("")) } }

        assertEquals(box.state.comkey, comKeyOf(box.state.mac))
        assertArrayEquals("${box.state.log}", trip, get("/" + org.json.JSONArray(uploaded).getJSONObject(0).getString("name")))
    }

    /** Installs the box; the Bluetooth permissions it grants are seen as the permission screen makes the library see them. */
    private fun installBox(state: BoxState) = BoxHost.install(Dwilen4Box(state)).also {
        IssueManager.getIssue<BluetoothAuthorizationIssue>().forceRefresh()
    }

    private fun pairBox(mac: String, name: String) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val box = adapter.getRemoteDevice(mac)
        shadowOf(box).setName(name)
        Dwilen4Api.Device.addDevice(box)
        Dwilen4Api.Device.pairDevice(mac)
    }

    @Test
    fun init_thenPairDevice_storesThePairedDevice() {
        pairBox("AA:BB:CC:DD:EE:01", "DW4-0001")

        assertTrue(DwilenDevice.hasDevicePaired())
        assertEquals("DW4-0001", DwilenDevice.paired?.name)
    }

    @Test
    fun unpairDevice_aStoredDeviceWithAnInvalidAddress_isStillCleared() {
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm { copyToRealmOrUpdate(DwilenDevice(id = "not-a-mac", comKey = "key", paired = true)) }
        Dwilen4Api.Device.unpairDevice(context)
        repeat(40) { if (comKeyOf("not-a-mac") != null) Thread.sleep(50) }
        assertNull(comKeyOf("not-a-mac"))
    }

    @Test
    fun getCountDownload_countsTheBoxFilesLeftToDownload() {
        pairBox("AA:BB:CC:DD:EE:02", "DW4-0002")
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm {
            copyToRealmOrUpdate(DwilenFile("T0000001", "T0000001", "AA:BB:CC:DD:EE:02", 40, status = DwilenFile.STATUS.DL.ordinal))
        }

        assertEquals(1, Dwilen4Api.Settings.getCountDownload("AA:BB:CC:DD:EE:02"))
    }

    @Test
    fun startPhoneConfig_next_opensThePermissionWizardOrTheReadyScreen() {
        val activity = Robolectric.buildActivity(ActivityStartPhoneConfig::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        activity.findViewById<Button>(R.id.buttonDwilenInstallNext).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(context).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertTrue(
            started.component?.className,
            started.component?.className in listOf("fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity", ActivityFinishPhoneConfig::class.java.name)
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsScreen_showsTheBoxStateOnceTheServiceIsConnected() {
        val box = installBox(BoxState().apply { battery = 1; solar = 1; memory = 42 })
        pairBox(box.state.mac, box.state.name)

        val activity = Robolectric.buildActivity(ActivityDwilen4Settings::class.java, Dwilen4Api.Ui.getSettingsIntent(context)).setup().get()
        Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        repeat(300) { if (!text(R.id.device_memory_subtitle_dw4).startsWith("42")) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }

        assertEquals(context.getString(R.string.dwilen_connection_state_connected), text(R.id.textViewDwilenStatus))
        assertEquals(context.getString(R.string.dwilen_battery_low), text(R.id.device_battery_subtitle_dw4))
        assertEquals(context.getString(R.string.dwilen_solar_energy_low), text(R.id.device_solar_subtitle_dw4))
        assertTrue(text(R.id.device_memory_subtitle_dw4), text(R.id.device_memory_subtitle_dw4).startsWith("42"))
    }

    @Test
    fun scanList_locksABoxNotAssignedToTheAccount_andPickingItShowsCanNotPair() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        installBox(BoxState().apply { name = "DW4-9999" })

        val activity = Robolectric.buildActivity(ActivityDwilenScan::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.pairingRecyclerView)
        repeat(200) { if (list.childCount == 0) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        val row = list.getChildAt(0)
        assertEquals("DW4-9999", row.findViewById<TextView>(R.id.scan_result_device_name_text_view).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.scan_result_lock_icon_image_view).visibility)

        row.performClick()
        activity.findViewById<Button>(R.id.fragmentDwilenScan_buttonConfirm).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.supportFragmentManager.fragments.any { it is DialogDwilenCanNotPair })
    }

    @Test
    fun scanList_anUnnamedBox_isLockedAndNotConnectedInsteadOfTheAssignedOne() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        installBox(BoxState().apply { name = "" })

        val activity = Robolectric.buildActivity(ActivityDwilenScan::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.pairingRecyclerView)
        repeat(200) { if (list.childCount == 0) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.scan_result_lock_icon_image_view).visibility)
        assertTrue(generateSequence { shadowOf(context).nextStartedActivity }.none { it.component?.className == ActivityDwilen4Pairing::class.java.name })
    }

    @Test
    fun scanList_pickingARowTheLatestScanNoLongerHolds_keepsTheScreen() {
        val activity = Robolectric.buildActivity(ActivityDwilenScan::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is PairingFragment } as PairingFragment

        // The row's item, as the list still shows it after the scan list dropped it.
        fragment.onDwilenSelectedListener(PairingViewItem(true, R.drawable.ic_lock_24px, false, R.drawable.ic_bounding_check_blue, true, 70, "DW4-0001"))
        ShadowLooper.idleMainLooper()

        assertTrue(activity.findViewById<Button>(R.id.fragmentDwilenScan_buttonConfirm).isEnabled)
    }

    @Test
    fun pairing_theAssignedBoxInRange_isConnectedMagicPairedAndReadThenTheInstallCheckOpens() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        val box = installBox(BoxState().apply { name = "C4KEY0001" })
        fun <T> next(get: () -> T?): T? {
            var found: T? = null
            repeat(300) { if (found == null) { Thread.sleep(50); ShadowLooper.idleMainLooper(); found = get() } }
            return found
        }

        Robolectric.buildActivity(ActivityDwilenScan::class.java).setup()
        val pairing = next { shadowOf(context).nextStartedActivity }!!
        assertEquals(ActivityDwilen4Pairing::class.java.name, pairing.component?.className)
        val screen = Robolectric.buildActivity(ActivityDwilen4Pairing::class.java, pairing).setup().get()

        assertEquals(DwilenService::class.java.name, next { shadowOf(context).nextStartedService }?.component?.className)
        assertTrue(Dwilen4Api.Injection.instance<RealmDataSource>().readInRealm {
            where(DwilenDevice::class.java).equalTo("id", box.state.mac).findFirst()?.magicPaired == true
        })
        Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        assertEquals(ActivityDwilenCheckInstall::class.java.name, next { shadowOf(screen).nextStartedActivity }?.component?.className)
        // The service reads the comkey right after the state.
        assertEquals(box.state.comkey, next { comKeyOf(box.state.mac)?.ifEmpty { null } })
    }

    @Test
    fun mainActivityReady_whenTheAccountHasADevice_startsPairing() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")

        Dwilen4Api.setEventMainActivityReady()
        var started: Intent? = null
        repeat(50) {
            if (started == null) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
                started = shadowOf(context).nextStartedActivity
            }
        }

        assertTrue(
            "${started?.component}",
            started?.component?.className in listOf(ActivityStartPhoneConfig::class.java.name, ActivityDwilenScan::class.java.name)
        )
    }

    @Test
    fun beaconMakerWorker_storesTheDailyBeaconAndUploadsIt() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        pairBox("AA:BB:CC:DD:EE:03", "DW4-0003")
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm {
            where(DwilenDevice::class.java).equalTo("id", "AA:BB:CC:DD:EE:03").findFirst()?.comKey = "C4KEY0003"
        }

        val workManager = WorkManagerImpl.getInstance(context)
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        assertEquals(ListenableWorker.Result.success(), DwilenBeaconMakerWorker(context, params).doWork())

        var uploaded = "[]"
        repeat(50) {
            if (uploaded == "[]") {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
                val request = Request.Builder().url("https://files.service.example/devices/C4KEY0003/trips").build()
                uploaded = OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
            }
        }
        assertTrue(uploaded, uploaded.contains("beacon"))
    }

    @Test
    fun bluetoothAuthorizationResolve_permissionsGrantedSinceTheLastCheck_completes() {
        val issue = IssueManager.getIssue<BluetoothAuthorizationIssue>()
        issue.forceRefresh()
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

        assertTrue(issue.resolve(null).blockingAwait(5, TimeUnit.SECONDS))
    }

    @Test
    fun gpsAuthorizationResolve_permissionsGrantedSinceTheLastCheck_completes() {
        val issue = IssueManager.getIssue<GPSAuthorizationIssue>()
        issue.forceRefresh()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        assertTrue(issue.resolve(null).blockingAwait(5, TimeUnit.SECONDS))
    }

    @Test
    fun connectivity_losingTheOnlyNetwork_reportsNoInternet() {
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val before = connectivity.networkCallbacks.toSet()
        val values = mutableListOf<Boolean>()
        val subscription = ConnectivityDataSource.internetConnectionAvailabilityObservable().subscribe { values.add(it) }
        val callback = (connectivity.networkCallbacks - before).single()
        val network = ShadowNetwork.newInstance(7)

        callback.onAvailable(network)
        callback.onLost(network)
        subscription.dispose()

        assertEquals(listOf(true, false), values)
    }
}

/** The host app's configuration, as its DW4ConfigurationProvider gives it; tests set the token. */
internal class HostConfig(override val isPauseAvailable: Boolean = false) : DwilenConfigurationProvider {
    override val login = "login"
    override var token = "token"
    override val appId = "app"
    override val apiUserId = "0000-1111"
    override val supportLibraryVersion = "1.0"
    override fun getAppName(context: Context) = "Ideal Tester"
}

/**
 * Starts the library as the app does at each start. WorkManager lives for the process (Robolectric ends the previous
 * test's background threads).
 */
internal fun startLibrary(context: Application, provider: DwilenConfigurationProvider) {
    Robolectric.setupContentProvider(com.github.florent37.application.provider.ApplicationProvider::class.java)
    try {
        WorkManager.getInstance(context)
    } catch (e: IllegalStateException) {
        WorkManager.initialize(context, Configuration.Builder().build())
    }
    Dwilen4Api.init(context, provider)
    ShadowLooper.idleMainLooper()
}

internal fun workerParams(context: Context = ApplicationProvider.getApplicationContext()): WorkerParameters {
    val workManager = WorkManagerImpl.getInstance(context)
    return WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
        workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory,
        WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
        WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
    )
}

/** The stand-in server's login, as the host app does it: hashed login and password. */
internal fun loginToken(login: String, password: String): String {
    fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    val body = JSONObject().put("login", sha256(login.uppercase())).put("password", sha256(password)).toString()
    val request = Request.Builder().url("https://data.service.example/login")
        .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body()!!.string()).getString("token") }
}
