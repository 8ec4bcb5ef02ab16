package fr.velnerel.ddi

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.google.gson.JsonParser
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.dwilen.Dwilen2Wrapper
import fr.velnerel.dwilen2.ui.activity.ActivityDwilen2Pairing
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen2.ui.activity.ActivityDwilen2Update
import fr.velnerel.dwilen2.ui.feature.settings.view.ActivityDwilen2Settings
import fr.velnerel.ddi.dwilen.Dwilen4Wrapper
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.file.DwilenFile as Dw4File
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Pairing
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Settings
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Update
import fr.velnerel.dwilen3.ui.feature.installation.ActivityDwilen3Installation
import fr.velnerel.dwilen3.core.R as Dw3R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.ddi.dwilen.Dwilen3BisWrapper
import fr.velnerel.dwilen3bis.core.R as BisR
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Pairing as BisDwilen3Pairing
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Update as BisDwilen3Update
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Installation as BisDwilen3Installation
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3BisSettings as BisDwilen3BisSettings
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenCheckInstall
import fr.velnerel.dwilen4.ui.feature.settings.view.ActivityDwilen4Settings
import fr.velnerel.idealtester.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen2Box
import stubhost.box.Dwilen4Box
import stubhost.box.Dwilen3Box

/**
 * Each box type from the app's own entry: the logged-in driver's Settings block for the type pairs the box (its
 * stand-in) through the app's wrapper, the library's settings show the box's state, and a trip the box holds is
 * downloaded by the library's service and uploaded to the server, read back there.
 */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class BoxPairingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    @After
    fun tearDown() {
        services.values.forEach { it.destroy() }
        BoxHost.uninstall()
    }

    /**
     * Follows the app's screens and runs the services of [library] it starts, as the system does, until [done];
     * with [work], the library's enqueued work too, as WorkManager's scheduler starts it in the app's main process.
     */
    private fun AppStart.run(library: String, seconds: Long = 40, work: Boolean = false, done: AppStart.() -> Boolean) = until(seconds) {
        if (work) startWork(library)
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { services.remove(it)!!.destroy() }
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component!!.className.startsWith(library) }.forEach { intent ->
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            services[name]?.get()?.onStartCommand(intent, 0, services.size + 1) ?: run {
                services[name] = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
            }
        }
        done()
    }

    private fun startWork(library: String) = WorkManagerImpl.getInstance(app).let { wm ->
        wm.workTaskExecutor.backgroundExecutor.execute {
            wm.workDatabase.workSpecDao().let { dao -> dao.allUnfinishedWork.map { dao.getWorkSpec(it) } }
                .filter { it.workerClassName.startsWith(library) && it.state == WorkInfo.State.ENQUEUED }.forEach { wm.startWork(it.id) }
        }
    }

    private inline fun <reified T : android.app.Activity> AppStart.shown() = activities.any { it.get() is T && !it.get().isFinishing }

    /** The phone as the libraries' permission wizards leave it: Bluetooth and location on, permissions given, no battery optimisation. */
    private fun configuredPhone() {
        // BoxHost turned Bluetooth on; the system tells it.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /** Settings (drawer) → the block [title] / [subtitle]: its action button, once it reads [action]. */
    private fun AppStart.settingsBlock(title: Int, subtitle: Int, action: Int): Button {
        val texts = listOf(app.getString(title), app.getString(subtitle))
        var button: Button? = null
        // Opened again until the block reads [action]: Settings counts the account's boxes as it opens.
        until { val list = drawer(R.id.menu_settings).findViewById<RecyclerView>(R.id.recyclerViewSettings)
            button = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { textsOf(it).containsAll(texts) }
                ?.findViewById<Button>(R.id.buttonSettings)?.takeIf { it.text == app.getString(action) }; button != null }
        return button!!
    }

    /** What the REST stand-in holds at [path] (every host the code calls is that server). */
    private fun server(path: String): ByteArray =
        (URL("https://files.service.example/$path").openConnection() as HttpURLConnection).inputStream.use { it.readBytes() }

    /** The trip [file] uploaded for [key] (under the name the library gives it, `<file>_…`), read back from the server. */
    private fun uploaded(key: String, file: String): ByteArray {
        val name = JsonParser.parseString(String(server("devices/$key/trips"))).asJsonArray.map { it.asJsonObject.get("name").asString }
            .single { it.startsWith(file.substringBefore('.') + "_") }
        return server("devices/$key/trips/$name")
    }

    @Test
    fun dwilen2PairsFromSettingsThenShowsTheBoxAndSendsItsTrip() {
        val trip = ByteArray(3000) { it.toByte() }
        val box = BoxState().apply { name = "dwilen-C0FFEE000001"; obuId = "OBU00001"; version = "13.200.0.0"; files["00000001.rp"] = trip }
        val start = logIn()
        BoxHost.install(Dwilen2Box(box))
        start.settingsBlock(R.string.settings_my_device, R.string.generic_dw2, R.string.dwilen_pair_device).performClick()
        start.run("fr.velnerel.dwilen2") { shown<ActivityDwilenCamera>() }
        // What the camera's scan hands on, through the permission wizard, to the pairing screen.
        start.launch(Intent(app, ActivityDwilen2Pairing::class.java).putExtra("KEY_DWILEN_PIN", box.pin).putExtra("KEY_DWILEN_NAME", "C0FFEE000001"), 1)
        start.run("fr.velnerel.dwilen2") { top is ActivityDwilen2Update && top.findViewById<Button>(fr.velnerel.dwilen2.core.lib.R.id.buttonNext).isShown }
        start.top.findViewById<Button>(fr.velnerel.dwilen2.core.lib.R.id.buttonNext).performClick()
        start.run("fr.velnerel.dwilen2") { shown<ActivityDwilen2Settings>() }
        assertTrue(Dwilen2Wrapper.hasPairedDwilen())
        val info = start.screen<ActivityDwilen2Settings>().findViewById<TextView>(fr.velnerel.dwilen2.core.lib.R.id.info_subtitle)
        start.run("fr.velnerel.dwilen2") { info.text.contains("13.200.0.0") }
        start.run("fr.velnerel.dwilen2", 60, work = true) { runCatching { uploaded(box.obuId, "00000001.rp") }.isSuccess }
        assertArrayEquals(trip, uploaded(box.obuId, "00000001.rp"))
    }

    @Test
    fun dwilen4PairsFromSettingsThenShowsTheBoxAndSendsItsTrip() {
        val trip = ByteArray(1000) { (it * 7).toByte() }
        val box = BoxState().apply { name = "C4KEY0001"; memory = 42; files["T0000002"] = trip }
        val start = logIn()
        BoxHost.install(Dwilen4Box(box))
        configuredPhone()
        // The library's issues are process-wide: made by the test JVM's first app, they watch its Bluetooth; a new
        // process makes its own.
        IssueManager.issues = IssueManager.issues.map { if (it is BluetoothIssue) BluetoothIssue() else it }
        start.settingsBlock(R.string.settings_my_device, R.string.generic_dw3i, R.string.dwilen_pair_device).performClick()
        // The scan finds the box assigned to the account, connects and reads it: installed already, it is paired.
        start.run("fr.velnerel.dwilen4") { top is ActivityDwilenCheckInstall && Dwilen4Wrapper.hasPairedDwilen() }
        start.settingsBlock(R.string.settings_my_device, R.string.generic_dw3i, R.string.settings_dwilen_setup).performClick()
        start.run("fr.velnerel.dwilen4") { shown<ActivityDwilen4Settings>() }
        val memory = start.screen<ActivityDwilen4Settings>().findViewById<TextView>(fr.velnerel.dwilen4.core.R.id.device_memory_subtitle_dw4)
        start.run("fr.velnerel.dwilen4", work = true) { memory.text.startsWith("42") }
        // The trip downloaded by the library's service, then uploaded (and marked removed), its workers running: read back.
        start.run("fr.velnerel.dwilen4", work = true) { Dwilen4Api.Injection.instance<RealmDataSource>().readInRealm {
            where(Dw4File::class.java).equalTo("fileName", "T0000002").findFirst()?.statusEnum == Dw4File.STATUS.RM } }
        assertArrayEquals(trip, uploaded(box.comkey, "T0000002"))
    }

    @Test
    fun dwilen3PairsFromSettingsThenShowsTheBoxAndSendsItsTrip() {
        val trip = ByteArray(500) { it.toByte() }
        val box = BoxState().apply { name = "C3KEY0001"; version = "4.120.0"; bootloader = "2.3.0"; currentTrip = 5; files["T0000011"] = trip }
        val start = logIn()
        BoxHost.install(Dwilen3Box(box))
        configuredPhone()
        start.settingsBlock(R.string.settings_my_device, R.string.generic_dw3, R.string.dwilen_pair_device).performClick()
        start.run("fr.velnerel.dwilen3.") { shown<fr.velnerel.dwilen3.ui.activity.ActivityDwilenCamera>() }
        // What the camera's scan hands on, through the permission wizard: the pairing screen shows the PIN, then
        // finds the box, bonds and checks it, and the update screen finds its firmware current.
        start.launch(Intent(app, ActivityDwilen3Pairing::class.java).putExtra("KEY_DWILEN_PIN", box.pin)
            .putExtra("KEY_DWILEN_MAC", box.mac).putExtra("KEY_DWILEN_NAME", box.name), 1)
        start.top.findViewById<Button>(Dw3R.id.buttonPairContinue).performClick()
        start.run("fr.velnerel.dwilen3.") { top is ActivityDwilen3Update && top.findViewById<Button>(Dw3R.id.buttonNext).isShown }
        start.top.findViewById<Button>(Dw3R.id.buttonNext).performClick()
        // The installation's steps: the LEDs blink, then the time is sent and the box paired.
        start.run("fr.velnerel.dwilen3.") { top is ActivityDwilen3Installation }
        repeat(5) { start.top.findViewById<Button>(Dw3R.id.buttonNext).performClick(); start.follow(1) }
        start.run("fr.velnerel.dwilen3.") { top.findViewById<Button>(Dw3R.id.buttonDevice)?.isShown == true }
        start.top.findViewById<Button>(Dw3R.id.buttonDevice).performClick()
        start.run("fr.velnerel.dwilen3.") { shown<ActivityDwilen3Settings>() }
        assertTrue(Dwilen3Wrapper.hasPairedDwilen() && box.time > 0)
        // The settings show the box as the pairing read it: its name and firmware.
        assertTrue(textsOf(start.top.window.decorView).let { t -> t.any { it.contains(box.name) } && t.any { it.contains(box.version) } })
        // The settings' sync starts the library's service: it downloads the box's trip and uploads it.
        start.screen<ActivityDwilen3Settings>().findViewById<android.view.View>(Dw3R.id.constraintLayoutProgressSync).performClick()
        start.run("fr.velnerel.dwilen3.", 60) { runCatching { uploaded(box.comkey, "T0000011") }.isSuccess }
        assertArrayEquals(trip, uploaded(box.comkey, "T0000011"))
    }

    @Test
    fun dwilen3BisPairsFromSettingsThenShowsTheBoxAndSendsItsTrip() {
        val trip = ByteArray(500) { (it * 3).toByte() }
        val box = BoxState().apply { name = "C3BIS0001"; version = "4.120.0"; bootloader = "2.3.0"; hardware = "C2"; battery = 2; files["T0000012"] = trip }
        val start = logIn()
        // The account's first Dwilen3 paired already (as its library pairs it): Settings then offers the second one.
        Dwilen3Api.Device.addDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:03:09"), "123456")
        Dwilen3Api.Device.pairDevice(app, "C0:FF:EE:00:03:09")
        BoxHost.install(Dwilen3Box(box))
        configuredPhone()
        start.settingsBlock(R.string.settings_my_second_device, R.string.generic_dw3, R.string.dwilen_pair_device).performClick()
        start.run("fr.velnerel.dwilen3bis") { shown<fr.velnerel.dwilen3bis.ui.activity.ActivityDwilenCamera>() }
        // What the camera's scan hands on, through the permission wizard, to the pairing screen.
        start.launch(Intent(app, BisDwilen3Pairing::class.java).putExtra("KEY_DWILEN_PIN", box.pin)
            .putExtra("KEY_DWILEN_MAC", box.mac).putExtra("KEY_DWILEN_NAME", box.name), 1)
        start.top.findViewById<Button>(BisR.id.buttonPairContinue).performClick()
        start.run("fr.velnerel.dwilen3bis") { top is BisDwilen3Update && top.findViewById<Button>(BisR.id.buttonNext).isShown }
        start.top.findViewById<Button>(BisR.id.buttonNext).performClick()
        start.run("fr.velnerel.dwilen3bis") { top is BisDwilen3Installation }
        repeat(5) { start.top.findViewById<Button>(BisR.id.buttonNext).performClick(); start.follow(1) }
        start.run("fr.velnerel.dwilen3bis") { shown<BisDwilen3BisSettings>() }
        assertTrue(Dwilen3BisWrapper.hasPairedDwilen() && box.time > 0)
        start.run("fr.velnerel.dwilen3bis", 60, work = true) { runCatching { uploaded(box.comkey, "T0000012") }.isSuccess }
        assertArrayEquals(trip, uploaded(box.comkey, "T0000012"))
        start.settingsBlock(R.string.settings_my_second_device, R.string.generic_dw3, R.string.settings_dwilen_setup).performClick()
        start.run("fr.velnerel.dwilen3bis") { top is BisDwilen3BisSettings && textsOf(top.window.decorView).contains(app.getString(BisR.string.dwilen_battery_medium)) }
    }
}
