package fr.brasano.ddi.dwilens_lib

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.service.BootServiceIntentReceiver
import fr.brasano.ddi.dwilens_lib.core.service.DwilenSService
import fr.brasano.ddi.dwilens_lib.core.service.beaconMakerJob
import fr.brasano.ddi.dwilens_lib.core.service.filesUploadJob
import fr.brasano.ddi.dwilens_lib.core.job.BeaconDailyMakerJob
import fr.brasano.ddi.dwilens_lib.core.job.BeaconMakerJob
import fr.brasano.ddi.dwilens_lib.core.job.Job
import fr.brasano.ddi.dwilens_lib.core.job.JobListener
import fr.brasano.ddi.dwilens_lib.core.log.FileLogger
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.ui.activity.ActivityDwilenSPairing
import fr.brasano.ddi.dwilens_lib.ui.feature.authorization.ActivityAuthorization
import fr.brasano.ddi.dwilens_lib.ui.feature.authorization.FragmentEnableLocation
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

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

    private fun callback(paired: () -> Unit = {}) = object : DwilenSManager.Ui.PairingCallback {
        override fun onDwilenPaired() = paired()
        override fun onDwilenPairingError(error: Throwable) {}
        override fun onAskForSupport() {}
        override fun onCancelled() {}
    }

    @Test
    fun startPairingProcess_opensTheAuthorizationWizardAtItsFirstUnmetStep() {
        val app = DwilenSTestSdk.init()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)

        DwilenSManager.Ui.startPairingProcess(app, callback())

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActivityAuthorization::class.java.name, intent.component!!.className)
        val wizard = Robolectric.buildActivity(ActivityAuthorization::class.java, intent).setup().get()
        assertTrue(wizard.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentEnableLocation)
    }

    @Test
    fun pairing_activatesADwilen5OnTheServerThenStoresItAndEmitsPaired() {
        val app = DwilenSTestSdk.init(loggedIn = true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        var paired = false

        DwilenSManager.Ui.startPairingProcess(app, callback { paired = true })
        Robolectric.buildActivity(ActivityAuthorization::class.java, shadowOf(app).nextStartedActivity).setup()
        val pairing = shadowOf(app).nextStartedActivity
        assertEquals(ActivityDwilenSPairing::class.java.name, pairing.component!!.className)
        Robolectric.buildActivity(ActivityDwilenSPairing::class.java, pairing).setup()
        DwilenSTestSdk.await { paired }

        // the seed's driver has no DWILEN5: the one activated on the server is labelled with the user's id
        val apiUserId = DwilenSManager.INSTANCE.provider!!.apiUserId
        assertEquals(apiUserId.replace("-", ""), DwilenSManager.INSTANCE.currentDwilen!!.comKey)
    }

    @Test
    fun theRemovalBeacon_isUploaded_andRemovalDeactivatesTheDwilenS_butALaterInitializeSdkServesSentLogs() {
        DwilenSTestSdk.init(activatedComKey = "comkey-1", loggedIn = true)
        var removed = false
        DwilenSManager.INSTANCE.removeDwilenS().subscribe { removed = true }
        DwilenSTestSdk.await { removed }

        assertFalse(DwilenSManager.INSTANCE.dwilenIsActivated)
        val (name, beacon) = DwilenSTestSdk.uploads("comkey-1").entries.single()
        assertTrue(name.startsWith("beacon_") && String(beacon).contains("REMOVE_DEVICE"))

        val app = DwilenSTestSdk.init()
        NotificationSender.notifyToGenerateZipLogs(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(File(app.cacheDir, "dwilen5.zip").exists())
    }

    @Test
    fun sendLogs_withNoLogFileYet_makesNoZip_butALaterSendLogsStillDoes() {
        val app = DwilenSTestSdk.init()
        val logs = FileLogger.getLogDirectory(app)
        // the log files are set aside (their writer keeps them), so the first command finds none
        val aside = logs.listFiles { _, name -> name.endsWith(".log") }!!.mapIndexed { i, log -> log to File(logs, "aside-$i") }
        aside.forEach { (log, kept) -> log.renameTo(kept) }
        NotificationSender.notifyToGenerateZipLogs(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(app.cacheDir, "dwilen5.zip").exists())

        aside.forEach { (log, kept) -> kept.renameTo(log) }
        NotificationSender.notifyToGenerateZipLogs(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(File(app.cacheDir, "dwilen5.zip").exists())
    }

    @Test
    fun theDailyBeacon_queuedByTheServicesJobManager_isMadeFromTheDeviceAndUploaded() {
        DwilenSTestSdk.init(activatedComKey = "comkey-1", loggedIn = true)
        val service = Robolectric.buildService(DwilenSService::class.java).create()
        // the job manager's daily beacon job, then its upload job, run one after the other as it runs them
        val listener = object : JobListener {
            override fun didSuccess(job: Job) {}
            override fun didFail(job: Job, error: Throwable) = throw error
        }
        listOf(beaconMakerJob, filesUploadJob).forEach { it.startJob(listener) }
        service.destroy()

        val (name, beacon) = DwilenSTestSdk.uploads("comkey-1").entries.single()
        assertTrue(name.startsWith("beacon_") && String(beacon).contains("DAILY") && String(beacon).contains("PAIRED"))
    }

    @Test
    fun aBeaconMadeForAReason_onTheDayOfTheDailyBeacon_keepsItsOwnFile_andLeavesTheDailyOneItsOwn() {
        val app = DwilenSTestSdk.init(activatedComKey = "comkey-1")
        val listener = object : JobListener {
            override fun didSuccess(job: Job) {}
            override fun didFail(job: Job, error: Throwable) = throw error
        }
        BeaconDailyMakerJob(app).startJob(listener)
        BeaconMakerJob(app).apply { generationReason = BeaconGenerationReason.FORCED }.startJob(listener)

        val beacons = Beacon.BeaconDao().allBeacons
        assertEquals(2, beacons.map { it.path }.distinct().size)
        beacons.forEach { assertTrue(File(it.path).readText().contains(it.generationReason.name)) }
    }
}
