package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.service.DfuUpdateService
import fr.velnerel.dwilen3bis.core.service.DwilenServiceUpdateOnly
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import stubhost.rest.RestServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The update screen after pairing: the update-only service finds and downloads the new firmware, FirmwareFlasher starts Nordic DFU on it. */
@RunWith(RobolectricTestRunner::class)
class ActivityDwilen3UpdateTest {

    private val box = BoxState().apply { version = "3.4.0"; bootloader = "2.3.0"; hardware = "C2"; bonded = true }

    @After fun after() {
        BoxHost.uninstall()
        RestServer.start()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        check(done())
    }

    /** The default seed, with the firmware served as a Nordic DFU package (manifest, init packet, image). */
    private fun seedWithDfuPackage(): String {
        val dir = Files.createTempDirectory("dfu").toFile()
        ZipOutputStream(File(dir, "fw.zip").outputStream()).use { zip ->
            mapOf("manifest.json" to """{"manifest":{"application":{"bin_file":"fw.bin","dat_file":"fw.dat"}}}""".toByteArray(),
                "fw.dat" to ByteArray(32) { it.toByte() }, "fw.bin" to ByteArray(2000) { it.toByte() }).forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes) }
        }
        val seed = JsonParser.parseString(File(System.getProperty("stubhost.seed")).readText()).asJsonObject
        seed.getAsJsonObject("public").add("dw3/firmware/dwilen3-4.120.0.zip", JsonObject().apply { addProperty("_file", "fw.zip") })
        return File(dir, "seed.json").apply { writeText(seed.toString()) }.path
    }

    @Test fun `update screen hands the new firmware to Nordic DFU for the box`() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = Dwilen3BisTestSetup.initialisedApplication()
        RestServer.start(seedWithDfuPackage())
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        BoxHost.install(Dwilen3Box(box))
        Dwilen3BisApi.Device.addDevice(BoxHost.device(), box.pin)

        // as ActivityDwilen3Pairing leaves it: the update-only service started, then the update screen
        val screen = Robolectric.buildActivity(ActivityDwilen3Update::class.java, ActivityDwilen3Update.getIntent(app, box.mac)).setup()
        val activity = screen.get()
        Dwilen3BisApi.Service.startServiceUpdateOnly(activity, box.mac)
        val service = Robolectric.buildService(DwilenServiceUpdateOnly::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        try {
            fun dfuStarted(): Intent? { await { shadowOf(app).peekNextStartedService() != null }; return shadowOf(app).nextStartedService }
            val dfu = dfuStarted()!!
            assertEquals(DfuUpdateService::class.java.name, dfu.component?.className)
            assertEquals(box.mac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            assertEquals(FirmwareUtils.getFirmware(app, "dwilen3-4.120.0.zip")!!.path, dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
            assertTrue(dfu.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, false))
            assertEquals(activity.getString(R.string.settings_dwilen_pairing_update_installing_title_dw3), activity.findViewById<TextView>(R.id.textViewTitle).text)

            // Nordic DFU sends the package to the box's Secure DFU bootloader; once it completes, the firmware waits for the box's ack
            Robolectric.buildService(DfuUpdateService::class.java, dfu).create().startCommand(0, 2)
            fun firmware() = RealmHolder.libraryRealm.use { DwilenFirmware.findForDwilenId(it, box.mac)!!.let { f -> it.copyFromRealm(f) } }
            await { firmware().state in listOf(DwilenFirmware.STATE.ERROR.ordinal, DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) }
            assertEquals(firmware().lastError, DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal, firmware().state)
        } finally {
            service.destroy()
            screen.destroy()
        }
    }
}
