package fr.velnerel.dwilen3bis.ui.activity

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ActivityDwilen3BisSettingsTest {

    private val mac = "AA:BB:CC:DD:EE:FF"

    private fun pairedSettingsScreen(): ActivityDwilen3BisSettings {
        val application = Dwilen3BisTestSetup.initialisedApplication()
        val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(bluetoothDevice).setName("DWILEN12")
        Dwilen3BisApi.Device.addDevice(bluetoothDevice, "123456")
        Dwilen3BisApi.Device.pairDevice(application, mac)
        Dwilen3BisApi.Settings.setWifiOnly(application, true)
        return Robolectric.buildActivity(ActivityDwilen3BisSettings::class.java, Dwilen3BisApi.Ui.getSettingsIntent(application)).setup().get()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun settings_showsTheStoredDevice() {
        val activity = pairedSettingsScreen()

        assertEquals("123456", DwilenDevice.paired?.pinCode)
        val info = activity.findViewById<TextView>(R.id.textViewSettingsInfoSubtitle)
        idleUntil { info.text.contains("DWILEN12") }
        assertTrue(activity.findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).switch!!.isChecked)
        // each switch row shows its title; the tilt row a word
        mapOf(R.id.itemDwilenSettingsWifiOnly to R.id.textViewSettingsSwitchTitle, R.id.itemDwilenSettingsBluetooth to R.id.textViewSettingsSwitchTitle,
            R.id.itemDwilenSettingsLED to R.id.textViewSettingsSwitchLoaderTitle, R.id.itemDwilenSettingsIncognito_dw3_bis to R.id.textViewSettingsSwitchTimerTitle)
            .forEach { (row, title) -> assertTrue(activity.findViewById<android.view.View>(row).findViewById<TextView>(title).text.isNotEmpty()) }
        assertTrue((activity.findViewById<android.view.ViewGroup>(R.id.linearLayoutDwilenTilt).getChildAt(0) as TextView).text.isNotEmpty())
    }

    @Test
    fun settings_hidesTheLastSyncOfANeverSynchronisedDevice() {
        val activity = pairedSettingsScreen()

        val row = activity.findViewById<android.view.View>(R.id.linearLayoutLastSynchro)
        val text = activity.findViewById<TextView>(R.id.textViewLastSynchronisation)
        idleUntil { row.visibility == android.view.View.GONE || text.text.isNotEmpty() }
        assertEquals(android.view.View.GONE, row.visibility)
    }

    @Test
    fun settings_runsItsLocalActions() {
        val activity = pairedSettingsScreen()
        val application = activity.application

        activity.findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).performClick()
        assertFalse(Dwilen3BisApi.Settings.isWifiOnly(application))

        activity.findViewById<android.view.View>(R.id.linearLayoutDwilenTilt).performClick()
        assertEquals(ActivityDwilenTilt::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        activity.findViewById<android.view.View>(R.id.itemDwilenSettingsUnpair).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DwilenDevice.paired)
        assertTrue(activity.isFinishing)
    }
}
