package fr.velnerel.dwilen2

import android.Manifest
import android.app.Application
import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.github.florent37.application.provider.ApplicationProvider
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon
import fr.velnerel.dwilen2.core.lib.background.job.DwilenBeaconMakerWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenBeaconUploadWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenPlatformDownloadWorker
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.log.FileLogger
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenManual
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.feature.settings.view.ActivityDwilen2Settings
import fr.velnerel.dwilen2.ui.feature.settings.view.FragmentDwilen2Settings
import fr.velnerel.dwilen2.ui.fragment.FragmentDwilenScanPermission
import fr.velnerel.dwilen2.ui.fragment.FragmentEnableBluetooth
import fr.velnerel.dwilen2.ui.fragment.FragmentPermissionBluetooth
import io.realm.Realm
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.job.DwilenPlatformUploadWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenUploadFileWorker
import java.security.MessageDigest
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import fr.velnerel.dwilen2.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen2.ui.dialog.pause.PauseViewItem
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen2.core.lib.background.communication.Dictionnary
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubhost.rest.RestServer

@RunWith(RobolectricTestRunner::class)
class Dwilen2Test {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }

    object Provider : DwilenConfigurationProvider {
        override fun getAppName(context: Context) = "Ideal Tester"
        override fun getNotification(context: Context, trying: Boolean, deviceName: String): Notification =
            NotificationCompat.Builder(context, "dw2").setSmallIcon(R.drawable.ic_notif_dw2).build()
        override fun getLogin() = "driver@example.test"
        var signedToken = ""
        override fun getToken() = signedToken
        override fun getSupportLibraryVersion() = "1.0"
    }

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        // Workers are run by the tests themselves, never by WorkManager.
        WorkManager.initialize(app, Configuration.Builder().setExecutor { }.build())
        Realm.init(app)
        Robolectric.setupContentProvider(ApplicationProvider::class.java)
        // RealmHolder keeps its configurations for the whole run: start each test empty
        for (realm in listOf(RealmHolder.important, RealmHolder.removable)) realm.use { it.executeTransaction { r -> r.deleteAll() } }
    }

    private fun pairDevice(obuId: String = "OBU00009", firmware: String = "13.100.0.0"): DwilenDeviceR {
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01")
        shadowOf(remote).setName("dwilen-AABBCCDDEE01")
        val device = DwilenDeviceR(remote)
        device.obuId = obuId
        device.fw_version = firmware
        device.pair("123456", DwilenDeviceR.PAIRMETHOD.QR_CODE)
        return device
    }

    private fun uniqueWork(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    private fun <W : Worker> worker(type: Class<W>, data: Data = Data.EMPTY): W =
        type.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(
            app,
            WorkerParameters(
                UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
                WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
            ),
        )

    /** Signs in on the REST stand-in, as the app does before the library uploads. */
    private fun signIn() {
        RestServer.start()
        fun sha(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        val body = RequestBody.create(MediaType.parse("application/json"), """{"login":"${sha("DRIVER@EXAMPLE.COM")}","password":"${sha("Secret123")}"}""")
        val answer = OkHttpClient().newCall(Request.Builder().url("https://gateway.service.example/login").post(body).build()).execute().body()!!.string()
        Provider.signedToken = Regex("\"token\":\"([^\"]+)").find(answer)!!.groupValues[1]
    }

    private fun beacons() = RealmHolder.removable.use { it.where(DwilenBeacon::class.java).findAll().size }

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Test
    fun init_buildsDi_logs_schedulesTasksForPairedDevice_andQueuesAppUpdateBeacon() {
        pairDevice()
        Dwilen2Api.init(app, Provider)

        assertNotNull(Dwilen2Api.Injection.instance<androidx.lifecycle.LifecycleObserver>())
        assertTrue(File(FileLogger.getLogDirectory(app), "dwilen-log-latest.log").exists())
        assertEquals(1, uniqueWork("DwilenBeaconMakerJob").size)
        assertEquals(461, PreferenceManager.getInt(app, PreferenceConstants.KEY_BUILD_VERSION, 0))
        // first start of this build: an APP_UPDATE beacon waits for upload
        assertEquals(1, beacons())
        assertEquals(1, uniqueWork("DwilenBeaconUploadJob").size)
    }

    @Test
    fun startPairingProcess_opensCameraScreen_askingForThePermission() {
        Dwilen2Api.init(app, Provider)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Dwilen2Api.Ui.startPairingProcess(host, object : Dwilen2Api.Ui.PairingCallback {
            override fun onDwilenPaired(poContext: Context) {}
            override fun onDwilenPairingError(poContext: Context) {}
            override fun onAskForSupport(poContext: Context) {}
            override fun onCancelled(poContext: Context) {}
            override fun onDwilenUnpaired() {}
        })
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ActivityDwilenCamera::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ActivityDwilenCamera::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentDwilenScanPermission)
    }

    @Test
    fun manualPin_acceptsSixDigits_refusesAnythingElse() {
        Dwilen2Api.init(app, Provider)
        val activity = Robolectric.buildActivity(ActivityDwilenManual::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pin = activity.findViewById<EditText>(R.id.editTextPinCode)
        val next = activity.findViewById<Button>(R.id.buttonDwilenNext)

        for (wrong in listOf("12345", "1234567", "12a456", "")) {
            pin.setText(wrong)
            next.performClick()
            assertNull(wrong, shadowOf(activity).nextStartedActivity)
        }

        pin.setText("123456")
        next.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, started.component?.className)
        assertEquals("123456", started.getStringExtra("KEY_DWILEN_PIN"))
    }

    @Test
    fun authorizationWizard_showsFirstUnmetStep() {
        Dwilen2Api.init(app, Provider)
        val controller = Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity: AppCompatActivity = controller.get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentPermissionBluetooth)

        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        (activity as AuthorizationActivity).refreshScreen()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_framelayout) is FragmentEnableBluetooth)
    }

    @Test
    fun settings_showDeviceState_andRunWifiOnly_pause_removeDevice() {
        pairDevice()
        Dwilen2Api.init(app, Provider)
        val activity = Robolectric.buildActivity(ActivityDwilen2Settings::class.java, Dwilen2Api.Ui.getSettingsIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.info_subtitle).text.contains("13.100.0.0"))

        activity.findViewById<android.view.View>(R.id.wifi_only_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Dwilen2Api.Settings.isWifiOnly(app))

        // firmware below 13.196: pause is not offered
        activity.findViewById<android.view.View>(R.id.incognito_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())

        activity.findViewById<android.view.View>(R.id.settings_remove_device).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Dwilen2Api.Device.hasPairedDevice())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun setWifiOnly_givesTheEnqueuedPlatformDownloadTheNewNetworkConstraint() {
        pairDevice()
        Dwilen2Api.init(app, Provider)
        Dwilen2Api.Settings.setWifiOnly(app, true)

        val work = uniqueWork("DwilenPlatformDownload").single { !it.state.isFinished }
        var network: NetworkType? = null
        // Room refuses queries on the main thread
        kotlin.concurrent.thread { network = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString()).constraints.requiredNetworkType }.join()
        assertEquals(NetworkType.UNMETERED, network)
    }

    @Test
    fun platformDownload_fetchesFirmwareFromUpdateServer() {
        RestServer.start()
        pairDevice()
        Dwilen2Api.init(app, Provider)

        DwilenPlatformDownloadWorker.checkUpdate(app)

        assertTrue(File(app.filesDir, "updates/firmware_13.200.0.0.bin").exists())
        val state = RealmHolder.important.use { DwilenFirmware.findForDwilenId(it, "AABBCCDDEE01")?.state }
        assertEquals(DwilenFirmware.STATE.TO_UPLOAD.ordinal, state)
    }

    @Test
    fun beaconMaker_storesDailyBeacon_andBeaconUploadSendsIt() {
        signIn()
        pairDevice()
        Dwilen2Api.init(app, Provider)
        val before = beacons()

        worker(DwilenBeaconMakerWorker::class.java).doWork()
        assertEquals(before + 1, beacons())

        assertEquals(Result.success(), worker(DwilenBeaconUploadWorker::class.java).doWork())
        assertEquals(0, beacons())
    }

    @Test
    fun platformUpload_sendsFilesInUpState() {
        signIn()
        pairDevice()
        Dwilen2Api.init(app, Provider)
        val trip = DwilenFileR("AABBCCDDEE01", "00000001.rp", 0, System.currentTimeMillis())
        trip.status = DwilenFileR.STATUS.UP.ordinal
        File(app.filesDir, "file").mkdirs()
        File(app.filesDir, "file/00000001.rp").writeText("TRIP DATA")
        RealmHolder.removable.use { it.executeTransaction { r -> r.insertOrUpdate(trip) } }

        assertEquals(Result.success(), worker(DwilenPlatformUploadWorker::class.java).doWork())
        val stored = RealmHolder.removable.use { it.where(DwilenFileR::class.java).findFirst()!!.status }
        assertEquals(DwilenFileR.STATUS.RM.ordinal, stored)
        assertFalse(File(app.filesDir, "file/00000001.rp").exists())
    }

    @Test
    fun logZip_isBuiltAndUploaded() {
        signIn()
        pairDevice()
        Dwilen2Api.init(app, Provider)
        // the Realm stand-in keeps its data in memory: give the zip the database files Realm would have
        for (path in listOf(RealmHolder.importantConfiguration.path, RealmHolder.removableConfiguration.path)) {
            File(path).apply { parentFile!!.mkdirs() }.writeText("realm")
        }

        val zip = Dwilen2Api.generateLogZip(app, BeaconGenerationReason.FORCED)
        assertTrue(zip.length() > 0)
        val upload = { worker(DwilenUploadFileWorker::class.java, workDataOf("PATH_FILE_LOG_TO_UPLOAD" to zip.absolutePath)).doWork() }
        // a refused upload (token not accepted) is tried again later
        val token = Provider.signedToken
        Provider.signedToken = "expired"
        assertEquals(Result.retry(), upload())
        Provider.signedToken = token
        val sameZip = zip.copyTo(File(app.cacheDir, "again/${zip.name}"))
        assertEquals(Result.success(), upload())
        // the server already has this zip: its 409 ends the work, and the copy is not kept for a retry
        assertEquals(Result.success(), worker(DwilenUploadFileWorker::class.java, workDataOf("PATH_FILE_LOG_TO_UPLOAD" to sameZip.absolutePath)).doWork())
        assertFalse(sameZip.exists())
    }

    @Test
    fun packetFrame_escapesTheMarker_comesBackInPieces_andChecksCrc() {
        val wire = Dictionnary.Packets.openFile("firmware.bin".toByteArray(), 0x23L, 'W').export()
        assertEquals(0x23, wire[0].toInt())
        assertFalse(wire.drop(1).contains(0x23.toByte()))

        var received: Packet? = null
        for (piece in wire.toList().chunked(20)) received = Packet.handleNotificationBytes(received, piece.toByteArray())
        assertTrue(received!!.isComplete && received.checkCRC())
        assertEquals(0x23, ByteUtilities.toInt(received.payload().data(12, 4)))
        // a 33-byte payload makes the size byte 0x23, which is escaped like any other
        var sized: Packet? = null
        for (piece in Packet.Builder().payload(ByteArray(33) { it.toByte() }).create().export().toList().chunked(20)) {
            sized = Packet.handleNotificationBytes(sized, piece.toByteArray())
        }
        assertTrue(sized!!.isComplete && sized.checkCRC())
        // CRC-16/CCITT check value: the block checksum the box sends with each 1024-byte block
        assertEquals("29B1", ByteUtilities.byteArrayToHexString(ByteUtilities.CRC16("123456789".toByteArray())))
    }

    @Test
    fun settings_forceSync_bluetooth_support_updateCheck_andPauseDurations() {
        signIn()
        pairDevice(firmware = "13.196.0.0")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Dwilen2Api.init(app, Provider)
        var supportAsked = false
        RxNotificationReceiver(app).subscribe { if (it == RxNotificationReceiver.NotificationType.OPEN_SUPPORT) supportAsked = true }
        val activity = Robolectric.buildActivity(ActivityDwilen2Settings::class.java, Dwilen2Api.Ui.getSettingsIntent(app)).setup().get()
        fun click(id: Int) {
            activity.findViewById<android.view.View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // each row's first view is the word naming what it sets
        mapOf(R.id.incognito_container to R.string.dwilen_incognito_mode_title, R.id.wifi_only_container to R.string.dwilen_settings_wifi_only,
            R.id.bluetooth_container to R.string.dwilen_settings_bluetooth, R.id.check_update_container to R.string.button_label_check_update,
            R.id.support_container to R.string.login_contact_support).forEach { (row, word) ->
            assertEquals(activity.getString(word), (activity.findViewById<android.view.ViewGroup>(row).getChildAt(0) as TextView).text.toString())
        }

        PreferenceManager.set(app, PreferenceConstants.KEY_LAST_UPLOAD, 5L)
        click(R.id.forceTripsSyncContainer)
        assertEquals(0L, PreferenceManager.getLong(app, PreferenceConstants.KEY_LAST_UPLOAD, -1))
        assertEquals(1, uniqueWork("DwilenPlatformUpload").size)

        click(R.id.bluetooth_container)
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled)

        click(R.id.support_container)
        assertTrue(supportAsked)

        click(R.id.check_update_container)
        val firmware = File(app.filesDir, "updates/firmware_13.200.0.0.bin")
        for (i in 0 until 100) if (!firmware.exists()) Thread.sleep(50)
        assertTrue(firmware.exists())

        click(R.id.incognito_container)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogIncognito>().single()
        sheet.onPauseSelectedListener(PauseViewItem(durationDesc = "4h", duration = 4))
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(4, started.getIntExtra("KEY_PAUSE_TIME", 0))
    }

    @Test
    fun pauseSheet_openWhenTheScreenIsRotated_closesWithoutACrash() {
        Dwilen2Api.init(app, Provider)
        val controller = Robolectric.buildActivity(ActivityDwilen2Settings::class.java, Dwilen2Api.Ui.getSettingsIntent(app)).setup()
        val screen = controller.get().supportFragmentManager.fragments.filterIsInstance<FragmentDwilen2Settings>().single()
        BottomSheetDialogIncognito(screen).show(controller.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Rebuilt without the screen as its listener, nobody would get its answer
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is BottomSheetDialogIncognito })
    }
}
