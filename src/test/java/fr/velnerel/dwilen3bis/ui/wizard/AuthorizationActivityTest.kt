package fr.velnerel.dwilen3bis.ui.wizard

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen3bis.ui.fragment.FragmentBatteryOptimizationPermission
import fr.velnerel.dwilen3bis.ui.fragment.FragmentEnableBluetooth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthorizationActivityTest {

    @Test
    fun wizard_showsEachMissingStepThenHandsTheScanToPairing() {
        val application = Dwilen3BisTestSetup.initialisedApplication()
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter())
        bluetooth.setEnabled(false)
        val scan = Intent(application, AuthorizationActivity::class.java)
            .putExtra("KEY_DWILEN_PIN", "123456").putExtra("KEY_DWILEN_NAME", "DWILEN12").putExtra("KEY_DWILEN_MAC", "AA:BB:CC:DD:EE:FF")
        val activity = Robolectric.buildActivity(AuthorizationActivity::class.java, scan).setup().get()
        fun step() = activity.supportFragmentManager.findFragmentById(R.id.container_framelayout_dw3bis)

        assertTrue(step() is FragmentEnableBluetooth)

        bluetooth.setEnabled(true)
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        bluetoothEventsStateOnly.accept(12)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(step() is FragmentBatteryOptimizationPermission)

        shadowOf(application.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(application.packageName, true)
        bluetoothEventsStateOnly.accept(12)
        shadowOf(Looper.getMainLooper()).idle()
        val pairing = shadowOf(activity).nextStartedActivity
        assertEquals("fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Pairing", pairing.component?.className)
        assertEquals("123456", pairing.getStringExtra("KEY_DWILEN_PIN"))
        assertTrue(activity.isFinishing)
    }
}
