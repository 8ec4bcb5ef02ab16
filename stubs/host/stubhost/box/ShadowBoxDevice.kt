// Stands in for the system's bonding with a Dwilen box (PIN pairing), under Robolectric: ShadowBluetoothDevice
// records createBond/setPin but sends no bond broadcasts, so for the box's MAC these go to BoxHost (bond state
// broadcasts, ACTION_PAIRING_REQUEST, PIN check). Other devices behave as in ShadowBluetoothDevice.
// Register with @Config(shadows = [ShadowBoxDevice::class]) (or `shadows=` in robolectric.properties).
package stubhost.box

import android.bluetooth.BluetoothDevice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothDevice

@Implements(BluetoothDevice::class)
class ShadowBoxDevice : ShadowBluetoothDevice() {
    @RealObject
    private lateinit var device: BluetoothDevice

    private fun boxed() = BoxHost.isBox(device.address)

    @Implementation
    override fun createBond(): Boolean = if (boxed()) { BoxHost.createBond(device); true } else super.createBond()

    @Implementation
    override fun createBond(transport: Int): Boolean = createBond()

    @Implementation
    override fun setPin(pin: ByteArray): Boolean {
        super.setPin(pin)
        if (boxed()) BoxHost.pin(device, pin)
        return true
    }

    @Implementation
    override fun setPairingConfirmation(confirm: Boolean): Boolean {
        super.setPairingConfirmation(confirm)
        if (boxed()) BoxHost.confirm(device, confirm)
        return true
    }

    @Implementation
    override fun removeBond(): Boolean = if (boxed()) { BoxHost.removeBond(device); true } else super.removeBond()
}
