package fr.velnerel.dwilen3bis.core.api

import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class Dwilen3BisApiTest {

    @Test
    fun init_recordsTheAppUpdateAndOpensTheApi() {
        val application = Dwilen3BisTestSetup.application()

        Dwilen3BisApi.init(application, Dwilen3BisTestSetup.provider)

        assertTrue(PreferenceManager.getLastUpdate(application) > 0)
        assertFalse(Dwilen3BisApi.Service.isServiceRunning())
    }

    @Test
    fun init_afterAnAppUpdateWithAPairedBox_generatesTheUpdateBeaconWithoutThrowing() {
        val application = Dwilen3BisTestSetup.application()
        // As in a new process, the library is not initialised yet.
        (Dwilen3BisApi::class.java.getDeclaredField("mIsInitialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        Realm.init(application)
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = "C0:FF:EE:00:00:01", name = "Dwilen-0001", paired = true)) } }
        try {
            Dwilen3BisApi.init(application, Dwilen3BisTestSetup.provider)

            assertTrue(PreferenceManager.getLastUpdate(application) > 0)
        } finally {
            RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
        }
    }

    @Test
    fun setWifiOnly_givesTheEnqueuedPlatformDownloadTheNewNetworkConstraint() {
        val application = Dwilen3BisTestSetup.initialisedApplication()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = "C0:FF:EE:00:00:01", name = "Dwilen-0001", paired = true)) } }
        try {
            Dwilen3BisApi.Settings.setWifiOnly(application, false)
            Dwilen3BisApi.Settings.setWifiOnly(application, true)

            val work = WorkManager.getInstance(application).getWorkInfosForUniqueWork("DW3DwilenPlatformDownload").get().single { !it.state.isFinished }
            var network: NetworkType? = null
            // Room refuses queries on the main thread
            kotlin.concurrent.thread { network = WorkManagerImpl.getInstance(application).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.constraints.requiredNetworkType }.join()
            assertEquals(NetworkType.UNMETERED, network)
        } finally {
            RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
        }
    }
}
