package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothDevice
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3.core.api.DwilenScanner
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenEphemerid
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import fr.velnerel.dwilen3.core.service.DwilenService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import java.io.File
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BoxTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startLibrary(app)

    @After
    fun tearDown() = BoxHost.uninstall()

    /** The box answers from its radio thread; callbacks land on the main looper. */
    private fun waitFor(ms: Long = 20_000, what: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!what() && System.currentTimeMillis() < end) {
            idleMain()
            Thread.sleep(20)
        }
    }

    private fun <T> await(f: Future<T>): T = f.also { waitFor { it.isDone } }.get(1, TimeUnit.MILLISECONDS)

    @Test
    fun pairingScansBondsWithThePinAndChecksTheType() {
        val st = BoxState()
        BoxHost.install(Dwilen3Box(st))
        val device = await(DwilenScanner.startScan().filter { it.address == st.mac }.firstOrError().toFuture())
        // As the pairing screen chains them
        val isDwilen3 = DwilenConnectionChecker.pairProcess(app, device.address).delay(500, TimeUnit.MILLISECONDS)
            .andThen(DwilenConnectionChecker.assertTargetIsDwilen3Type(device)).firstOrError().toFuture()
        assertTrue(await(isDwilen3))
        assertEquals(BluetoothDevice.BOND_BONDED, device.bondState)
        assertTrue("pin ok" in st.log)
    }

    @Test
    fun serviceListsDownloadsUploadsEphemerisAndDeletes() {
        val trip = ByteArray(500) { it.toByte() }
        val st = BoxState().apply { bonded = true; currentTrip = 5; files["T0000010"] = ByteArray(50); files["T0000011"] = trip }
        BoxHost.install(Dwilen3Box(st))
        Dwilen3Api.Device.addDevice(BoxHost.device(), st.pin)
        Dwilen3Api.Device.pairDevice(app, st.mac)
        File(app.filesDir, EphemerideRepository.EPHEMERIDE_DIRECTORY + "ephemerid_last").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300) { 7 }) }
        val realm = Dwilen3Api.Injection.instance<RealmDataSource>()
        realm.writeInRealm {
            copyToRealmOrUpdate(DwilenEphemerid("eph", "ephemerid_last", DwilenEphemerid.STATE.TO_UPLOAD.ordinal))
            copyToRealmOrUpdate(DwilenFile("${st.mac}_T0000010", "T0000010", st.mac, 50, status = DwilenFile.STATUS.RM.ordinal))
        }
        val service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)

        fun file(name: String) = realm.readInRealm { r -> DwilenFile.getFromRealm(r, st.mac, name)?.let { r.copyFromRealm(it) } }
        waitFor(30_000) { file("T0000011")?.statusEnum == DwilenFile.STATUS.UP && st.received.isNotEmpty() }
        service.destroy()

        assertTrue(st.log.any { it.startsWith("write 1302") })
        assertArrayEquals(trip, file("T0000011")!!.getFile(app)!!.readBytes())
        assertEquals(DwilenFile.STATUS.AR, file("T0000010")!!.statusEnum)
        assertEquals(listOf("T0000011"), st.files.keys.toList())
        assertArrayEquals(ByteArray(300) { 7 }, st.received.values.single())
    }
}
