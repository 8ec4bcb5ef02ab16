package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private val uniqueNames = listOf("DW3DwilenBeaconMakerJob", "DW3DwilenPlatformDownload", "Dwilen3FileUploadWorker")

    @Before
    fun setUp() = startLibrary(app)

    private fun state(name: String): WorkInfo.State? =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().firstOrNull()?.state

    /** The worker manager checks on its own thread. */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            idleMain()
            Thread.sleep(50)
        }
    }

    @Test
    fun pairingSchedulesTheWorkersAndUnpairingCancelsThemByTheirNames() {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")
        Dwilen3Api.Device.addDevice(device, "123456")
        Dwilen3Api.Device.pairDevice(app, device.address)
        waitFor { uniqueNames.all { state(it) == WorkInfo.State.ENQUEUED } }
        assertEquals(uniqueNames.map { WorkInfo.State.ENQUEUED }, uniqueNames.map { state(it) })

        Dwilen3Api.Device.unpairDevice(app)
        waitFor { uniqueNames.all { state(it) == WorkInfo.State.CANCELLED } }
        assertEquals(uniqueNames.map { WorkInfo.State.CANCELLED }, uniqueNames.map { state(it) })
    }
}
