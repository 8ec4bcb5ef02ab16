// Stands in for a Dwilen2 box: raw GATT service 0x1234 (write 0x1235, notify 0x1236), found by name ("dwilen-..."),
// with the frames of fr/velnerel/dwilen2/core/lib/background/communication (Packet, Payload, Dictionnary):
// 0x23 | R | SIZE | PAYLOAD | CRC (low byte of CRC32(SIZE + PAYLOAD)), 0x23 escaped as R, 20-byte pieces each way;
// payload TYPE [ORDER] [CMD|STATUS] DATA with multi-byte values little-endian. Answers (type 'A', same order):
// NRF info, firmware versions, OBU id, file list in parts, open file, blocks of 8 x 128 bytes with their CRC16,
// remove file; takes time and block writes (firmware.bin with its CRC blocks, break.zzz pause) by asking for blocks.
// A firmware whose CRC blocks match runs: the box then reports the version its image ends with (as DfuTarget).
package stubhost.box

import android.bluetooth.BluetoothGattService
import java.nio.ByteBuffer
import java.util.UUID
import java.util.zip.CRC32

class Dwilen2Box(state: BoxState) : Box(state) {
    private var input = ByteArray(0)
    private var writing: Pair<String, Int>? = null       // file being written by the phone, its length
    private var written = ByteArray(0)
    private var expected = 0                               // typed id of the block asked for
    private var crcOk = true
    private val block = ByteArray(1024)

    override fun services(): List<BluetoothGattService> = listOf(service(SERVICE, WRITE, NOTIFY))

