// Stands in for the Nordic Secure DFU bootloader side of a Dwilen3/3bis/4 box (service 0xFE59, control point
// 8EC90001 and packet 8EC90002), which the Nordic DFU library (no.nordicsemi.android:dfu) drives: Select, Create,
// Set PRN, packet writes, Calculate Checksum (offset + CRC32 of the object type's stream) and Execute. The executed
// data objects are kept as BoxState.received["dfu"], the init packet as received["dfu.init"]; 300 ms after the last
// data object is executed the box restarts (the link drops), as the library waits for, and reports the image's version.
package stubhost.box

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID
import java.util.zip.CRC32

class DfuTarget(private val state: BoxState) {
    private val streams = arrayOf(ByteArray(0), ByteArray(0))   // command, data
    private var type = 0
    private var prn = 0
    private var packets = 0
    private var ops = 0

    fun service() = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        for (c in listOf(CONTROL, PACKET)) addCharacteristic(BluetoothGattCharacteristic(c,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            addDescriptor(BluetoothGattDescriptor(Box.CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    /** True when the write was for DFU. */
    fun onWrite(link: Link, uuid: UUID, v: ByteArray): Boolean {
        if (uuid == PACKET) {
            streams[type] += v
            if (prn > 0 && ++packets % prn == 0) checksum(link)
            return true
        }
        if (uuid != CONTROL) return false
        val op = v[0].toInt()
        val at = ++ops
        state.log.add("dfu $op")
        fun reply(vararg extra: Byte) = link.notify(CONTROL, byteArrayOf(0x60, op.toByte(), 1) + extra)
        when (op) {
            0x06 -> {    // select: max object size, offset, crc
                type = v[1] - 1
                val s = streams[type]
                reply(*Box.le(12).putInt(if (type == 0) 512 else 4096).putInt(s.size).putInt(crc(s)).array())
            }
            0x01 -> { type = v[1] - 1; if (type == 0) streams[0] = ByteArray(0); packets = 0; reply() }
            0x02 -> { prn = (v[1].toInt() and 0xFF) or ((v[2].toInt() and 0xFF) shl 8); reply() }
            0x03 -> checksum(link)
            0x04 -> {
                state.received[if (type == 0) "dfu.init" else "dfu"] = streams[type].copyOf()
                reply()
                // no further object: the bootloader checks the image and restarts, which drops the link
                if (type == 1) BoxHost.later(300) { if (ops == at) { restart(); link.drop() } }
            }
            else -> link.notify(CONTROL, byteArrayOf(0x60, op.toByte(), 2))   // op code not supported
        }
        return true
    }

    /** The new image runs: a stand-in image ends with its version (as the seed's "DWILEN3 FIRMWARE 4.120.0"), which the box then reports, as its bootloader's for a bootloader image ("DWILEN3 BOOTLOADER 2.3.0"). */
    private fun restart() {
        val image = String(streams[1], Charsets.US_ASCII)
        Regex("""\d+(\.\d+)+$""").find(image)?.let { if ("BOOTLOADER" in image) state.bootloader = it.value else state.version = it.value }
        streams.fill(ByteArray(0))
    }

    private fun checksum(link: Link) {
        val s = streams[type]
        link.notify(CONTROL, byteArrayOf(0x60, 0x03, 1) + Box.le(8).putInt(s.size).putInt(crc(s)).array())
    }

    private fun crc(b: ByteArray) = CRC32().apply { update(b) }.value.toInt()

    companion object {
        val SERVICE: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
        val CONTROL: UUID = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50")
        val PACKET: UUID = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50")
    }
}
