package fr.velnerel.dwilen3bis.core.ble

import android.bluetooth.BluetoothDevice
import android.os.Looper
import androidx.work.ListenableWorker
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3bis.core.api.DwilenScanner
import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenEphemerid
import fr.velnerel.dwilen3bis.core.file.CacheUtils
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.job.DwilenUploadTripsWorker
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.service.DwilenService
import io.realm.kotlin.isManaged
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import stubhost.box.Link
import java.io.File
import java.util.UUID

/** The jobs the box takes part in: pairing, the service's task cycle, and the upload of what it downloaded. */
@RunWith(RobolectricTestRunner::class)
class Dwilen3BisBoxTest {

    private val trip = ByteArray(500) { it.toByte() }
    private val box = BoxState().apply { version = "3.4.0"; hardware = "C2"; files["T0000011"] = trip }

    @After fun after() {
        BoxHost.uninstall()
        // The library's Realm outlives the test: the next test starts with no device and no file.
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        check(done())
    }

    @Test fun `pairing scans the box, bonds with the PIN and stores the PIN`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        BoxHost.install(Dwilen3Box(box))
        var found: BluetoothDevice? = null
        val scan = DwilenScanner.startScan { found = found ?: it.firstOrNull { d -> d.name?.contains(box.name) == true } }
        await { found != null }
        scan.dispose()
        val paired = DwilenConnectionChecker.pairProcess(app, found!!.address, box.pin).toSingleDefault(true).toFuture()
        await { paired.isDone }
        assertEquals(true, paired.get())
        assertEquals(BluetoothDevice.BOND_BONDED, found!!.bondState)
        Dwilen3BisApi.Device.addDevice(found!!, box.pin)
        Dwilen3BisApi.Device.pairDevice(app, found!!.address)
        assertEquals(box.pin, DwilenDevice.paired?.pinCode)
    }

    @Test fun `pairing a box that is already bonded removes the bond and bonds again`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        box.bonded = true
        BoxHost.install(Dwilen3Box(box))
        val device = BoxHost.device()
        val paired = DwilenConnectionChecker.pairProcess(app, device.address, box.pin).toSingleDefault(true).toFuture()
        await { paired.isDone }
        assertEquals(true, paired.get())
        assertEquals(BluetoothDevice.BOND_BONDED, device.bondState)
    }

    /** DwilenService, started as the app starts it, on the paired box until the trip is downloaded; the downloaded file. */
    private fun downloadTrip(): DwilenFile {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        box.bonded = true
        BoxHost.install(Dwilen3Box(box))
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = box.mac, comKey = box.comkey, name = box.name, paired = true)) } }
        Dwilen3BisApi.Service.startServiceAppInBackground(app)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DwilenService::class.java.name }
        val service = Robolectric.buildService(DwilenService::class.java, started).create().startCommand(0, 1)
        fun toUpload() = RealmHolder.libraryRealm.use { it.copyFromRealm(DwilenFile.getFilesToUpload(it, box.mac)) }
        try {
            await { toUpload().isNotEmpty() && DwilenDevice.paired?.monitoringData?.state != null }
        } finally {
            service.destroy()
        }
        return toUpload().single()
    }

    @Test fun `files to download outlive the realm they were read in`() {
        Dwilen3BisTestSetup.initialisedApplication()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenFile.createFrom("T0000012", box.mac)) } }
        // The realm is closed on return; a device throws on any access to files still managed by it.
        val files = DwilenFile.getFilesToDownload(box.mac)
        assertEquals(listOf("T0000012"), files.map { it.fileName })
        assertFalse(files.single().isManaged())
    }

    @Test fun `service's task manager reads the box info, lists its files and downloads the trip`() {
        val file = downloadTrip()
        val device = DwilenDevice.paired!!
        assertEquals("3.4.0", device.appVersion)
        assertEquals("T0000011", file.fileName)
        assertArrayEquals(trip, file.getFile(RuntimeEnvironment.getApplication())!!.readBytes())
    }

    @Test fun `service makes a locked beacon for a box found locked`() {
        box.tripState = 12 // LOCKED
        downloadTrip()
        assert(RealmHolder.libraryRealm.use { r -> r.where(StoredBeacon::class.java).findAll().any { "\"LOCKED_DEVICE\"" in it.beacon } })
    }

    @Test fun `service sends the ephemeris chunks the box asks for from a later chunk`() {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        val eph = ByteArray(300) { (it * 7).toByte() }
        File(CacheUtils.getEphemeridFolder(app), "eph.ubx").writeBytes(eph)
        val written = mutableListOf<ByteArray>()
        box.bonded = true
        box.currentTrip = 5
        // The box resumes: it asks from chunk 2 to the end, and every write on 1305 (the FileInfo first) is kept
        BoxHost.install(object : Dwilen3Box(box) {
            override fun fileRequest(name: String, chunk: Int, count: Int) = super.fileRequest(name, 2, count - 2)
            override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
                if (uuid == long("1305")) synchronized(written) { written += value }
                super.onWrite(link, uuid, value)
            }
        })
        RealmHolder.libraryRealm.use { r -> r.executeTransaction {
            it.insertOrUpdate(DwilenDevice(id = box.mac, comKey = box.comkey, name = box.name, paired = true))
            it.insertOrUpdate(DwilenEphemerid(id = "eph", filename = "eph.ubx", state = DwilenEphemerid.STATE.TO_UPLOAD.ordinal))
        } }
        Dwilen3BisApi.Service.startServiceAppInBackground(app)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == DwilenService::class.java.name }
        val service = Robolectric.buildService(DwilenService::class.java, started).create().startCommand(0, 1)
        fun sent() = synchronized(written) { written.drop(1).fold(ByteArray(0)) { a, b -> a + b } }
        try {
            await { RealmHolder.libraryRealm.use { it.where(DwilenEphemerid::class.java).findFirst()!!.state } == DwilenEphemerid.STATE.DONE.ordinal }
            await { sent().size >= 300 - 2 * 23 }
        } finally {
            service.destroy()
        }
        assertArrayEquals(eph.copyOfRange(2 * 23, 300), sent())
    }

    @Test fun `upload worker sends the downloaded trip to the server`() {
        val file = downloadTrip()
        val app = Dwilen3BisTestSetup.loggedInApplication()
        assertEquals(ListenableWorker.Result.success(), DwilenUploadTripsWorker(app, Dwilen3BisTestSetup.workerParams()).doWork())
        val name = Dwilen3BisTestSetup.uploaded(box.comkey).single()
        assert(name.startsWith(file.fileName))
        assertArrayEquals(trip, Dwilen3BisTestSetup.server("devices/${box.comkey}/trips/$name"))
        assertEquals(0, RealmHolder.libraryRealm.use { DwilenFile.getFilesToUpload(it, box.mac).size })
    }
}
