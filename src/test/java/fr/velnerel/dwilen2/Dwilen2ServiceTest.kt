package fr.velnerel.dwilen2

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.github.florent37.application.provider.ApplicationProvider
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.DwilenService
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.ui.activity.ActivityDwilen2Pairing
import io.realm.Realm
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen2Box
import stubhost.box.ShadowBoxDevice

/** DwilenService and the pairing screen against the Dwilen2 box stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBoxDevice::class])
class Dwilen2ServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val box = BoxState().apply { name = "dwilen-C0FFEE000001"; bonded = true }

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor { }.build())
        Realm.init(app)
        Robolectric.setupContentProvider(ApplicationProvider::class.java)
        for (realm in listOf(RealmHolder.important, RealmHolder.removable)) realm.use { it.executeTransaction { r -> r.deleteAll() } }
        BoxHost.install(Dwilen2Box(box))
    }

    private var service: org.robolectric.android.controller.ServiceController<DwilenService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        BoxHost.uninstall()
    }

    private fun startService(start: () -> Unit) {
        DwilenDeviceR(BoxHost.device()).apply { fw_version = "4.10.0.1" }.pair("123456", DwilenDeviceR.PAIRMETHOD.QR_CODE)
        Dwilen2Api.init(app, Dwilen2Test.Provider)
        start()
        service = Robolectric.buildService(DwilenService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    private fun runUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun service_readsDeviceInfo_listsFiles_andDownloadsATrip() {
        box.files["00000001.rp"] = ByteArray(3000) { it.toByte() }
        startService { Dwilen2Api.Service.startServiceAppInBackground(app) }
        fun trip() = RealmHolder.removable.use { it.where(DwilenFileR::class.java).findFirst() }
        runUntil { trip()?.status == DwilenFileR.STATUS.UP.ordinal }

        assertEquals("1.2.3.4", Dwilen2Api.Device.pairedDevice?.nrf_version)
        assertEquals("OBU0001", Dwilen2Api.Device.pairedDevice?.obuId)
        assertEquals(DwilenFileR.STATUS.UP.ordinal, trip()?.status)
        assertTrue(File(app.filesDir, "file/00000001.rp").readBytes().contentEquals(box.files["00000001.rp"]))
    }

    @Test
    fun service_savesTheFileListing_ofA10xBox() {
        // 10.x firmware: the listing ends on the 300 ms timer, not on a last split number
        box.version = "10.5.0.1"
        box.files["00000001.rp"] = ByteArray(3000) { it.toByte() }
        startService { Dwilen2Api.Service.startServiceAppInBackground(app) }
        fun trip() = RealmHolder.removable.use { it.where(DwilenFileR::class.java).findFirst() }
        runUntil { trip()?.status == DwilenFileR.STATUS.UP.ordinal }

        assertEquals(DwilenFileR.STATUS.UP.ordinal, trip()?.status)
    }

    @Test
    fun service_uploadsFirmware() {
        // two 1024-byte blocks; the box asks for block 1, then the CRC block, then no more
        val firmware = ByteArray(1410) { (it * 7).toByte() } + "DWILEN2 FIRMWARE 4.20.0.0".toByteArray()
        startService {
            File(app.filesDir, "updates").mkdirs()
            File(app.filesDir, "updates/firmware_4.20.0.0.bin").writeBytes(firmware)
            RealmHolder.important.use {
                it.executeTransaction { r -> r.insertOrUpdate(DwilenFirmware("C0FFEE000001", "4.20.0.0", "prod", DwilenFirmware.STATE.TO_UPLOAD)) }
            }
            Dwilen2Api.Service.startServiceAppInBackground(app)
        }
        runUntil { box.received.containsKey("firmware.bin") }

        assertTrue(firmware.contentEquals(box.received["firmware.bin"]))
        assertEquals("4.20.0.0", box.version)
    }

    @Test
    fun service_pausesTheBox() {
        startService { Dwilen2Api.Service.startSleepFromAppForeground(app, 2) }
        runUntil { box.received.containsKey("break.zzz") }

        assertEquals("2", box.received["break.zzz"]?.let { String(it).trim { c -> c.code == 0 } })
    }

    @Test
    fun service_stopsItself_onStickyRestartWithoutPairedDevice() {
        Dwilen2Api.init(app, Dwilen2Test.Provider)
        service = Robolectric.buildService(DwilenService::class.java).create()
        // a sticky restart hands the service a null intent
        service!!.get().onStartCommand(null, 0, 1)

        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun pairingScreen_findsTheScannedBox_andPairsIt() {
        Dwilen2Api.init(app, Dwilen2Test.Provider)
        val intent = Intent(app, ActivityDwilen2Pairing::class.java).putExtra("KEY_DWILEN_PIN", "123456").putExtra("KEY_DWILEN_NAME", "C0FFEE000001")
        Robolectric.buildActivity(ActivityDwilen2Pairing::class.java, intent).setup()
        runUntil { Dwilen2Api.Device.hasPairedDevice() }

        assertEquals("C0:FF:EE:00:00:01", Dwilen2Api.Device.pairedDevice?.macAddress)
        val started = generateSequence { shadowOf(app).nextStartedService }.last()
        assertTrue(started.getBooleanExtra("KEY_UPDATE_ONLY", false))
    }
}
