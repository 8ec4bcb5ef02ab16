package fr.velnerel.dwilen3

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Pairing
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen3.ui.fragment.FragmentScanQRcode
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PairingTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private val callback = object : Dwilen3Api.Ui.PairingCallback {
        override fun onDwilenPaired(poContext: Context) = Unit
        override fun onDwilenPairingError(poContext: Context) = Unit
        override fun onDwilenUnpaired() = Unit
        override fun onAskForSupport(poContext: Context) = Unit
        override fun onCancelled(poContext: Context) = Unit
    }

    @Before
    fun setUp() = startLibrary(app)

    @Test
    fun pairingIsRefusedWithoutInternet() {
        setInternet(app, false)
        Dwilen3Api.Ui.startPairingProcess(app, callback)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pairingOpensTheCameraThenTheScanOnlyAcceptsType3() {
        setInternet(app, true)
        // The app starts it from its own screen
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Dwilen3Api.Ui.startPairingProcess(home, callback)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ActivityDwilenCamera::class.java.name, intent.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(ActivityDwilenCamera::class.java, intent).setup().get()
        idleMain()
        val scan = camera.supportFragmentManager.findFragmentById(R.id.container_framelayout) as FragmentScanQRcode
        val scanner = scan.requireView().findViewById<ZXingScannerView>(R.id.zbarScannerView)
        val handler = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
            .get(scanner) as ZXingScannerView.ResultHandler

        handler.handleResult(Result("4A/AA:BB:CC:DD:EE:FF/123456/dw-1", null, null, BarcodeFormat.QR_CODE))
        assertNull(shadowOf(camera).nextStartedActivity)

        handler.handleResult(Result("3A/AA:BB:CC:DD:EE:FF/123456/dw-1", null, null, BarcodeFormat.QR_CODE))
        val wizard = shadowOf(camera).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, wizard.component!!.className)
        assertEquals("123456", wizard.getStringExtra("KEY_DWILEN_PIN"))
        assertEquals("AA:BB:CC:DD:EE:FF", wizard.getStringExtra("KEY_DWILEN_MAC"))
        assertEquals("DW-1", wizard.getStringExtra("KEY_DWILEN_NAME"))
        assertTrue(camera.isFinishing)
    }

    @Test
    fun searchWithoutANameListsTheBoxesOfTwoScanBatches() {
        setInternet(app, true)
        // the scan's 2 s batches and the 5 s poll run on this clock (from now: the scanner's throttle reads it); the
        // boxes advertise in real time
        val clock = TestScheduler(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        fun scanning() = shadowOf(adapter).leScanCallbacks.isNotEmpty() || shadowOf(adapter.bluetoothLeScanner).activeScans.isNotEmpty()
        // lets the boxes' advertisements in, once the scan runs
        fun radio() { var n = 0; while (n++ < 500 && !scanning()) { idleMain(); Thread.sleep(20) }; repeat(50) { idleMain(); Thread.sleep(20) } }
        BoxHost.install(Dwilen3Box(BoxState().apply { name = "DW-21"; mac = "C0:FF:EE:00:00:21" }))
        val pairing = Robolectric.buildActivity(ActivityDwilen3Pairing::class.java, Intent(app, ActivityDwilen3Pairing::class.java)).setup()
        try {
            radio(); clock.advanceTimeBy(2, TimeUnit.SECONDS); idleMain()   // the first batch holds one box
            BoxHost.install(Dwilen3Box(BoxState().apply { name = "DW-22"; mac = "C0:FF:EE:00:00:22" }))
            radio(); clock.advanceTimeBy(3, TimeUnit.SECONDS); idleMain()   // the next a second one, then the 5 s poll opens the list
            assertEquals(2, pairing.get().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
        } finally {
            RxJavaPlugins.reset()
            pairing.destroy()
            BoxHost.uninstall()
        }
    }
}
