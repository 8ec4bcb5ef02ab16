package fr.velnerel.dwilen3

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.ui.activity.ActivityAppUpdate
import fr.velnerel.dwilen3.ui.activity.diagnostic.ActivityDiagnostic
import fr.velnerel.dwilen3.ui.feature.diagnostic.ViewDiagnostic
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiagnosticTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startLibrary(app)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")
        Dwilen3Api.Device.addDevice(device, "123456")
        Dwilen3Api.Device.pairDevice(app, device.address)
        // Next start of the app, with the device paired
        startLibrary(app)
    }

    @Test
    fun diagnosticListsTheOpenIssues() {
        // No location permission here: the diagnostic has issues to show
        val activity = Robolectric.buildActivity(ActivityDiagnostic::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        while ((list?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            idleMain()
            Thread.sleep(50)
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container_framelayout)
            list = (fragment as? ViewDiagnostic)?.view?.findViewById(R.id.FragmentDiagnostic_RecyclerView_ListDiag)
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.container_framelayout)
        assertTrue(shown is ViewDiagnostic)
        assertTrue(list!!.adapter!!.itemCount > 0)

        // The fragment's view is made again while the fragment is kept: the new list shows the items too
        activity.supportFragmentManager.beginTransaction().detach(shown!!).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(shown).commitNow()
        val again = shown.requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag)
        assertTrue(again !== list && (again.adapter?.itemCount ?: 0) > 0)
    }

    @Test
    fun activityRecognitionScreenOfTheDiagnosticClosesOnceThePermissionIsGranted() {
        IssueManager.refresh()
        val screen = Robolectric.buildActivity(AuthorizationActivity::class.java, Intent(app, AuthorizationActivity::class.java)
            .putExtra(AuthorizationActivity.PERMISSION_TYPE_ORDINAL_KEY, AuthorizationActivity.PermissionType.ACTIVITY_RECOGNITION.ordinal)
            .putExtra(AuthorizationActivity.REQUEST_IS_IN_DIAGNOSTIC_KEY, true)).setup()
        assertFalse(screen.get().isFinishing)
        // Granted in the system's dialog, which pauses the screen
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        screen.pause().resume()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun appUpdateWithoutAStoreAppOpensTheListingByItsWebAddress() {
        // Starting an activity that nothing handles throws, as on a phone; a browser is installed, no store app.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        try {
            val activity = Robolectric.buildActivity(ActivityAppUpdate::class.java).setup().get()
            activity.findViewById<Button>(R.id.buttonAppUpdateStore).performClick()

            assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            shadowOf(app).checkActivities(false)
        }
    }
}
