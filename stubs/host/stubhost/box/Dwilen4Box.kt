// Stands in for a Dwilen4 box: the Dwilen3 GATT table and ACK (Dwilen3Box) with Dwilen4's 16-byte FileRequest
// (name[8], first chunk u32, chunk count u32; fr/velnerel/dwilen4/core/ble/model/FileRequest.kt) and its trip
// streaming (count 0, core/ble/tasks/TaskStreamFile.kt): 36-byte catching frames (u32 index + 32 bytes) from the
// requested index, then, once the trip is over (BoxState.streamEnded), a streaming frame: index + 32 bytes, the stop
// frame (138 bytes when the firmware is above 6.473.0.1, else 112), CRC32 of the closed file, then the stop offset;
// the trip is then over (current trip 0, trip state READY, both notified). The trip in progress is the file whose
// date (s) is BoxState.currentTrip: listed after the FILENUM count, as the library reads FILENUM + 1 infos then.
package stubhost.box

import java.util.UUID
import java.util.zip.CRC32

open class Dwilen4Box(state: BoxState) : Dwilen3Box(state) {

    private fun inTrip(name: String) = state.currentTrip != 0L && state.date(name) / 1000 == state.currentTrip
    override fun listed() = state.files.keys.sortedBy { inTrip(it) }
    override fun fileCount() = listed().count { !inTrip(it) }

    override fun fileRequest(name: String, chunk: Int, count: Int): ByteArray =
        le(16).put(ascii(name, 8)).putInt(chunk).putInt(count).array()

    override fun readFile(link: Link, uuid: UUID, value: ByteArray) {
        val b = le(value.size).put(value)
        val name = name(value, 0, 8)
        val first = b.getInt(8)
        val count = b.getInt(12)
        if (count != 0) return chunks(link, uuid, name, first, count)
        val bytes = state.files[name] ?: return ack(link, "1304", "no such file", 2)
        val last = (bytes.size + 31) / 32 - 1
        fun frame(i: Int) = le(36).putInt(i).put(ByteArray(32) { k -> bytes.getOrElse(i * 32 + k) { 0 } }).array()
        for (i in first until last) if (link.open) link.notify(uuid, frame(i))
        if (last < first || !link.open) return
        if (!state.streamEnded) return link.notify(uuid, frame(last))
        val stop = ByteArray(if (newer(state.version, "6.473.0.1")) 138 else 112)
        val crc = CRC32().apply { update(bytes); update(stop) }.value
        link.notify(uuid, le(36 + stop.size + 8).put(frame(last)).put(stop).putInt(crc.toInt()).putInt(bytes.size).array())
        state.currentTrip = 0
        state.tripState = 3
        refresh(link)
        link.notify(long("1201"), ByteArray(4))
        link.notify(long("1405"), byteArrayOf(3))
    }

    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
