package fr.brasano.ddi.dwilens_lib

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.pm.PackageManager
import android.location.LocationManager
import android.preference.PreferenceManager
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.service.BootServiceIntentReceiver
import fr.brasano.ddi.dwilens_lib.core.service.DwilenSService
import fr.brasano.ddi.dwilens_lib.ui.feature.authorization.ActivityAuthorization
import fr.brasano.ddi.dwilens_lib.ui.feature.authorization.FragmentEnableLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DwilenSManagerTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun initializeSdk_preparesTheLibraryAndStartsTheServiceOfTheActivatedDwilenS() {
        val car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        val app = DwilenSTestSdk.init(activatedComKey = "comkey-1", vehicle = car)

        val comKey = PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_COMKEY_UUID", null)
        assertTrue(comKey!!.matches(Regex("[0-9a-f]{32}")))
        assertEquals("00:11:22:33:44:55", DwilenSTestSdk.prefs().getString("PREF_FAVORITE_BLUETOOTH_DEVICE", null))
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootServiceIntentReceiver::class.java))
        )
        assertTrue(DwilenSManager.INSTANCE.dwilenIsActivated)
        assertEquals(DwilenSService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun startPairingProcess_opensTheAuthorizationWizardAtItsFirstUnmetStep() {
        val app = DwilenSTestSdk.init()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)

        DwilenSManager.Ui.startPairingProcess(app, object : DwilenSManager.Ui.PairingCallback {
            override fun onDwilenPaired() {}
            override fun onDwilenPairingError(error: Throwable) {}
            override fun onAskForSupport() {}
            override fun onCancelled() {}
        })

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActivityAuthorization::class.java.name, intent.component!!.className)
        val wizard = Robolectric.buildActivity(ActivityAuthorization::class.java, intent).setup().get()
        assertTrue(wizard.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentEnableLocation)
    }
}
