package fr.velnerel.dwilen4

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.service.DwilenService
import fr.velnerel.dwilen4.ui.activity.diagnostic.ActivityDiagnostic
import fr.velnerel.dwilen4.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen4.ui.feature.appUpdate.ActivityAppUpdate
import fr.velnerel.dwilen4.ui.feature.settings.redux.Dwilen4ModuleStore
import fr.velnerel.dwilen4.ui.feature.settings.redux.LedState
import fr.velnerel.dwilen4.ui.feature.settings.redux.SettingsState
import fr.velnerel.dwilen4.ui.feature.settings.redux.SoundState
import fr.velnerel.dwilen4.ui.feature.settings.redux.UseAutoLog
import fr.velnerel.dwilen4.ui.feature.settings.view.ActivityDwilen4Settings
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LedAndSoundState
import fr.velnerel.dwilen4.ui.feature.settings.view.FragmentDwilen4Settings
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen4Box
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class Dwilen4SettingsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private val provider = HostConfig(isPauseAvailable = true)

    @Before
    fun setUp() {
        startLibrary(context, provider)
    }

    @After
    fun tearDown() {
        BoxHost.uninstall()
        Dwilen4Api.Injection.instance<PreferencesDataSource>().put(0L, PreferencesDataSource.Key.Incognito_Pause_End_Time)
    }

    private fun waitFor(seconds: Int = 15, done: () -> Boolean) {
        repeat(seconds * 20) { if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
    }

    /** A paired box and its settings screen, once the service has connected it. */
    private fun openSettings(state: BoxState): Pair<BoxState, ActivityDwilen4Settings> {
        val box = BoxHost.install(Dwilen4Box(state)).also { IssueManager.getIssue<BluetoothAuthorizationIssue>().forceRefresh() }
        val device = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(box.state.mac)
        shadowOf(device).setName(box.state.name)
        Dwilen4Api.Device.addDevice(device)
        Dwilen4Api.Device.pairDevice(box.state.mac)
        val activity = Robolectric.buildActivity(ActivityDwilen4Settings::class.java, Dwilen4Api.Ui.getSettingsIntent(context)).setup().get()
        return box.state to activity
    }

    /** A finger's tap at the middle of the view, through the window as the screen delivers it. */
    private fun View.tap() {
        val at = IntArray(2).also { getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + width / 2f, at[1] + height / 2f, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsActions_ledSoundAndPause_areWrittenToTheBox() {
        val (box, activity) = openSettings(BoxState().apply { led = 3 })
        Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        val status = activity.findViewById<TextView>(R.id.textViewDwilenStatus)
        val connected = context.getString(R.string.dwilen_connection_state_connected)
        waitFor { status.text.toString() == connected }
        fun writes(code: String) = box.log.count { it.startsWith("write $code") }
        fun stored() = Dwilen4Api.Injection.instance<RealmDataSource>().readInRealm { DwilenDevice.getFromId(this, box.mac)?.configData?.ledSoundStatus }

        // The LED tap right after connecting, before the library has read the box's LED setting
        activity.findViewById<View>(R.id.dwilen4_settings_led_container).tap()
        waitFor(10) { writes("1401") == 1 }
        assertEquals("${box.log}", 2, box.led)
        // then the sound tap as soon as the LED change is stored, before the screen has redrawn
        repeat(100) { if (stored() != 2) Thread.sleep(20) }
        activity.findViewById<View>(R.id.dwilen4_settings_sound_container).performClick()
        waitFor(10) { writes("1401") == 2 }
        assertEquals("${box.log}", 0, box.led)

        activity.findViewById<View>(R.id.dwilen4_settings_incognito_container).performClick()
        ShadowLooper.idleMainLooper()
        val pause = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogIncognito>().single()
        val rows = pause.requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet)
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        waitFor { Dwilen4Api.Settings.isIncognitoModeEnabled() }
        assertTrue("${box.log}", box.pauseEnd > System.currentTimeMillis())
        assertTrue(Dwilen4Api.Settings.isIncognitoModeEnabled())
    }

    @Test
    fun pauseSheetOpenWhenTheScreenIsRotatedClosesWithoutACrash() {
        openSettings(BoxState()).second.finish()
        val controller = Robolectric.buildActivity(ActivityDwilen4Settings::class.java, Dwilen4Api.Ui.getSettingsIntent(context)).setup()
        ShadowLooper.idleMainLooper()
        val screen = controller.get().supportFragmentManager.fragments.filterIsInstance<FragmentDwilen4Settings>().single()
        BottomSheetDialogIncognito(screen).show(controller.get().supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Rebuilt without the screen as its listener, nobody would get its answer
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is BottomSheetDialogIncognito })
        controller.destroy()
    }

    @Test
    fun diagnostic_listsTheIssuesAndTheFailingLocationPermissionOpensItsResolutionScreen() {
        // The issues live for the process and watch the library as first started; each test starts it again
        IssueManager.issues = IssueManager.issues.map { it.javaClass.getDeclaredConstructor().newInstance() }
        openSettings(BoxState()).second.finish()
        Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
        val activity = Robolectric.buildActivity(ActivityDiagnostic::class.java).setup().get()
        var list: RecyclerView? = null
        waitFor(40) { list = activity.findViewById(R.id.FragmentDiagnostic_RecyclerView_ListDiag); (list?.childCount ?: 0) > 0 }
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 20000)
        val rows = (0 until list!!.childCount).map { list!!.getChildAt(it) }
        val gps = context.getString(R.string.diagnostic_gps)
        rows.first { it.findViewById<TextView>(R.id.ViewDiagnostic_TextView_title)?.text?.toString() == gps }.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(context).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals("fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity", started?.component?.className)
    }

    @Test
    fun diagnostic_nextStartWithLocationOff_listsTheIssuesAndTheGpsRowOpensTheLocationStep() {
        openSettings(BoxState()).second.finish()
        // Next start of the app, with the box paired and the phone's location off: the box can't be reached
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        startLibrary(context, provider)
        IssueManager.issues = IssueManager.issues.map { it.javaClass.getDeclaredConstructor().newInstance() }
        val activity = Robolectric.buildActivity(ActivityDiagnostic::class.java).setup().get()
        var list: RecyclerView? = null
        waitFor(20) { list = activity.findViewById(R.id.FragmentDiagnostic_RecyclerView_ListDiag); (list?.childCount ?: 0) > 0 }
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 20000)
        val gps = context.getString(R.string.diagnostic_gps)
        (0 until list!!.childCount).map { list!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ViewDiagnostic_TextView_title)?.text?.toString() == gps }.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(context).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals("fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity", started?.component?.className)
        assertEquals(AuthorizationActivity.PermissionType.LOCATION_ENABLE.ordinal, started?.getIntExtra("PERMISSION_TYPE_ORDINAL_KEY", -1))
    }

    @Test
    fun appUpdate_withoutTheStoreApp_opensTheListingByItsWebAddress() {
        // Starting an activity that nothing handles throws, as on a phone; a browser is installed, the store is not.
        shadowOf(context).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        try {
            val activity = Robolectric.buildActivity(ActivityAppUpdate::class.java).setup().get()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()

            val listing = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals("https://play.google.com/store/apps/details?id=${context.packageName.replace(".debug", "")}", listing.dataString)
        } finally {
            shadowOf(context).checkActivities(false)
        }
    }

    @Test
    fun removeDevice_unpairsItAndClosesTheScreen() {
        val (_, activity) = openSettings(BoxState())
        // Each switch and action row says what it is
        listOf(R.id.incognito_switch_dw4, R.id.auto_log_switch_dw4, R.id.wifiOnly_switch_dw4, R.id.bluetooth_switch_dw4, R.id.led_switch_dw4, R.id.sound_switch_dw4)
            .forEach { assertTrue(activity.findViewById<TextView>(it).text.isNotBlank()) }
        listOf(R.id.dwilen4_settings_check_update_item, R.id.dwilen4_settings_contact_support_container, R.id.dwilen4_settings_diagnostic_container,
            R.id.dwilen4_settings_remove_device_container, R.id.dwilen4_settings_tilt_container)
            .forEach { assertFalse((activity.findViewById<ViewGroup>(it).getChildAt(0) as? TextView)?.text.isNullOrBlank()) }

        activity.findViewById<View>(R.id.dwilen4_settings_remove_device_container).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !DwilenDevice.hasDevicePaired() }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertFalse(DwilenDevice.hasDevicePaired())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsStore_statesFromTheDeviceAndFromTheScreen_theScreenShowsWhatTheStoreHolds() {
        val store = Dwilen4ModuleStore()
        // Each state kind redraws its own section, as the settings screen does
        val shown = HashMap<Class<*>, SettingsState>()
        store.subscribe { shown[it.javaClass] = it }
        ShadowLooper.idleMainLooper()
        // Device answers arrive off the main thread, taps on it
        thread { store.dispatch(LedState(Dwilen4LedAndSoundState.StateProgress)) }.join()
        store.dispatch(LedState(Dwilen4LedAndSoundState.StateEnabled))
        thread { store.dispatch(SoundState(Dwilen4LedAndSoundState.StateEnabled)) }.join()
        store.dispatch(UseAutoLog(true))
        ShadowLooper.idleMainLooper()

        var held: SettingsState? = null
        store.subscribe { held = it }
        assertEquals(held!!.data.ledAndSoundUiTheme, shown[SettingsState.LedUiTheme::class.java]?.data?.ledAndSoundUiTheme)
        assertEquals(held!!.data.soundUiTheme, shown[SettingsState.SoundUiTheme::class.java]?.data?.soundUiTheme)
    }

    @Test
    fun removeDevice_screenLeftBeforeItCloses_doesNotCrash() {
        val (_, activity) = openSettings(BoxState())
        activity.findViewById<View>(R.id.dwilen4_settings_remove_device_container).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The user leaves the screen before the one-second close
        activity.supportFragmentManager.run { beginTransaction().remove(fragments.filterIsInstance<FragmentDwilen4Settings>().single()).commitNow() }
        waitFor { !DwilenDevice.hasDevicePaired() }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertTrue(activity.isFinishing)
    }
}
