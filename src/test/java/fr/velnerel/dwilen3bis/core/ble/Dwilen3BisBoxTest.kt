package fr.velnerel.dwilen3bis.core.ble

import android.bluetooth.BluetoothDevice
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3bis.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3bis.core.api.DwilenScanner
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.job.DwilenUploadTripsWorker
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import stubhost.rest.RestServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors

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

    /** The service's TaskManager on the paired box until the trip is downloaded; the downloaded file. */
    private fun downloadTrip(): DwilenFile {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        box.bonded = true
        BoxHost.install(Dwilen3Box(box))
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = box.mac, comKey = box.comkey, name = box.name, paired = true)) } }
        val tm = TaskManager(app, box.mac, {}, {}, {}, {}, {})
        tm.start()
        fun toUpload() = RealmHolder.libraryRealm.use { it.copyFromRealm(DwilenFile.getFilesToUpload(it, box.mac)) }
        try {
            await { toUpload().isNotEmpty() && DwilenDevice.paired?.monitoringData?.state != null }
        } finally {
            tm.stop()
        }
        return toUpload().single()
    }

    @Test fun `task manager reads the box info, lists its files and downloads the trip`() {
        val file = downloadTrip()
        val device = DwilenDevice.paired!!
        assertEquals("3.4.0", device.appVersion)
        assertEquals("T0000011", file.fileName)
        assertArrayEquals(trip, file.getFile(RuntimeEnvironment.getApplication())!!.readBytes())
    }

    @Test fun `upload worker sends the downloaded trip to the server`() {
        val file = downloadTrip()
        val token = login()
        Dwilen3BisApi.init(RuntimeEnvironment.getApplication(), object : DwilenConfigurationProvider by Dwilen3BisTestSetup.provider {
            override val token = token
        })
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), null, null, null, null)
        assertEquals(ListenableWorker.Result.success(), DwilenUploadTripsWorker(RuntimeEnvironment.getApplication(), params).doWork())
        val names = JsonParser.parseString(String(server("devices/${box.comkey}/trips"))) as JsonArray
        val name = names.single().asJsonObject.get("name").asString
        assert(name.startsWith(file.fileName))
        assertArrayEquals(trip, server("devices/${box.comkey}/trips/$name"))
        assertEquals(0, RealmHolder.libraryRealm.use { DwilenFile.getFilesToUpload(it, box.mac).size })
    }

    private fun login(): String {
        RestServer.start()
        fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
        val body = """{"login":"${sha256("DRIVER@EXAMPLE.COM")}","password":"${sha256("Secret123")}"}"""
        return JsonParser.parseString(String(server("login", body))).asJsonObject.get("token").asString
    }

    private fun server(path: String, body: String? = null): ByteArray =
        (URL("https://trips.service.example/$path").openConnection() as HttpURLConnection).run {
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            inputStream.use { it.readBytes() }
        }
}
