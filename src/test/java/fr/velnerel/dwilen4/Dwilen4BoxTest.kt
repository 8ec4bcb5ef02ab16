package fr.velnerel.dwilen4

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import androidx.work.ListenableWorker
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.job.DwilenFileUploadWorker
import fr.velnerel.dwilen4.core.job.DwilenPlatformDownloadWorker
import fr.velnerel.dwilen4.core.job.DwilenStartServiceWorker
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.service.DfuUpdateService
import fr.velnerel.dwilen4.core.service.DwilenServiceUpdateOnly
import fr.velnerel.dwilen4.ui.feature.updateDevice.ActivityDwilen4Update
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenEphemerid
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.service.DwilenService
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenCheckInstall
import fr.velnerel.dwilen4.ui.feature.settings.view.ActivityDwilen4Settings
import fr.velnerel.dwilen4.ui.fragment.FragmentDwilenInstallFinish
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen4Box
import stubhost.box.Link
import stubhost.rest.RestServer
import java.util.UUID

/** The library's jobs against the box stand-in: installation, ephemeris, update-only service, DFU, workers. */
@RunWith(RobolectricTestRunner::class)
class Dwilen4BoxTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private val provider = HostConfig()

    @Before
    fun setUp() {
        startLibrary(context, provider)
    }

    private val services = ArrayList<ServiceController<*>>()

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        BoxHost.uninstall()
    }

    private fun waitFor(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 20) { if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
    }

    /** The box, stored as the scan stores it; paired, or only magic-paired as before the installation. */
    private fun addBox(state: BoxState, paired: Boolean = true, stub: Dwilen4Box = Dwilen4Box(state)): BoxState {
        val box = BoxHost.install(stub).also { IssueManager.getIssue<BluetoothAuthorizationIssue>().forceRefresh() }
        val device = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(box.state.mac)
        shadowOf(device).setName(box.state.name)
        Dwilen4Api.Device.addDevice(device)
        if (paired) Dwilen4Api.Device.pairDevice(box.state.mac) else Dwilen4Api.Device.magicpairDevice(box.state.mac)
        return box.state
    }

    private fun startService() = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1).also { services += it }

    /** The next service the library started of that class (a stray update check of an earlier test may start a DFU too). */
    private fun started(cls: Class<*>) = generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == cls.name }

    private fun <T> read(block: io.realm.Realm.() -> T): T = Dwilen4Api.Injection.instance<RealmDataSource>().readInRealm(block)

    @Test
    fun installationSteps_afterTheInstallCheck_sendTheTimePairTheBoxAndOpenTheSettings() {
        RestServer.start()
        val box = addBox(BoxState().apply { flags = 0x10; bootloader = "3.1.0" }, paired = false)   // not installed yet
        startService()

        val check = Robolectric.buildActivity(ActivityDwilenCheckInstall::class.java).setup().get()
        val next = check.findViewById<TextView>(R.id.buttonDwilenInstallNext)
        waitFor { next.text.toString() == context.getString(R.string.generic_next_dw4) }
        next.performClick()
        val steps = shadowOf(check).nextStartedActivity
        assertEquals(ActivityDwilen4Installation::class.java.name, steps.component?.className)

        val installation = Robolectric.buildActivity(ActivityDwilen4Installation::class.java, steps).setup().get()
        repeat(ActivityDwilen4Installation.pages.size) {
            installation.findViewById<View>(R.id.buttonNext).performClick()
            ShadowLooper.idleMainLooper()
        }
        fun finish() = installation.supportFragmentManager.fragments.firstOrNull { it is FragmentDwilenInstallFinish }
        waitFor(30) { finish() != null }

        assertTrue("${box.log}", box.time > 0)
        assertEquals(box.mac, DwilenDevice.paired?.id)
        finish()!!.requireView().findViewById<View>(R.id.button_dw4_install_finish_step).performClick()
        assertEquals(ActivityDwilen4Settings::class.java.name, shadowOf(installation).nextStartedActivity?.component?.className)
        assertTrue(installation.isFinishing)
    }

    @Test
    fun platformDownloadWorker_storesTheNewFirmwareAndTheEphemeris_whichTheServiceSendsToTheBoxDuringATrip() {
        RestServer.start()
        val box = addBox(BoxState().apply { bootloader = "3.1.0"; currentTrip = 1_700_000_000L; files["T0000001"] = ByteArray(64); fileDates["T0000001"] = currentTrip * 1000 })
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm { DwilenDevice.getFromId(this, box.mac)!!.appVersion = "6.470.0.1" }

        assertEquals(ListenableWorker.Result.success(), DwilenPlatformDownloadWorker(context, workerParams()).createWork().blockingGet())
        waitFor { read { where(DwilenFirmware::class.java).findFirst()?.state } == DwilenFirmware.STATE.TO_UPLOAD.ordinal }
        assertEquals(DwilenFirmware.STATE.TO_UPLOAD.ordinal, read { where(DwilenFirmware::class.java).equalTo("version", "6.480.0.2").findFirst()?.state })
        assertEquals(DwilenEphemerid.STATE.TO_UPLOAD.ordinal, read { where(DwilenEphemerid::class.java).findFirst()?.state })

        startService()
        waitFor(40) { box.received["EPH"] != null }
        assertEquals("${box.log}", "UBX EPHEMERIS", box.received["EPH"]?.let { String(it) })
        waitFor { read { where(DwilenEphemerid::class.java).findFirst()?.state } == DwilenEphemerid.STATE.DONE.ordinal }
        assertEquals(DwilenEphemerid.STATE.DONE.ordinal, read { where(DwilenEphemerid::class.java).findFirst()?.state })
    }

    @Test
    fun service_sendsTheEphemerisChunksTheBoxAsksFor_fromALaterChunk() {
        RestServer.start()
        val written = mutableListOf<ByteArray>()
        val state = BoxState().apply { currentTrip = 1_700_000_000L; files["T0000001"] = ByteArray(64); fileDates["T0000001"] = currentTrip * 1000 }
        // The box resumes: it asks from chunk 2 to the end, and every write on 1305 (the FileInfo first) is kept
        addBox(state, stub = object : Dwilen4Box(state) {
            override fun fileRequest(name: String, chunk: Int, count: Int) = super.fileRequest(name, 2, count - 2)
            override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
                if (uuid == long("1305")) synchronized(written) { written += value }
                super.onWrite(link, uuid, value)
            }
        })
        val repository = Dwilen4Api.Injection.instance<EphemerideRepository>()
        val downloaded = repository.startEphemerideDownloadIfNeeded().toSingleDefault(true).toFuture()
        waitFor { downloaded.isDone }
        val eph = ByteArray(300) { (it * 7).toByte() }
        repository.currentEphemerideFile!!.writeBytes(eph)

        startService()
        fun sent() = synchronized(written) { written.drop(1).fold(ByteArray(0)) { a, b -> a + b } }
        waitFor(40) { sent().size >= 300 - 2 * 23 }
        assertArrayEquals(eph.copyOfRange(2 * 23, 300), sent())
    }

    @Test
    fun sendTime_reachesTheBoxAndItsAcknowledgeCompletesIt() {
        val box = addBox(BoxState())
        startService()

        val sent = Dwilen4Api.Tasks.sendTime(context, box.mac).toSingleDefault(true).toFuture()
        waitFor(40) { sent.isDone }

        assertTrue(sent.get())
        assertTrue("${box.log}", box.time in System.currentTimeMillis() - 60_000..System.currentTimeMillis())
    }

    @Test
    fun service_downloadsATripThatFitsInOneChunk() {
        val trip = ByteArray(20) { (it + 1).toByte() }
        val box = addBox(BoxState().apply { files["T0000004"] = trip })
        startService()
        fun status() = read { where(DwilenFile::class.java).equalTo("fileName", "T0000004").findFirst()?.statusEnum }
        waitFor(40) { status() == DwilenFile.STATUS.UP }

        assertEquals("${box.log}", DwilenFile.STATUS.UP, status())
        assertArrayEquals(trip, File(context.filesDir, "dwilen4/trips/T0000004").readBytes())
    }

    @Test
    fun service_makesALockedBeaconForABoxFoundLocked() {
        addBox(BoxState().apply { tripState = 12 })   // LOCKED
        startService()
        fun locked() = File(context.filesDir, "dwilen4/beacons").listFiles().orEmpty().any { "\"LOCKED_DEVICE\"" in it.readText() }
        waitFor(40) { locked() }
        assertTrue(locked())
    }

    @Test
    fun updateOnlyService_atFirstPairing_readsTheBoxThenChecksItsFirmwareAndDownloadsTheEphemeris() {
        RestServer.start()
        val box = addBox(BoxState().apply { bootloader = "3.1.0" })

        Dwilen4Api.Service.startServiceUpdateOnly(context, box.mac)
        val intent = started(DwilenServiceUpdateOnly::class.java)!!
        services += Robolectric.buildService(DwilenServiceUpdateOnly::class.java, intent).create().startCommand(0, 1)
        waitFor(40) { read { where(DwilenEphemerid::class.java).findFirst()?.state } == DwilenEphemerid.STATE.TO_UPLOAD.ordinal }

        assertEquals(box.version, DwilenDevice.paired?.appVersion)
        assertEquals(box.comkey, DwilenDevice.paired?.comKey)
        assertEquals("6.480.0.2", read { where(DwilenFirmware::class.java).equalTo("id", box.mac).findFirst()?.version })
        assertEquals(DwilenEphemerid.STATE.TO_UPLOAD.ordinal, read { where(DwilenEphemerid::class.java).findFirst()?.state })
    }

    @Test
    fun reconnectionAfterAFirmwareTheBoxDidNotTake_recordsTheFotaError() {
        val box = addBox(BoxState())
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm {
            DwilenDevice.getFromId(this, box.mac)!!.appVersion = "6.470.0.1"
            copyToRealmOrUpdate(DwilenFirmware(box.mac, "6.480.0.2", state = DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal))
        }

        Dwilen4Api.Injection.instance<FirmwareRepository>().checkFotaStateAfterReconnection()

        assertEquals(DwilenFirmware.STATE.FOTA_ERROR.ordinal, read { where(DwilenFirmware::class.java).equalTo("id", box.mac).findFirst()?.state })
    }

    @Test
    fun updateScreen_downloadsTheFirmwareFlashesItWithNordicDfuAndShowsSuccess() {
        RestServer.start()
        val box = addBox(BoxState().apply { bonded = true; bootloader = "3.1.0"; mac = "C0:FF:EE:00:04:02" })
        startService()
        waitFor(40) { DwilenDevice.paired?.appVersion == box.version && BluetoothRepository.bluetoothRepositoryByDI.isRemoteDeviceConnected(box.mac) }

        val update = Robolectric.buildActivity(ActivityDwilen4Update::class.java, ActivityDwilen4Update.getIntent(context)).setup()
        try {
            var dfu: Intent? = null
            waitFor(40) { dfu = started(DfuUpdateService::class.java)?.takeIf { it.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS) == box.mac } ?: dfu; dfu != null }
            assertEquals(box.mac, dfu!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            Robolectric.buildService(DfuUpdateService::class.java, dfu).create().startCommand(0, 2)
            val subtitle = update.get().findViewById<TextView>(R.id.textViewSubtitle)
            val success = context.getString(R.string.dwilen_setup_firmware_update_message_success_dw4)
            waitFor(60) { subtitle.text.toString() == success }

            assertEquals("${box.log}", "DWILEN4 FIRMWARE V 6.480.0.2", box.received["dfu"]?.let { String(it) })
            assertEquals(success, subtitle.text.toString())
        } finally {
            update.destroy()
        }
    }

    @Test
    fun fileUploadAndStartServiceWorkers_uploadTheStoredTripAndStartTheService() {
        RestServer.start()
        provider.token = loginToken("driver@example.com", "Secret123")
        val box = addBox(BoxState().apply { comkey = "C4KEYUP1" })
        Dwilen4Api.Injection.instance<RealmDataSource>().writeInRealm {
            DwilenDevice.getFromId(this, box.mac)!!.comKey = box.comkey
            copyToRealmOrUpdate(DwilenFile("T0000009", "T0000009", box.mac, 4, status = DwilenFile.STATUS.UP.ordinal))
        }
        File(context.filesDir, "dwilen4/trips/T0000009").apply { parentFile!!.mkdirs() }.writeText("TRIP")

        assertEquals(ListenableWorker.Result.success(), DwilenFileUploadWorker(context, workerParams()).createWork().blockingGet())
        val listed = OkHttpClient().newCall(Request.Builder().url("https://files.service.example/devices/${box.comkey}/trips").build())
            .execute().use { it.body()!!.string() }
        assertTrue(listed, listed.contains("T0000009"))

        assertEquals(ListenableWorker.Result.success(), DwilenStartServiceWorker(context, workerParams()).doWork())
        assertTrue(started(DwilenService::class.java) != null)
    }
}
