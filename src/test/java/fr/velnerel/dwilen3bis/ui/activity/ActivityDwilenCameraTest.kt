package fr.velnerel.dwilen3bis.ui.activity

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.views.CustomZBarScannerView
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ActivityDwilenCameraTest {

    @Test
    fun scan_refusesAnotherDeviceTypeAndPassesADwilen3CodeToTheWizard() {
        val application = Dwilen3BisTestSetup.initialisedApplication()
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)

        val appScreen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Dwilen3BisApi.Ui.startPairingProcess(appScreen, object : Dwilen3BisApi.Ui.PairingCallback {
            override fun onDwilenPaired(context: Context) {}
            override fun onDwilenPairingError(context: Context) {}
            override fun onAskForSupport(context: Context) {}
            override fun onCancelled(context: Context) {}
        })
        val cameraIntent = shadowOf(appScreen).nextStartedActivity
        val activity = Robolectric.buildActivity(ActivityDwilenCamera::class.java, cameraIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scanner = activity.findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view)
        val handler = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
            .get(scanner) as ZXingScannerView.ResultHandler

        handler.handleResult(Result("4a/AA:BB:CC:DD:EE:FF/123456/dw4name", null, null, BarcodeFormat.QR_CODE))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val message = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.dwilen_wrong_qrcode_type_format_dw3, activity.getString(R.string.generic_dw3_display_name_dw3)), message.text.toString())

        handler.handleResult(Result("3b/AA:BB:CC:DD:EE:FF/123456/dwilen12345", null, null, BarcodeFormat.QR_CODE))
        val wizard = shadowOf(activity).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, wizard.component?.className)
        assertEquals("123456", wizard.getStringExtra("KEY_DWILEN_PIN"))
        assertEquals("DWILEN12", wizard.getStringExtra("KEY_DWILEN_NAME"))
        assertEquals("AA:BB:CC:DD:EE:FF", wizard.getStringExtra("KEY_DWILEN_MAC"))
    }
}
