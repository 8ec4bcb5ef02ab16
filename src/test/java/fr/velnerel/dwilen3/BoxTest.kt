package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3.core.api.DwilenScanner
import fr.velnerel.dwilen3.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import fr.velnerel.dwilen3.core.service.DwilenService
import fr.velnerel.dwilen3.core.service.DfuUpdateService
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Pairing
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Settings
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Update
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenReactivation
import fr.velnerel.dwilen3.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen3.ui.feature.installation.ActivityDwilen3Installation
import fr.velnerel.dwilen3.ui.feature.installation.FragmentDwilenInstallFinish
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitchLoader
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitchTimer
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.DfuTarget
import stubhost.box.Dwilen3Box
import stubhost.box.Link
import stubhost.rest.RestServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BoxTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    // A MAC of its own: other libraries' tests leave connections running to their boxes' default MAC
    private val st = BoxState().apply { mac = "C0:FF:EE:00:03:01"; memory = 42 }

    private var service: ServiceController<DwilenService>? = null

    @Before
    fun setUp() = startLibrary(app)

    @After
    fun tearDown() {
        service?.destroy()
        BoxHost.uninstall()
        TestProvider.token = "token"
    }

    /** A box that answers the time write (1406) with "not ready" while [refuses] says so. */
    private fun timeRefusingBox(refuses: () -> Boolean) = object : Dwilen3Box(st) {
        override fun onWrite(link: Link, uuid: UUID, value: ByteArray) =
            if (uuid == long("1406") && refuses()) ack(link, "1406", "not ready", 1) else super.onWrite(link, uuid, value)
    }

    private fun install(box: Dwilen3Box = Dwilen3Box(st)) {
        BoxHost.install(box)
        // The issues are process-wide and checked the permissions when an earlier test's library first read them
        IssueManager.refresh()
    }

    /** The box added to the library as the pairing screen adds it, then paired unless [pair] is false. */
    private fun addBox(pair: Boolean = true) {
        Dwilen3Api.Device.addDevice(BoxHost.device(), st.pin)
        idleMain()
        if (pair) Dwilen3Api.Device.pairDevice(app, st.mac)
    }

    /** The box answers from its radio thread; callbacks land on the main looper. */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            idleMain()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun pairingReachesPairedAndTheSettingsShowTheBoxState() {
        install()
        val scan = DwilenScanner.startScan().filter { it.address == st.mac }.firstOrError().toFuture()
        waitFor { scan.isDone }
        val device = scan.get()
        // As the pairing screen chains them
        val isDwilen3 = DwilenConnectionChecker.pairProcess(app, device.address).delay(500, TimeUnit.MILLISECONDS)
            .andThen(DwilenConnectionChecker.assertTargetIsDwilen3Type(device)).firstOrError().toFuture()
        waitFor { isDwilen3.isDone }
        assertTrue(isDwilen3.get() && "pin ok" in st.log)
        Dwilen3Api.Device.addDevice(device, st.pin)
        idleMain()
        Dwilen3Api.Device.pairDevice(app, device.address)
        idleMain()
        assertEquals(st.mac, DwilenDevice.paired?.id)

        // The settings screen is open (showing the stored state) before the service reads the box: it follows the box's values
        val settings = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        val memory = settings.get().findViewById<View>(R.id.itemDwilenSettingsMemory).findViewById<TextView>(R.id.textViewStateSubtitle)
        waitFor { memory.text.isNotEmpty() }
        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        val available = "42" + app.getString(R.string.dwilen_memory_available)
        waitFor { memory.text.toString() == available }
        // Its screen subscribes to the process-wide paired device stream: a later test gets it fresh
        settings.destroy()
        assertEquals(available, memory.text.toString())
    }

    @Test
    fun settingsScreenWritesTheLedAndThePauseToTheBox() {
        st.bonded = true
        st.led = 0
        install()
        addBox()
        Dwilen3Api.Settings.changeIncognitoEnabled(true)
        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        waitFor { DwilenEvents.connectionStatus.value == ConnectionStatus.CONNECTED && DwilenDevice.paired?.configData?.ledStatus == LED_BEHAVIOR.STANDARD }
        val settings = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        try {
            val activity = settings.get()
            val acks = DwilenEvents.eventGotAcknowledge.map { it.result.carId }.test()
            // LED: standard (checked) to discreet
            val led = activity.findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).switch!!
            led.performClick()
            // The switch follows the device's stream, where a change stored before the LED's may set it back for a moment
            waitFor { st.led == 1 && DwilenDevice.paired?.configData?.ledStatus == LED_BEHAVIOR.DISCRET && !led.isChecked }
            // Pause: the switch opens the durations, the first (2 h) is written, then unchecking resumes
            val pause = activity.findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch!!
            pause.performClick()
            idleMain()
            val rows = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogIncognito>().single()
                .requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet)
            waitFor { rows.childCount > 0 }
            rows.getChildAt(0).performClick()
            waitFor { st.pauseEnd > 0 && DwilenDevice.paired?.timeData?.pauseEndTime?.time == st.pauseEnd }
            assertEquals(2 * 3_600_000.0, (st.pauseEnd - System.currentTimeMillis()).toDouble(), 60_000.0)
            assertTrue(pause.isChecked)
            pause.performClick()
            waitFor { st.pauseEnd == 0L && DwilenDevice.paired?.timeData?.pauseEndTime?.time == 0L }
            // Each write taken by the box and acknowledged to the phone
            val writes = listOf("1401", "1408", "1408")
            assertEquals(writes, st.log.map { it.split(" ") }.filter { it[0] == "write" && it[1] in writes }.map { it[1] })
            waitFor { acks.values().filter { it in writes } == writes }
            acks.dispose()
        } finally {
            settings.destroy()
            Dwilen3Api.Settings.changeIncognitoEnabled(false)
        }
    }

    @Test
    fun settingsScreenForceSyncStartsTheServiceAndRemoveUnpairsTheBox() {
        st.bonded = true
        install()
        addBox()
        waitFor { DwilenDevice.paired != null }
        val settings = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        try {
            val activity = settings.get()
            val sync = activity.findViewById<android.view.ViewGroup>(R.id.constraintLayoutProgressSync)
            // The sync row says what it does.
            assertEquals(app.getString(R.string.dwilen_detail_synchronize), (sync.getChildAt(0) as android.widget.TextView).text.toString())
            sync.performClick()
            val started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DwilenService::class.java.name }
            assertTrue(started!!.getBooleanExtra("KEY_STARTED_FOREGROUND", false))

            activity.findViewById<View>(R.id.itemDwilenSettingsUnpair).performClick()
            idleMain()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { DwilenDevice.paired == null && !st.bonded }
            assertEquals(BluetoothDevice.BOND_NONE, BoxHost.device().bondState)
            assertTrue(activity.isFinishing)
        } finally {
            settings.destroy()
        }
    }

    @Test
    fun reactivationScreenShowsTheBoxRefusingTheTimeThenSendsItAgain() {
        st.bonded = true
        st.tripState = 12
        var refuse = true
        install(timeRefusingBox { refuse })
        addBox()
        waitFor { DwilenDevice.paired != null }
        // The activation issue's resolution screen; it waits for the box's ACK of the time
        val screen = Robolectric.buildActivity(ActivityDwilenReactivation::class.java).setup()
        try {
            val button = screen.get().findViewById<View>(R.id.buttonDwilenReactivation)
            button.performClick()
            val failure = screen.get().findViewById<View>(R.id.reactivation_failure_container)
            val success = screen.get().findViewById<View>(R.id.reactivation_success_container)
            waitFor { failure.visibility == View.VISIBLE || success.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, failure.visibility)
            refuse = false
            button.performClick()
            waitFor { success.visibility == View.VISIBLE }
            assertTrue(st.time > 0)
        } finally {
            screen.destroy()
        }
    }

    /** The pairing screen as the camera's scan hands it on through the permission wizard: Continue pairs the box and opens the update screen. */
    private fun pairToTheUpdateScreen(box: Dwilen3Box = Dwilen3Box(st)): ActivityController<ActivityDwilen3Update> {
        RestServer.start()
        setInternet(app, true)
        st.bootloader = "2.3.0"
        install(box)
        val pairing = Robolectric.buildActivity(ActivityDwilen3Pairing::class.java, Intent(app, ActivityDwilen3Pairing::class.java)
            .putExtra(ActivityDwilen3Pairing.KEY_DWILEN_PIN, st.pin).putExtra(ActivityDwilen3Pairing.KEY_DWILEN_MAC, st.mac)
            .putExtra(ActivityDwilen3Pairing.KEY_DWILEN_NAME, st.name)).setup()
        pairing.get().findViewById<View>(R.id.buttonPairContinue).performClick()
        waitFor { pairing.get().isFinishing }
        pairing.destroy()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ActivityDwilen3Update::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ActivityDwilen3Update::class.java, next).setup()
    }

    @Test
    fun pairingThenTheUpdateScreenFlashesTheNewFirmwareOnTheBoxThenLeadsToTheInstallation() {
        val update = pairToTheUpdateScreen()
        try {
            waitFor { shadowOf(app).peekNextStartedService() != null }
            val dfu = shadowOf(app).nextStartedService
            assertEquals(DfuUpdateService::class.java.name, dfu.component?.className)
            assertEquals(st.mac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            // Nordic DFU flashes the box; once it completes, the screen reads the box's ACK and offers the installation
            Robolectric.buildService(DfuUpdateService::class.java, dfu).create().startCommand(0, 2)
            val title = update.get().findViewById<TextView>(R.id.textViewTitle)
            waitFor { title.text.toString() == app.getString(R.string.settings_dwilen_pairing_update_success_title_dw3) }
            assertEquals("DWILEN3 FIRMWARE 4.120.0", String(st.received["dfu"]!!))
            update.get().findViewById<View>(R.id.buttonNext).performClick()
            assertEquals(ActivityDwilen3Installation::class.java.name, shadowOf(update.get()).nextStartedActivity.component?.className)
        } finally {
            update.destroy()
        }
    }

    @Test
    fun updateScreenOffersToRetryWhenTheBoxFailsTheFirmwareTransfer() {
        // The bootloader answers its first DFU command with "operation failed"
        val update = pairToTheUpdateScreen(object : Dwilen3Box(st) {
            override fun onWrite(link: Link, uuid: UUID, value: ByteArray) =
                if (uuid == DfuTarget.CONTROL) link.notify(uuid, byteArrayOf(0x60, value[0], 0x0A)) else super.onWrite(link, uuid, value)
        })
        try {
            waitFor { shadowOf(app).peekNextStartedService() != null }
            Robolectric.buildService(DfuUpdateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 2)
            val title = update.get().findViewById<TextView>(R.id.textViewTitle)
            waitFor { title.text.toString() == app.getString(R.string.settings_dwilen_pairing_installing_update_error_title_dw3) }
            assertTrue(update.get().findViewById<View>(R.id.buttonNext).hasOnClickListeners())
        } finally {
            update.destroy()
        }
    }

    @Test
    fun pairingThenTheUpdateScreenFindsTheBoxAtTheServersVersionUpToDate() {
        st.version = "4.120.0"
        val update = pairToTheUpdateScreen()
        try {
            val title = update.get().findViewById<TextView>(R.id.textViewTitle)
            waitFor { title.text.toString() == app.getString(R.string.settings_dwilen_pairing_update_already_uptodate_title_dw3) }
            update.get().findViewById<View>(R.id.buttonNext).performClick()
            assertEquals(ActivityDwilen3Installation::class.java.name, shadowOf(update.get()).nextStartedActivity.component?.className)
            assertEquals(null, shadowOf(app).peekNextStartedService())
        } finally {
            update.destroy()
        }
    }

    @Test
    fun installationStepsPutTheBoxInInstallModeThenSendTheTimeAndPair() {
        st.bonded = true
        st.led = 3
        install()
        addBox(pair = false)
        val installation = Robolectric.buildActivity(ActivityDwilen3Installation::class.java).setup().get()
        fun next() = installation.findViewById<View>(R.id.buttonNext).performClick().also { idleMain() }
        repeat(3) { next() }
        // The fourth step makes the box's LEDs blink (LED written 0)
        next()
        waitFor { st.led == 0 }
        next()
        waitFor { installation.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentDwilenInstallFinish }
        assertTrue(st.time > 0)
        assertEquals(st.mac, DwilenDevice.paired?.id)
    }

    @Test
    fun installationLetsTheUserSendTheTimeAgainAfterTheBoxRefusedIt() {
        st.bonded = true
        st.led = 3
        var refused = false
        install(timeRefusingBox { refused = true; true })
        addBox(pair = false)
        val installation = Robolectric.buildActivity(ActivityDwilen3Installation::class.java).setup()
        try {
            val button = installation.get().findViewById<View>(R.id.buttonNext)
            repeat(4) { button.performClick(); idleMain() }
            waitFor { st.led == 0 }
            button.performClick()
            // The progress goes away and Next can be tapped again
            waitFor { refused.also { idleMain() } && button.isClickable }
            assertEquals(View.GONE, installation.get().findViewById<View>(R.id.progress_bar_dwilen3_install_progress).visibility)
        } finally {
            installation.destroy()
        }
    }

    @Test
    fun serviceDownloadsTheBoxTripAndUploadsItToTheServer() {
        RestServer.start()
        val token = JsonParser.parseString(String(server("login",
            """{"login":"${sha256("DRIVER@EXAMPLE.COM")}","password":"${sha256("Secret123")}"}"""))).asJsonObject.get("token").asString
        TestProvider.token = token
        val trip = ByteArray(500) { it.toByte() }
        st.bonded = true
        st.currentTrip = 5
        st.files["T0000011"] = trip
        install()
        addBox()
        idleMain()

        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        val realm = Dwilen3Api.Injection.instance<RealmDataSource>()
        fun status() = realm.readInRealm { DwilenFile.getFromRealm(this, st.mac, "T0000011")?.statusEnum }
        // Downloaded, marked UP, uploaded by the trip repository, then marked RM
        waitFor { status() == DwilenFile.STATUS.RM }
        val name = JsonParser.parseString(String(server("devices/${st.comkey}/trips"))).asJsonArray.single().asJsonObject.get("name").asString
        assertTrue(name.startsWith("T0000011_"))
        assertArrayEquals(trip, server("devices/${st.comkey}/trips/$name"))
    }

    @Test
    fun serviceSendsTheUserAndTheDownloadedEphemerisToTheBoxDuringATrip() {
        RestServer.start()
        setInternet(app, true)
        st.bonded = true
        st.currentTrip = 5
        install()
        addBox()
        val downloaded = Dwilen3Api.Injection.instance<EphemerideRepository>().startEphemerideDownloadIfNeeded().toSingleDefault(true).toFuture()
        waitFor { downloaded.isDone }

        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        waitFor { st.received["EPH"] != null }
        assertEquals("UBX EPHEMERIS", String(st.received["EPH"]!!))
        assertEquals("apiuserid", st.userId)
    }

    @Test
    fun serviceSendsTheEphemerisChunksTheBoxAsksForFromALaterChunk() {
        RestServer.start()
        setInternet(app, true)
        st.bonded = true
        st.currentTrip = 5
        val written = mutableListOf<ByteArray>()
        // The box resumes: it asks from chunk 2 to the end, and every write on 1305 (the FileInfo first) is kept
        install(object : Dwilen3Box(st) {
            override fun fileRequest(name: String, chunk: Int, count: Int) = super.fileRequest(name, 2, count - 2)
            override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
                if (uuid == long("1305")) synchronized(written) { written += value }
                super.onWrite(link, uuid, value)
            }
        })
        addBox()
        val repository = Dwilen3Api.Injection.instance<EphemerideRepository>()
        val downloaded = repository.startEphemerideDownloadIfNeeded().toSingleDefault(true).toFuture()
        waitFor { downloaded.isDone }
        val eph = ByteArray(300) { (it * 7).toByte() }
        repository.currentEphemerideFile!!.writeBytes(eph)

        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        fun sent() = synchronized(written) { written.drop(1).fold(ByteArray(0)) { a, b -> a + b } }
        waitFor { sent().size >= 300 - 2 * 23 }
        assertArrayEquals(eph.copyOfRange(2 * 23, 300), sent())
    }

    @Test
    fun serviceMakesALockedBeaconForABoxFoundLocked() {
        st.bonded = true
        st.tripState = 12 // LOCKED
        install()
        addBox()
        service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        // The main looper kept busy, as on a phone, so the stored state follows each write at once
        val beacons = File(app.filesDir, "dwilen3/beacons")
        fun locked() = beacons.listFiles().orEmpty().any { "\"LOCKED_DEVICE\"" in it.readText() }
        val end = System.currentTimeMillis() + 15_000
        while (!locked() && System.currentTimeMillis() < end) idleMain()
        assertTrue(locked())
    }

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun server(path: String, body: String? = null): ByteArray =
        (URL("https://dwilen3.tyreusage.com/$path").openConnection() as HttpURLConnection).run {
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            inputStream.use { it.readBytes() }
        }
}
