package fr.brasano.ddi.dwilens_lib

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.button.MaterialButton
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.service.DwilenSService
import fr.brasano.ddi.dwilens_lib.ui.dialog.custom_pause.DialogPause
import fr.brasano.ddi.dwilens_lib.ui.dialog.predefined_pause.BottomSheetDialogPause
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.view.ActivityDwilenSSettings
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.view.FragmentDwilenSSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private lateinit var controller: ActivityController<ActivityDwilenSSettings>
    private lateinit var screen: ActivityDwilenSSettings

    @Before
    fun openSettings() {
        val app = DwilenSTestSdk.init(activatedComKey = "comkey-1")
        controller = Robolectric.buildActivity(ActivityDwilenSSettings::class.java, DwilenSManager.Ui.startSettingsScreen(app))
            .setup()
        screen = controller.get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        idle()
    }

    private val fragment get() = screen.supportFragmentManager.findFragmentById(R.id.container_framelayout) as FragmentDwilenSSettings

    @Test
    fun recordButton_startsThenStopsAManualTrip() {
        click(R.id.recordButton)
        assertEquals(DwilenSService.FORCE_START_RECORD_ACTION, shadowOf(screen.application).broadcastIntents.last().action)
        assertEquals("Stop the trip", screen.findViewById<MaterialButton>(R.id.recordButton).text.toString())
    }

    @Test
    fun recordButton_stillWorksOnceTheScreenIsRotated() {
        controller.recreate()
        screen = controller.get()
        idle()
        click(R.id.recordButton)
        assertEquals("Stop the trip", screen.findViewById<MaterialButton>(R.id.recordButton).text.toString())
    }

    @Test
    fun pauseDialogs_openWhenTheScreenIsRotated_closeWithoutACrash() {
        DialogPause(fragment).show(fragment.childFragmentManager, "customPause")
        BottomSheetDialogPause(fragment).show(fragment.childFragmentManager, "predefinedPause")
        idle()
        controller.recreate()
        screen = controller.get()
        idle()
        // Rebuilt without the screen as their listener, nobody would get their answer
        assertTrue(fragment.childFragmentManager.fragments.none { it is DialogPause || it is BottomSheetDialogPause })
    }

    @Test
    fun wifiOnlyAndAutoLogSwitches_areSavedInThePreferences() {
        screen.findViewById<SwitchCompat>(R.id.wifiOnly_switch).isChecked = true
        screen.findViewById<SwitchCompat>(R.id.autolog_switch).isChecked = true
        idle()
        assertTrue(DwilenSManager.Settings.isWifiOnlyEnabled())
        assertTrue(DwilenSManager.Settings.isAutoLogEnabledByUser())
    }

    @Test
    fun incognitoSwitch_pausesTheDwilenSForTheChosenDurationThenResumes() {
        click(R.id.incognito_switch)
        val dialog = fragment.childFragmentManager.findFragmentByTag("predefinedPause") as BottomSheetDialogPause
        dialog.onDurationSelectedListener(2)
        idle()
        val end = DwilenSTestSdk.prefs().getLong("PREF_INCOGNITO_MODE", 0)
        assertEquals((System.currentTimeMillis() + 2 * 3_600_000).toDouble(), end.toDouble(), 60_000.0)
        assertTrue(DwilenSManager.INSTANCE.isCurrentDwilenInPause())

        click(R.id.incognito_switch)
        assertEquals(0L, DwilenSTestSdk.prefs().getLong("PREF_INCOGNITO_MODE", -1))
        assertFalse(DwilenSManager.INSTANCE.isCurrentDwilenInPause())
    }

    @Test
    fun incognitoPause_storedWhenTheServiceStarts_isEndedByTheServiceWhenItRunsOut() {
        DwilenSManager.INSTANCE.pauseDwilenS().subscribe()
        DwilenSTestSdk.prefs().edit().putLong("PREF_INCOGNITO_MODE", System.currentTimeMillis() + 500).commit()
        val service = Robolectric.buildService(DwilenSService::class.java).create().startCommand(0, 0)
        DwilenSTestSdk.await { !DwilenSManager.INSTANCE.isCurrentDwilenInPause() }
        assertEquals(0L, DwilenSTestSdk.prefs().getLong("PREF_INCOGNITO_MODE", -1))
        service.destroy()
    }

    @Test
    fun incognitoPause_endsByItselfWhenItsTimeIsUp() {
        click(R.id.incognito_switch)
        // As the pause dialogs do, with an end time 1.9 s ahead
        fragment.onPauseDurationSelectedListener(System.currentTimeMillis() + 1_900)
        DwilenSTestSdk.clock.triggerActions()
        idle()
        assertTrue(DwilenSManager.INSTANCE.isCurrentDwilenInPause())
        assertEquals("Remaining: 1s", screen.findViewById<TextView>(R.id.incognito_timer).text.toString())

        Thread.sleep(2_000)
        DwilenSTestSdk.clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals(0L, DwilenSTestSdk.prefs().getLong("PREF_INCOGNITO_MODE", -1))
        assertFalse(DwilenSManager.INSTANCE.isCurrentDwilenInPause())
        assertFalse(screen.findViewById<SwitchCompat>(R.id.incognito_switch).isChecked)
    }

    @Test
    fun favouriteDevice_isSetThenClearedBySelectingIt() {
        val car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        fragment.onFavoriteDeviceSelectedListener(car)
        assertEquals("00:11:22:33:44:55", DwilenSTestSdk.prefs().getString("PREF_FAVORITE_BLUETOOTH_DEVICE", null))
        fragment.onFavoriteDeviceSelectedListener(car)
        assertEquals("", DwilenSTestSdk.prefs().getString("PREF_FAVORITE_BLUETOOTH_DEVICE", null))
    }

    @Test
    fun removeDevice_deactivatesTheDwilenSAndClosesTheScreen() {
        // Each switch and row says what it is
        listOf(R.id.incognito_switch, R.id.wifiOnly_switch, R.id.autolog_switch)
            .forEach { assertTrue(screen.findViewById<TextView>(it).text.isNotBlank()) }
        listOf(R.id.support_container, R.id.remove_dwilens_container)
            .forEach { assertFalse((screen.findViewById<ViewGroup>(it).getChildAt(0) as? TextView)?.text.isNullOrBlank()) }
        DwilenSManager.Settings.setWifiOnly(true)
        click(R.id.remove_dwilens_container)
        assertFalse(DwilenSManager.INSTANCE.dwilenIsActivated)
        assertFalse(DwilenSManager.Settings.isWifiOnlyEnabled())
        assertTrue(screen.isFinishing)
    }
}
