package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.service.DwilenService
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
import java.time.Duration

/** The installation steps after the update screen: install mode, then time and ready mode, then the box is paired. */
@RunWith(RobolectricTestRunner::class)
class ActivityDwilen3InstallationTest {

    private val box = BoxState().apply { version = "3.4.0"; hardware = "C2"; bonded = true; led = 3 }

    @After fun after() {
        BoxHost.uninstall()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        check(done())
    }

    @Test fun `installation steps set the box up and pair it`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        BoxHost.install(Dwilen3Box(box))
        var paired = false
        val appScreen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Dwilen3BisApi.Ui.startPairingProcess(appScreen, object : Dwilen3BisApi.Ui.PairingCallback {
            override fun onDwilenPaired(context: Context) { paired = true }
            override fun onDwilenPairingError(context: Context) {}
            override fun onAskForSupport(context: Context) {}
            override fun onCancelled(context: Context) {}
        })
        Dwilen3BisApi.Device.addDevice(BoxHost.device(), box.pin)

        val screen = Robolectric.buildActivity(ActivityDwilen3Installation::class.java, ActivityDwilen3Installation.getIntent(app, box.mac)).setup()
        val activity = screen.get()
        // four pages, the first with a second text: five taps, install mode (LED off) sent on the last page
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.findFragmentById(R.id.container_framelayout_dw3bis)!!.requireView().findViewById<Button>(R.id.buttonNext).performClick()
        }
        await { paired }
        screen.destroy()
        assertEquals(0, box.led)
        assertTrue(box.time > 0)
        assertEquals(box.pin, DwilenDevice.paired?.pinCode)
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == DwilenService::class.java.name })
    }
}
