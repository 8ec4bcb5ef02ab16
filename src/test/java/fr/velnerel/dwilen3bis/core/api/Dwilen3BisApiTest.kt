package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Dwilen3BisApiTest {

    @Test
    fun init_recordsTheAppUpdateAndOpensTheApi() {
        val application = Dwilen3BisTestSetup.application()

        Dwilen3BisApi.init(application, Dwilen3BisTestSetup.provider)

        assertTrue(PreferenceManager.getLastUpdate(application) > 0)
        assertFalse(Dwilen3BisApi.Service.isServiceRunning())
    }
}