    override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
        if (uuid != WRITE) return
        input = if (value.isNotEmpty() && value[0] == MARK) value else input + value
        if (input.size < 3) return
        val r = input[1]
        val raw = input.copyOfRange(2, input.size).map { if (it == r) MARK else it }
        val size = raw[0].toInt() and 0xFF
        if (raw.size < size) return
        input = ByteArray(0)
        onFrame(link, raw.subList(1, size - 1).toByteArray())
    }

    private fun onFrame(link: Link, p: ByteArray) {
        val type = p[0].toInt()
        val order = p[1]
        val cmd = p[2].toInt() and 0xFF
        val data = p.copyOfRange(3, p.size)
        if (type != 0x42 || cmd == 0x53) state.log.add("frame ${type.toChar()} ${Integer.toHexString(cmd)}")
        fun answer(status: Int, d: ByteArray = ByteArray(0)) = send(link, byteArrayOf(0x41, order, status.toByte()) + d)
        when {
            type == 0x4E && cmd == 0x56 -> answer(cmd, state.nrf.split('.').map { it.toInt().toByte() }.let { byteArrayOf(it[3], it[0], it[1], it[2]) })
            type == 0x43 && cmd == 0x56 -> answer(cmd, listOf(state.version, state.bootloader, state.version, state.bootloader, "0.0.0.0")
                .flatMap { v -> v.split('.').map { it.toInt().toByte() } }.toByteArray())
            type == 0x43 && cmd == 0x7A -> answer(cmd, state.obuId.toByteArray(Charsets.US_ASCII))
            type == 0x43 && cmd == 0x41 -> {
                val parts = state.files.keys.chunked(5).ifEmpty { listOf(emptyList()) }
                parts.forEachIndexed { i, names ->
                    answer(cmd, byteArrayOf((parts.size - 1 - i).toByte()) + names.map { n ->
                        le(28).put(ascii(n, 12)).putInt(state.files[n]!!.size).putInt(0).putLong(state.date(n)).array()
                    }.fold(ByteArray(0)) { a, b -> a + b })
                }
            }
            type == 0x43 && cmd == 0x4F -> {
                val name = name(data, 0, 12)
                val length = le(4).put(data, 12, 4).getInt(0)
                if (data[16].toInt() == 'W'.code) {
                    writing = name to length; written = ByteArray(0); expected = 0; crcOk = true
                    answer(0)
                } else answer(if (state.files.containsKey(name)) 0 else 2)
                current = name
            }
            type == 0x44 && cmd == 0x08 -> {
                val bytes = state.files[current] ?: return answer(2)
                val id = le(4).put(data, 6, 4).getInt(0)
                val b = ByteArray(1024) { k -> bytes.getOrElse(id * 1024 + k) { 0 } }
                val crc = crc16(b)
                for (i in 0..7) send(link, byteArrayOf(0x44, order, 0x08, i.toByte(), crc.toByte(), (crc shr 8).toByte()) + b.copyOfRange(i * 128, i * 128 + 128))
            }
            type == 0x43 && cmd == 0x55 -> {
                val name = name(data, 0, 12)
                answer(if (state.files.remove(name) != null) 0 else 2)
            }
            type == 0x42 && p.size == 133 -> {          // block chunk: index, FF FF, 128 bytes
                data.copyInto(block, cmd * 128, 2, 130)
                if (cmd == 7) onBlock(link)
            }
            type == 0x42 && cmd == 0x53 -> state.time = le(8).put(data, 0, 8).getLong(0)
            type == 0x42 -> {}
            else -> answer(0)
        }
    }

    private var current = ""

    /** A whole block came: keep it, then ask for the next one (data blocks, CRC blocks for firmware, then FF FF FF FF). */
    private fun onBlock(link: Link) {
        val (name, length) = writing ?: return
        val blocks = (length + 1023) / 1024
        if (expected ushr 28 == 0) {
            val at = (expected and 0x0FFFFFFF) * 1024
            if (written.size < at + 1024) written = written.copyOf(at + 1024)
            block.copyInto(written, at)
        } else {
            val k = expected and 0x0FFFFFFF
            // CRC32 values as the library writes them (ByteUtilities.CRC32: big-endian, sent as they are)
            val ok = (0 until 256).all { i -> k * 256 + i >= blocks || ByteBuffer.wrap(block).getInt(i * 4) ==
                crc32(written.copyOfRange((k * 256 + i) * 1024, (k * 256 + i + 1) * 1024)) }
            state.log.add("crc block $k ${if (ok) "ok" else "bad"}")
            crcOk = crcOk && ok
        }
        val next = (expected and 0x0FFFFFFF) + 1
        expected = when {
            expected ushr 28 == 0 && next < blocks -> next
            name.startsWith("firmware") && expected ushr 28 == 0 -> 0x10000000
            expected ushr 28 == 1 && next < (blocks + 255) / 256 -> 0x10000000 or next
            else -> -1
        }
        if (expected == -1) {
            val image = written.copyOf(length)
            if (name.startsWith("firmware") && crcOk) Regex("""\d+(\.\d+)+$""").find(String(image, Charsets.US_ASCII))?.let { state.version = it.value }
            state.received[name] = image
            writing = null
        }
        send(link, byteArrayOf(0x44, 0, 0x08, 0, 0, 0, 0, 0, 0) + le(4).putInt(expected).array() + byteArrayOf(0))
    }

    /** Frames the payload and notifies it in 20-byte pieces. */
    private fun send(link: Link, payload: ByteArray) {
        val size = (payload.size + 2).toByte()
        val crc = crc32(byteArrayOf(size) + payload).toByte()
        val used = (listOf(MARK, size, crc) + payload.toList()).toSet()
        val r = (-128..127).first { it.toByte() !in used }.toByte()
        val frame = byteArrayOf(MARK, r) + (byteArrayOf(size) + payload + crc).map { if (it == MARK) r else it }
        frame.toList().chunked(20).forEach { link.notify(NOTIFY, it.toByteArray()) }
    }

    companion object {
        const val MARK: Byte = 0x23
        val SERVICE: UUID = UUID.fromString("00001234-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("00001235-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("00001236-0000-1000-8000-00805f9b34fb")

        fun crc32(b: ByteArray) = CRC32().apply { update(b) }.value.toInt()

        /** CRC-16/CCITT (0x1021, init 0xFFFF), as the library's ByteUtilities.CRC16; sent low byte first. */
        fun crc16(b: ByteArray): Int {
            var crc = 0xFFFF
            for (x in b) {
                crc = crc xor ((x.toInt() and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xFFFF
            }
            return crc
        }
    }
}
