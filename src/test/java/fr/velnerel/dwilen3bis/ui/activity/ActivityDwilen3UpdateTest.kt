package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.TextView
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
import java.time.Duration

/** The update screen after pairing: the update-only service finds and downloads the new firmware, FirmwareFlasher flashes it with Nordic DFU, the box acknowledges, then the installation follows. */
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

    @Test fun `update screen flashes the new firmware on the box with Nordic DFU, then leads to the installation`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        RestServer.start()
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
            await { shadowOf(app).peekNextStartedService() != null }
            val dfu = shadowOf(app).nextStartedService
            assertEquals(DfuUpdateService::class.java.name, dfu.component?.className)
            assertEquals(box.mac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            assertEquals(FirmwareUtils.getFirmware(app, "dwilen3-4.120.0.zip")!!.path, dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
            assertTrue(dfu.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, false))
            val title = activity.findViewById<TextView>(R.id.textViewTitle)
            assertEquals(activity.getString(R.string.settings_dwilen_pairing_update_installing_title_dw3), title.text)

            // Nordic DFU sends the package to the box's Secure DFU bootloader; after it completes the screen reads the box's ACK
            Robolectric.buildService(DfuUpdateService::class.java, dfu).create().startCommand(0, 2)
            await { title.text.toString() == activity.getString(R.string.settings_dwilen_pairing_update_success_title_dw3) }
            assertEquals("DWILEN3 FIRMWARE 4.120.0", String(box.received["dfu"]!!))
            RealmHolder.libraryRealm.use { assertEquals(DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal, DwilenFirmware.findForDwilenId(it, box.mac)!!.state) }
            activity.findViewById<Button>(R.id.buttonNext).performClick()
            assertEquals(ActivityDwilen3Installation::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            service.destroy()
            screen.destroy()
        }
    }
}
