package fr.velnerel.dwilen3

import android.app.Application
import android.bluetooth.BluetoothAdapter
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.readOnMonitoring
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlin.reflect.KFunction2
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.isAccessible
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceStateTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val mac = "AA:BB:CC:DD:EE:FF"

    @Before
    fun setUp() {
        startLibrary(app)
        Dwilen3Api.Device.addDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), "123456")
    }

    /** A connection whose characteristics all read [value]. */
    private fun connectionReading(value: ByteArray) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(RxBleConnection::class.java)
    ) { _, method, _ ->
        if (method.name == "readCharacteristic") Single.just(value) else throw UnsupportedOperationException(method.name)
    } as RxBleConnection

    @Test
    fun stateFlagsLandInTheirFields() {
        // bit 1 USB, bit 5 movement paused
        // The reader TaskManager gives for this characteristic (internal to the library)
        @Suppress("UNCHECKED_CAST")
        val updateStatus = MonitoringData::class.declaredFunctions.first { it.name == "updateStatus" }
            .apply { isAccessible = true } as KFunction2<MonitoringData, ByteArray, Unit>
        connectionReading(byteArrayOf(0x22)).readOnMonitoring(mac, DwilenUUID.MONITORING.CHAR_STATE, updateStatus).blockingAwait()
        val state = Dwilen3Api.Injection.instance<RealmDataSource>().readInRealm {
            where(DwilenDevice::class.java).equalTo("id", mac).findFirst()!!.monitoringData!!.state!!
        }
        assertEquals(listOf(true, false, false, true), listOf(state.usb, state.lowBattery, state.memoryFull, state.pauseEnabled))
    }

    @Test
    fun aWriteThatFailsPartwayKeepsNothing() {
        val realm = Dwilen3Api.Injection.instance<RealmDataSource>()
        fun pin() = realm.readInRealm { where(DwilenDevice::class.java).equalTo("id", mac).findFirst()!!.pinCode }
        runCatching {
            realm.writeInRealm<Boolean> {
                where(DwilenDevice::class.java).equalTo("id", mac).findFirst()!!.pinCode = "654321"
                throw IllegalStateException("write failed")
            }
        }
        assertEquals("123456", pin())
    }
}
