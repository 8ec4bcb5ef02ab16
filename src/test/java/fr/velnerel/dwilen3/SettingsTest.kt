package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Settings
import fr.velnerel.dwilen3.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilen3Settings
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startLibrary(app)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")
        Dwilen3Api.Device.addDevice(device, "123456")
        Dwilen3Api.Device.pairDevice(app, device.address)
        idleMain()
    }

    @Test
    fun settingsScreenShowsThePairedDeviceAndSetsWifiOnly() {
        val controller = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        val activity = controller.get()
        idleMain()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container_framelayout)
        assertTrue(fragment is FragmentDwilen3Settings)
        // each switch row shows its title; the tilt and diagnostic rows a word
        val view = fragment!!.requireView()
        mapOf(R.id.itemDwilenSettingsWifiOnly to R.id.textViewSettingsSwitchTitle, R.id.itemDwilenSettingsBluetooth to R.id.textViewSettingsSwitchTitle,
            R.id.itemDwilenSettingsLED to R.id.textViewSettingsSwitchLoaderTitle, R.id.itemDwilenSettingsIncognito to R.id.textViewSettingsSwitchTimerTitle)
            .forEach { (row, title) -> assertTrue(view.findViewById<View>(row).findViewById<TextView>(title).text.isNotEmpty()) }
        listOf(R.id.linearLayoutDwilenTilt, R.id.dwilen3_settings_diagnostic_container).forEach { assertTrue((view.findViewById<ViewGroup>(it).getChildAt(0) as TextView).text.isNotEmpty()) }

        val wifiOnly = view.findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly)
        val before = Dwilen3Api.Settings.isWifiOnly(app)
        wifiOnly.switch!!.toggle()
        idleMain()
        assertEquals(!before, Dwilen3Api.Settings.isWifiOnly(app))
        // The screen subscribes to the process-wide paired device stream: a later test gets it fresh
        controller.destroy()
    }

    @Test
    fun settingsScreenHidesTheLastSyncOfANeverConnectedDevice() {
        val controller = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        idleMain()
        val view = controller.get().supportFragmentManager.findFragmentById(R.id.container_framelayout)!!.requireView()
        val row = view.findViewById<View>(R.id.linearLayoutLastSynchro)
        val text = view.findViewById<TextView>(R.id.textViewLastSynchronisation)
        repeat(100) { if (row.visibility != View.GONE && text.text.isEmpty()) { idleMain(); Thread.sleep(20) } }
        assertEquals(View.GONE, row.visibility)
        controller.destroy()
    }

    @Test
    fun pauseSheetOpenWhenTheScreenIsRotatedClosesWithoutACrash() {
        val controller = Robolectric.buildActivity(ActivityDwilen3Settings::class.java, Dwilen3Api.Ui.getSettingsIntent(app)).setup()
        idleMain()
        val screen = controller.get().supportFragmentManager.findFragmentById(R.id.container_framelayout) as FragmentDwilen3Settings
        BottomSheetDialogIncognito(screen).show(controller.get().supportFragmentManager, null)
        idleMain()
        controller.recreate()
        idleMain()
        // Rebuilt without the screen as its listener, nobody would get its answer
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is BottomSheetDialogIncognito })
        controller.destroy()
    }

    @Test
    fun offlineUpdateCheckWithNothingToFlashFindsNoUpdate() {
        // As the screen's update button asks, offline, with no firmware nor bootloader waiting on the phone
        setInternet(app, false)
        assertEquals(false, Dwilen3Api.Injection.instance<FirmwareRepository>().checkIfUpdateIsAvailable().blockingGet())
    }
}
