package fr.velnerel.dwilen4

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen4.core.device.DwilenDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class Dwilen4ApiTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val provider = object : DwilenConfigurationProvider {
        override val login = "login"
        override val token = "token"
        override val appId = "app"
        override val apiUserId = "0000-1111"
        override val supportLibraryVersion = "1.0"
        override fun getAppName(context: Context) = "Ideal Tester"
    }

    @Test
    fun init_thenPairDevice_storesThePairedDevice() {
        Robolectric.setupContentProvider(com.github.florent37.application.provider.ApplicationProvider::class.java)
        WorkManager.initialize(context, Configuration.Builder().build())

        Dwilen4Api.init(context, provider)
        ShadowLooper.idleMainLooper()
        assertFalse(DwilenDevice.hasDevicePaired())

        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val box = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")
        shadowOf(box).setName("DW4-0001")
        Dwilen4Api.Device.addDevice(box)
        Dwilen4Api.Device.pairDevice("AA:BB:CC:DD:EE:01")

        assertTrue(DwilenDevice.hasDevicePaired())
        assertEquals("DW4-0001", DwilenDevice.paired?.name)
    }
}
