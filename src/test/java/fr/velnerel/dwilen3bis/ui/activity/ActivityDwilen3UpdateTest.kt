package fr.velnerel.dwilen3bis.ui.activity

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import stubhost.rest.RestServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The update screen after pairing: the update-only service finds and downloads the new firmware and bootloader, FirmwareFlasher flashes them with Nordic DFU, the box acknowledges, then the installation follows. */
@RunWith(RobolectricTestRunner::class)
class ActivityDwilen3UpdateTest {

    private val box = BoxState().apply { version = "3.4.0"; bootloader = "1.0.0.0"; hardware = "C2" }
    private val services = mutableListOf<ServiceController<out Service>>()

    @After fun after() {
        services.forEach { it.destroy() }
        BoxHost.uninstall()
        RestServer.start()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    /** Runs the services the screens start, as the system does, until [done]. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.filter { it.component!!.className.startsWith("fr.velnerel.dwilen3bis") }.forEach {
                @Suppress("UNCHECKED_CAST")
                services += Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, services.size + 1)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20)
        }
        check(done())
    }

    @Test fun `from pairing, the update screen flashes the new firmware and bootloader on the box with Nordic DFU, then leads to the installation`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        RestServer.start()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        BoxHost.install(Dwilen3Box(box))

        // What the QR scan hands on, through the permission wizard, to the pairing screen: it bonds, stores the PIN,
        // starts the update-only service, then opens the update screen
        val pairing = Robolectric.buildActivity(ActivityDwilen3Pairing::class.java, Intent(app, ActivityDwilen3Pairing::class.java)
            .putExtra("KEY_DWILEN_PIN", box.pin).putExtra("KEY_DWILEN_MAC", box.mac).putExtra("KEY_DWILEN_NAME", box.name)).setup()
        pairing.get().findViewById<Button>(R.id.buttonPairContinue).performClick()
        await { shadowOf(pairing.get()).peekNextStartedActivity() != null }
        assertEquals(box.pin, DwilenDevice.getFromId(box.mac)?.pinCode)
        val screen = Robolectric.buildActivity(ActivityDwilen3Update::class.java, shadowOf(pairing.get()).nextStartedActivity).setup()
        val activity = screen.get()
        val title = activity.findViewById<TextView>(R.id.textViewTitle)
        try {
            // Nordic DFU sends the firmware, then the bootloader package to the box's Secure DFU bootloader; then the screen reads the box's ACK
            await { title.text.toString() == activity.getString(R.string.settings_dwilen_pairing_update_success_title_dw3) }
            assertEquals("4.120.0" to "2.3.0", box.version to box.bootloader)
            activity.findViewById<Button>(R.id.buttonNext).performClick()
            assertEquals(ActivityDwilen3Installation::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            screen.destroy()
            pairing.destroy()
        }
    }

    @Test fun `a search without a name that finds one box of another type does not pair it`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        // the scan's 2 s batches and the 5 s poll run on this clock; the box advertises in real time
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val other = BoxState().apply { mac = "C0:FF:EE:00:00:13"; hardware = "4A" }
        BoxHost.install(Dwilen3Box(other))
        val pairing = Robolectric.buildActivity(ActivityDwilen3Pairing::class.java, Intent(app, ActivityDwilen3Pairing::class.java)
            .putExtra("KEY_DWILEN_PIN", other.pin)).setup()
        val activity = pairing.get()
        val title = activity.findViewById<TextView>(R.id.textViewPairingTitle)
        val forbidden = activity.getString(R.string.dwilen_setup_dw4_forbiden_failure_title_dw3)
        try {
            // once the scan runs, the box's advertisements come in
            val adapter = BluetoothAdapter.getDefaultAdapter()
            await { shadowOf(adapter).leScanCallbacks.isNotEmpty() || shadowOf(adapter.bluetoothLeScanner).activeScans.isNotEmpty() }
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            // the first batch holds the box alone, the next one nothing, then the 5 s poll takes the box
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            await { title.text.toString() == forbidden || other.bonded }
            assertFalse(other.bonded)
            assertEquals(forbidden, title.text.toString())
        } finally {
            RxJavaPlugins.reset()
            pairing.destroy()
        }
    }
}
