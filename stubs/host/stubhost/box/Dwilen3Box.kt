// Stands in for a Dwilen3 / Dwilen3bis box: the vendor GATT table the libraries read with RxAndroidBle
// (fr/velnerel/dwilen3(bis)/core/ble/DwilenUUID.kt): advertised service 0x1400, MONITORING 1200, FS 1300, CONFIG 1400
// on the 1b0dxxxx base, INFO 1500 on the Bluetooth base; little-endian values, a 28-byte ACK notified on 1407 after
// each write, 24-byte FileInfo, 12-byte FileRequest (name[8], chunk i16, count i16) answered by 23-byte chunks on 1304,
// ephemeris upload on 1305 (FileInfo, then the box asks with a FileRequest and takes the written bytes).
// Firmware update: the Nordic Secure DFU service (DfuTarget).
package stubhost.box

import android.bluetooth.BluetoothGattService
import java.util.UUID
import java.util.zip.CRC32

open class Dwilen3Box(state: BoxState) : Box(state) {

    override val advertisedService: UUID = short("1400")
    val dfu = DfuTarget(state)
    private var upload: Pair<String, Int>? = null
    private var uploaded = ByteArray(0)
    private var lastAck = le(28).array()     // read on 1407: the last ACK, none yet (code 0, no error) after a start

    override fun services(): List<BluetoothGattService> = listOf(
        service(long("1200"), *(1201..1208).map { long("$it") }.toTypedArray()),
        service(long("1300"), *(1301..1306).map { long("$it") }.toTypedArray()),
        service(long("1400"), *(1401..1409).map { long("$it") }.toTypedArray()),
        service(short("1500"), short("1504"), short("1505"), short("1506")),
        dfu.service()
    )

    /** Files as the box lists them (FILENUM, FILELIST). */
    open fun listed(): List<String> = state.files.keys.toList()
    open fun fileCount() = listed().size

    override fun refresh(link: Link) = with(state) {
        link.set(long("1201"), le(4).putInt(currentTrip.toInt()).array())
        link.set(long("1202"), byteArrayOf(temperature.toByte()))
        link.set(long("1203"), byteArrayOf(battery.toByte()))
        link.set(long("1204"), byteArrayOf(solar.toByte()))
        link.set(long("1205"), le(8).putLong(energy).array())
        link.set(long("1206"), byteArrayOf(flags.toByte()))
        val scale = if ((version.substringBefore('.').toIntOrNull() ?: 0) > 3) 1e7 else 1.0
        link.set(long("1207"), le(16).putFloat((latitude * scale).toFloat()).putFloat((longitude * scale).toFloat()).putLong(time).array())
        link.set(long("1208"), ByteArray(34))
        link.set(long("1301"), le(2).putShort(memory.toShort()).array())
        link.set(long("1303"), le(2).putShort(fileCount().toShort()).array())
        link.set(long("1401"), byteArrayOf(led.toByte()))
        link.set(long("1402"), version.toByteArray(Charsets.US_ASCII))
        link.set(long("1403"), bootloader.toByteArray(Charsets.US_ASCII))
        link.set(long("1404"), byteArrayOf(resetCount.toByte()))
        link.set(long("1405"), byteArrayOf(tripState.toByte()))
        link.set(long("1407"), lastAck)
        link.set(long("1408"), le(8).putLong(pauseEnd).array())
        val half = (comkey.length + 1) / 2
        link.set(short("1504"), comkey.take(half).toByteArray(Charsets.US_ASCII))
        link.set(short("1505"), comkey.drop(half).toByteArray(Charsets.US_ASCII))
        link.set(short("1506"), hardware.toByteArray(Charsets.US_ASCII))
    }

    override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
        if (dfu.onWrite(link, uuid, value)) return
        val code = uuid.toString().substring(4, 8)
        state.log.add("write $code ${value.size}")
        val b = le(maxOf(value.size, 8)).put(value)
        when (code) {
            "1302" -> {
                listed().take(value[0].toInt() and 0xFF).forEach { link.notify(uuid, fileInfo(it)) }
                ack(link, code)
            }
            "1304" -> readFile(link, uuid, value)
            "1305" -> {
                val up = upload
                if (up == null && value.size == 24) {
                    upload = name(value, 0, 8) to b.getInt(8)
                    uploaded = ByteArray(0)
                    link.notify(uuid, fileRequest(upload!!.first, 0, (upload!!.second + 22) / 23))
                } else if (up != null) {
                    uploaded += value
                    if (uploaded.size >= up.second) {
                        state.received[up.first] = uploaded.copyOf(up.second)
                        upload = null
                        ack(link, code)
                    }
                }
            }
            "1306" -> { state.files.remove(name(value, 0, 8)); ack(link, code) }
            "1401" -> { state.led = value[0].toInt(); ack(link, code) }
            "1406" -> { state.time = b.getLong(0); ack(link, code) }
            "1408" -> {
                state.pauseEnd = b.getLong(0)
                state.flags = if (state.pauseEnd > 0) state.flags or 0x20 else state.flags and 0x20.inv()
                ack(link, code)
            }
            "1409" -> { state.userId = String(value, Charsets.US_ASCII); ack(link, code, state.userId!!) }
        }
    }

    /** 28 bytes: characteristic code (its 4 hex digits as a short), error, reserved, 20 ASCII. */
    fun ack(link: Link, code: String, message: String = "", error: Int = 0) {
        val a = le(28).putShort(code.toInt(16).toShort()).putShort(error.toShort()).putInt(0).put(ascii(message, 20)).array()
        lastAck = a
        link.set(long("1407"), a)
        link.notify(long("1407"), a)
    }

    fun fileInfo(name: String): ByteArray {
        val bytes = state.files[name] ?: ByteArray(0)
        val crc = CRC32().apply { update(bytes) }.value
        return le(24).put(ascii(name, 8)).putInt(bytes.size).putInt(crc.toInt()).putLong(state.date(name)).array()
    }

    /** Dwilen3 FileRequest: name[8], chunk id and chunk count as shorts. */
    open fun fileRequest(name: String, chunk: Int, count: Int): ByteArray =
        le(12).put(ascii(name, 8)).putShort(chunk.toShort()).putShort(count.toShort()).array()

    open fun readFile(link: Link, uuid: UUID, value: ByteArray) {
        val b = le(value.size).put(value)
        chunks(link, uuid, name(value, 0, 8), b.getShort(8).toInt() and 0xFFFF, b.getShort(10).toInt() and 0xFFFF)
    }

    /** Sends chunks [first, first+count) of the file, 23 bytes each (the last zero-padded), as many a packet as the MTU holds. */
    fun chunks(link: Link, uuid: UUID, name: String, first: Int, count: Int) {
        val bytes = state.files[name] ?: return ack(link, "1304", "no such file", 2)
        val perPacket = ((link.mtu - 3) / 23).coerceAtLeast(1)
        var i = first
        val end = minOf(first + count, (bytes.size + 22) / 23)
        while (i < end && link.open) {
            val n = minOf(perPacket, end - i)
            val from = i * 23
            link.notify(uuid, ByteArray(n * 23) { k -> bytes.getOrElse(from + k) { 0 } })
            i += n
        }
    }

    companion object {
        fun short(code: String): UUID = UUID.fromString("0000$code-0000-1000-8000-00805f9b34fb")
        fun long(code: String): UUID = UUID.fromString("1b0d$code-a720-f7e9-46b6-31b601c4fca1")
    }
}
