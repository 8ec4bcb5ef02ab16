package fr.velnerel.dwilen3bis.core.job

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.workDataOf
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenEphemerid
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.file.CacheUtils
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/** The workers Dwilen3BisApi schedules for the paired box, against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class Dwilen3BisWorkersTest {

    private val mac = "C0:FF:EE:00:00:01"
    private val comKey = "0123456789ABCDEF"

    @After fun after() {
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    private fun pairedBox(appVersion: String = "4.120.0") = RealmHolder.libraryRealm.use { r ->
        r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = mac, comKey = comKey, name = "Dwilen-0001", appVersion = appVersion, paired = true)) }
    }

    private fun storedBeacons() = RealmHolder.libraryRealm.use { DwilenDevice.getPaired(it)!!.storedBeacons.size }

    @Test fun `beacon maker stores the daily beacon and the beacon upload worker sends it`() {
        val app = Dwilen3BisTestSetup.loggedInApplication()
        pairedBox()

        assertEquals(ListenableWorker.Result.success(), DwilenBeaconMakerWorker(app, Dwilen3BisTestSetup.workerParams()).doWork())
        assertEquals(1, storedBeacons())
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(DwilenBeaconUploadWorker.TAG).get().isNotEmpty())

        assertEquals(ListenableWorker.Result.success(), DwilenBeaconUploadWorker(app, Dwilen3BisTestSetup.workerParams()).doWork())
        assertTrue(Dwilen3BisTestSetup.uploaded(comKey).single().startsWith(DwilenBeaconMakerWorker.BEACON))
        assertEquals(0, storedBeacons())
    }

    @Test fun `platform download worker fetches the new firmware and the ephemeris`() {
        val app = Dwilen3BisTestSetup.loggedInApplication()
        pairedBox(appVersion = "3.4.0")

        val result = DwilenPlatformDownloadWorker(app, Dwilen3BisTestSetup.workerParams()).createWork().test()
        val end = System.currentTimeMillis() + 30_000
        while (result.valueCount() == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        result.assertValue(ListenableWorker.Result.success())
        RealmHolder.libraryRealm.use {
            assertEquals(DwilenFirmware.STATE.TO_UPLOAD.ordinal, DwilenFirmware.findForDwilenId(it, mac)!!.state)
            assertEquals(DwilenEphemerid.STATE.TO_UPLOAD.ordinal, it.where(DwilenEphemerid::class.java).findFirst()!!.state)
        }
        assertEquals("DWILEN3 FIRMWARE 4.120.0", ZipFile(FirmwareUtils.getFirmware(app, "dwilen3-4.120.0.zip")!!).use { String(it.getInputStream(it.getEntry("fw.bin")).readBytes()) })
    }

    @Test fun `file upload worker sends the log zip`() {
        val app = Dwilen3BisTestSetup.loggedInApplication()
        pairedBox()
        File(RealmHolder.dwilen3configuration.path).writeText("realm")   // the database file Realm keeps on a device (the stand-in keeps none)
        val zip = Dwilen3BisApi.Beacon.generateLogZip(app, reason = BeaconGenerationReason.FORCED)

        val params = Dwilen3BisTestSetup.workerParams(workDataOf(DwilenUploadFileWorker.PATH_FILE_LOG_TO_UPLOAD to zip.path))
        assertEquals(ListenableWorker.Result.success(), DwilenUploadFileWorker(app, params).doWork())
        assertTrue(Dwilen3BisTestSetup.uploaded(comKey).single().startsWith(zip.nameWithoutExtension))
    }

    @Test fun `file upload worker counts a log zip the server already has as sent`() {
        val app = Dwilen3BisTestSetup.loggedInApplication()
        pairedBox()
        File(RealmHolder.dwilen3configuration.path).writeText("realm")
        val zip = Dwilen3BisApi.Beacon.generateLogZip(app, reason = BeaconGenerationReason.FORCED)
        val params = workDataOf(DwilenUploadFileWorker.PATH_FILE_LOG_TO_UPLOAD to zip.path)
        assertEquals(ListenableWorker.Result.success(), DwilenUploadFileWorker(app, Dwilen3BisTestSetup.workerParams(params)).doWork())

        assertEquals(ListenableWorker.Result.success(), DwilenUploadFileWorker(app, Dwilen3BisTestSetup.workerParams(params)).doWork())
    }

    @Test fun `trip upload worker sends a trip whose recorded size is zero`() {
        val app = Dwilen3BisTestSetup.loggedInApplication()
        pairedBox()
        File(CacheUtils.getTripFolder(app), "T0000012").writeBytes(ByteArray(0))
        RealmHolder.libraryRealm.use { r ->
            r.executeTransaction { it.insertOrUpdate(DwilenFile.createFrom(fileName = "T0000012", dwilenId = mac, status = DwilenFile.STATUS.UP.ordinal)) }
        }

        assertEquals(ListenableWorker.Result.success(), DwilenUploadTripsWorker(app, Dwilen3BisTestSetup.workerParams()).doWork())
        assertTrue(Dwilen3BisTestSetup.uploaded(comKey).single().startsWith("T0000012"))
    }

    @Test fun `update check for an id with no stored device completes`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()

        val check = FirmwareUtils.checkUpdate(app, mac).test()
        check.awaitTerminalEvent(5, TimeUnit.SECONDS)
        check.assertComplete()
    }
}
