/*
 * Builds outgoing device request packets and decodes the payloads of acknowledgement packets.
 * Every builder in Packets follows the same chain: set fields on a Payload.Builder, call create()
 * and export(), then wrap the exported payload with Packet.Builder. Handlers works the other way,
 * reading fixed offsets out of an acknowledgement's payload and turning them into strings, int
 * arrays, byte records or a FirmwareInfo. The only state is the nested TAG strings, so the methods
 * can be called in any order.
 */
package fr.velnerel.dwilen2.core.lib.background.communication

import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import java.nio.ByteBuffer
import java.util.Arrays

object Dictionnary
{

    // The base tag that the nested objects extend with ".packets" and ".handlers" to build their
    // own tags.
    private val TAG = "dictionnary"

    // ================================================================ //
    // =========================== Packets ============================ //
    // ================================================================ //

    object Packets
    {
        private val TAG = Dictionnary.TAG + ".packets"

        // The payload is exported before it reaches Packet.Builder, so the packet is given the
        // exported form rather than the Payload object; every method below keeps this same order.
        fun resetSTM32(): Packet {
            val payload = Payload.Builder()
                .type(78)
                .order(true)
                .command(82)
                .create().export()

            return Packet.Builder()
                .payload(payload)
                .create()
        }

        // Handlers has a decoder with the same name that reads the first six data bytes of a
        // payload and joins them with colons.
        fun macAddress(): Packet {

            val payload = Payload.Builder()
                .type(78)
                .order(true)
                .command(77)
                .create()
                .export()

            return Packet.Builder()
                .payload(payload)
                .create()
        }

        // Kotlin's toByteArray() encodes as UTF-8, so an all-digit PIN such as "1234" becomes four
        // bytes, one per character.
        fun pinCode(pinCode: String): Packet {
            return Packet.Builder().payload(
                Payload.Builder()
                    .type(78)
                    .order(true)
                    .command(80)
                    .parameter(pinCode.toByteArray())
                    .create()
                    .export()
            ).create()
        }

        // Handlers.obuId, the decoder with the same name, reads the whole data section as US-ASCII
        // text.
        fun obuId(): Packet {

            val payload = Payload.Builder()
                .type(0x43)
                .order(true)
                .command(0x7A)
                .create()
                .export()

            return Packet.Builder()
                .payload(payload)
                .create()
        }

        fun infoNRF(): Packet {

            val payload = Payload.Builder()
                .type(0x4E)
                .order(true)
                .command(0x56)
                .create()
                .export()

            return Packet.Builder()
                .payload(payload)
                .create()
        }

        fun setTime(time: Long): Packet {

            // ByteBuffer is big-endian by default, so the eight bytes go most significant first;
            // for example, time 1 becomes 00 00 00 00 00 00 00 01.
            val buf = ByteBuffer.allocate(java.lang.Long.BYTES).putLong(time).array()
            val payload = Payload.Builder()
                .type(0x42)
                .order(true)
                .command(0x53)
                .parameter(buf)
                .create()
                .export()

            return Packet.Builder()
                .payload(payload)
                .create()
        }

        // Unlike the other builders, order is passed as an Int and the chunk index is placed in
        // the command slot. ref and reversedChunk are passed to parameter in that order.
        fun chunk(order: Int, index : Int, ref: ByteArray, reversedChunk: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .type(0x42)
                        .order(order)
                        .command(index)
                        .parameter(ref)
                        .parameter(reversedChunk)
                        .create()
                        .export()
                )
                .create()

        }

        // init and the builders that follow it (rebootTest, flashErase, flashTest, dateGPS,
        // tripData_3, registryReset) all use order(true), type 0x43 and no parameters. Only the
        // command byte differs between them.
        fun init(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        .command(0x49)

                        .create()
                        .export()
                )
                .create()

        }

        // The status byte is the only parameter and is passed through unchanged.
        fun ledTest(status: Byte): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            .command(0x6C)
                            .parameter(status)

                            .create()
                            .export()
                )
                .create()
        }

        fun rebootTest(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            .command(0x54)

                            .create()
                            .export()
                )
                .create()
        }

        fun flashErase(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            .command(0x45)

                            .create()
                            .export()
                )
                .create()
        }

        fun flashTest(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            .command(0x46)

                            .create()
                            .export()
                )
                .create()
        }

        fun dateGPS(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            .command(0x44)

                            .create()
                            .export()
                )
                .create()
        }

        fun enableLNA(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                            .order(true)
                            .type(0x43)

                            /* LNA */
                            .command(0x4C)

                            .create()
                            .export()
                )
                .create()
        }

        // count.toByte() keeps only the low eight bits, so 300 is sent as 44. The fixed 0x80 byte
        // is passed first.
        fun speed_getTestMessage(count: Int): Packet {

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x4D)

                                    /* VITESSE */
                                    .command(0x20)
                                    .parameter((0x80).toByte())
                                    .parameter(count.toByte())
                                    .create()
                                    .export()
                    )
                    .create()
        }

        fun requestEvents(): Packet
        {

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x43)

                                    /* EVENTS */
                                    .command(0x90)

                                    .create()
                                    .export()
                    )
                    .create()
        }

	    // The fields match getParameter(0x1F): command 0x11 with the single parameter byte 0x1F.
	    // changeAcquisitionType uses 0x1F as its command instead.
	    fun requestAcquisitionType(): Packet
	    {
		    return Packet.Builder()
				    .payload(
						    Payload.Builder()
								    .order(true)
								    .type(0x43)

								    /* GET PARAM */
								    .command(0x11)
								    .parameter(0x1F.toByte())

								    .create()
								    .export()
				    )
				    .create()
	    }

	    // The single parameter byte is 2 when use10Hertz is true and 1 when it is false.
	    fun changeAcquisitionType(use10Hertz: Boolean): Packet
	    {
		    return Packet.Builder()
				    .payload(
						    Payload.Builder()
								    .order(true)
								    .type(0x43)

								    /* SET PARAM */
								    .command(0x1F)
								    .parameter(if(use10Hertz) 2.toByte()  else 1.toByte())

								    .create()
								    .export()
				    )
				    .create()
	    }

        fun tripData_3(): Packet
        {

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x43)

                                    .command(0x62)

                                    .create()
                                    .export()
                    )
                    .create()
        }

        // This builder calls status rather than command. It differs from allFirmwareVersion only
        // in the status value, 0x00 here and 0x56 there.
        fun firmwareVersion(): Packet
        {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* GET FIRMWARE VERSION OBE */
                        .status(0x00)

                        .create()
                        .export()
                )
                .create()
        }

        fun allFirmwareVersion(): Packet
        {

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x43)
                                    .status(0x56)
                                    .create()
                                    .export()
                    )
                    .create()
        }

        @Deprecated("")
        fun writeFW(fileID: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* WRITE FIRMWARE DATA */
                        .status(0x50)
                        .parameter(fileID)

                        .create()
                        .export()
                ).create()
        }

        @Deprecated("")
        fun selectFile(fileID: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* SELECT FILE DATA */
                        .status(0x82)
                        .parameter(fileID)

                        .create()
                        .export()
                ).create()
        }

        // check throws IllegalStateException unless filename is exactly 12 bytes. The filename
        // goes through ByteUtilities.reverse, length is cut to Int (values above Int.MAX_VALUE
        // wrap), and mode becomes its character code, so 'r' is sent as 0x72.
        fun openFile(filename: ByteArray, length: Long, mode: Char): Packet
        {
            check(filename.size == 12) { "filename's length must be 12" }

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x43)

                                    /* OPEN FILE */
                                    .status(0x4F)
                                    .parameter(ByteUtilities.reverse(filename))
                                    .parameter(ByteUtilities.toByteArray(length.toInt()))
                                    .parameter(mode.code.toByte())

                                    .create()
                                    .export()
                    ).create()
        }

        // fileID, size and reserved are passed as given, in that order, with no reversing, unlike
        // openFile and removeFile.
        @Deprecated("")
        fun createFile(fileID: ByteArray, size: ByteArray, reserved: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* CREATE FILE DATA */
                        .command(0x80)
                        .parameter(fileID)
                        .parameter(size)
                        .parameter(reserved)

                        .create()
                        .export()
                ).create()
        }

        @Deprecated("")
        fun deleteFile(fileID: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* DELETE FILE DATA */
                        .command(0x81)
                        .parameter(fileID)

                        .create()
                        .export()
                ).create()
        }

        // As in openFile, the filename goes through ByteUtilities.reverse, but its length is not
        // checked here.
        fun removeFile(filename: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* REMOVE FILE DATA */
                        .command(0x55)
                        .parameter(ByteUtilities.reverse(filename))

                        .create()
                        .export()
                ).create()
        }

        // This builder uses type 0x62 and sets no command; fileID is the only parameter.
        fun pingForFile(fileID: ByteArray): Packet
        {

            return Packet.Builder()
                    .payload(
                            Payload.Builder()
                                    .order(true)
                                    .type(0x62)

                                    /* PING FILE DATA */
                                    .parameter(fileID)

                                    .create()
                                    .export()
                    ).create()
        }

        // id and type are each cut to a single byte, so an id of 256 is sent as 0. value is passed
        // afterwards unchanged.
        fun setParameter(id: Int, type: Int, value: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* SET PARAMETER */
                        .command(0x10)
                        .parameter(byteArrayOf(id.toByte()))
                        .parameter(byteArrayOf(type.toByte()))
                        .parameter(value)

                        .create()
                        .export()
                ).create()
        }

        // id is cut to one byte in the same way as in setParameter.
        fun getParameter(id: Int): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* GET PARAMETER */
                        .command(0x11)
                        .parameter(byteArrayOf(id.toByte()))

                        .create()
                        .export()
                ).create()
        }

        fun listFiles(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* FETCH FILES DATA */
                        .command(0x83)

                        .create()
                        .export()
                ).create()
        }

	    fun listAllFiles(): Packet {

		    return Packet.Builder()
				    .payload(
						    Payload.Builder()
								    .order(true)
								    .type(0x43)

								    /* FETCH ALL FILES DATA */
								    .command(0x41)

								    .create()
								    .export()
				    ).create()
	    }

        fun listDeletedFiles(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        /* FETCH DELETED FILES DATA */
                        .command(0x84)

                        .create()
                        .export()
                ).create()
        }

        // The parameters are passed in this order: two zero bytes, fileID, blockID, then one
        // trailing zero byte.
        fun requestBlock(fileID: ByteArray, blockID: ByteArray): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x44)


                        .command(0x08)
                        .parameter(byteArrayOf(0, 0))
                        .parameter(fileID)
                        .parameter(blockID)
                        .parameter(byteArrayOf(0))

                        .create()
                        .export()
                ).create()
        }

        fun registryReset(): Packet {

            return Packet.Builder()
                .payload(
                    Payload.Builder()
                        .order(true)
                        .type(0x43)

                        .command(0x12)

                        .create()
                        .export()
                ).create()
        }

        // This is the same as getParameter(18): command 0x11 with the single parameter byte 18.
        fun requestMemory(): Packet
        {
            return getParameter(18)
        }
    }

    // ================================================================ //
    // =========================== Handlers =========================== //
    // ================================================================ //

    object Handlers
    {
        private val TAG = Dictionnary.TAG + ".handlers"

        // The first six data bytes are read one at a time, and a colon is placed before every byte
        // except the first. Each byte is turned into text by ByteUtilities.byteToString.
        fun macAddress(ack: Packet): String
        {

            var answer = ""

            for (i in 0..5)
            {
                val data = ack.payload().data(i, 1)[0]

                if (i > 0)
                {
                    answer += ":"
                }

                answer += ByteUtilities.byteToString(data)
            }

            return answer
        }

	    // Each of the first four data bytes is masked with 0xFF, so the values are unsigned
	    // 0..255; a byte of -1 becomes 255.
	    fun versionNRF(ack: Packet): IntArray {
		    val array = IntArray(4)
		    array[0] = ack.payload().data(0, 1)[0].toInt() and 0xFF
		    array[1] = ack.payload().data(1, 1)[0].toInt() and 0xFF
		    array[2] = ack.payload().data(2, 1)[0].toInt() and 0xFF
		    array[3] = ack.payload().data(3, 1)[0].toInt() and 0xFF

		    return array
	    }

        // param 0 reads data bytes 4..9 as a colon-joined string, in the same way as macAddress.
        // param 1 builds a version string from the first four bytes. Any other param returns null.
        fun infoNRF(ack: Packet, param: Int): String?
        {

            var answer: String? = null

            when (param)
            {
                0 ->
                {
                    answer = ""

                    for (i in 4..9)
                    {
                        val data = ack.payload().data(i, 1)[0]

                        if (i > 4)
                        {
                            answer += ":"
                        }

                        answer += ByteUtilities.byteToString(data)
                    }
                }

                1 ->
                {

                    val bootloaderVersion = ack.payload().data(0, 1)[0].toInt() and 0xFF
                    val A = ack.payload().data(1, 1)[0].toInt() and 0xFF
                    val B = ack.payload().data(2, 1)[0].toInt() and 0xFF
                    val C = ack.payload().data(3, 1)[0].toInt() and 0xFF

                    answer = A.toString() + "." + B + "." + C + "." + bootloaderVersion
                }
            }

            return answer
        }

        fun events(acknowledge: Packet): Array<ByteArray>
        {
            val payload = acknowledge.payload()

            val data = payload.data(0)
            // The whole data section goes through ByteUtilities.reverse before slicing, so record
            // boundaries are counted from the start of the reversed buffer.
            val events = ByteUtilities.reverse(data, 0, data.size)

            // Integer division drops trailing bytes that do not fill a record. For example, 40
            // data bytes give 2 events, and the last 4 bytes are ignored.
            val n_events = events.size / 18
            val arr = Array(n_events) { ByteArray(18) }

            for (i in arr.indices)
                arr[i] = Arrays.copyOfRange(events, 18 * i, 18 * i + 18)

            return arr
        }

        fun firmwareVersion(acknowledge: Packet): String
        {
            // readVersion takes exactly four bytes; a shorter data section makes ByteBuffer.get
            // throw BufferUnderflowException.
            val buffer = ByteBuffer.wrap(acknowledge.payload().data())
            return readVersion(buffer)
        }

        fun obuId(acknowledge: Packet): String
        {
            val data = acknowledge.payload().data()
            // US-ASCII decoding turns any byte above 0x7F into a replacement character instead of
            // throwing.
            return String(data, Charsets.US_ASCII)
        }

        fun fetchFiles(acknowledge: Packet): Array<ByteArray>
        {
            val payload = acknowledge.payload()

            // The count comes from the exported size minus one leading byte, split into 28-byte
            // entries. An export of 57 bytes gives 2 files, read at data offsets 1 and 29; a
            // remainder shorter than 28 is dropped.
            val fileCount = (payload.export().size - 1) / 28
            val files = Array(fileCount) { ByteArray(28) }

            for (i in 0 until fileCount)
                // Each 28-byte entry goes through ByteUtilities.reverse on its own.
                files[i] = ByteUtilities.reverse(payload.data(i * 28 + 1, 28))

            return files
        }

        // Up to five 4-byte versions are read in the order of array_ref. Once fewer than four
        // bytes remain, the remaining fields stay null; for example, 12 data bytes fill the first
        // three fields and leave cpu_bootloader_factory and cpu_test null.
        fun allFirmwareVersion(acknowledge: Packet): FirmwareInfo {
            val buffer = ByteBuffer.wrap(acknowledge.payload().data())
            val info = FirmwareInfo()
            // The scratch array is shared across calls to readVersion. This works because each
            // version string is built before the next read overwrites the array.
            val array = ByteArray(4)

            val array_ref = listOf(
                info::cpu_application,
                info::cpu_bootloader,
                info::cpu_application_factory,
                info::cpu_bootloader_factory,
                info::cpu_test
            )

            array_ref.forEach {
                if(buffer.remaining() >= 4)
                    it.set(readVersion(buffer, array))
            }
            return info
        }

        private fun readVersion(byteArray: ByteBuffer, array: ByteArray = ByteArray(4)): String
        {
            byteArray.get(array)
            return array.joinToString(separator = ".") { (it.toInt() and 0xFF).toString() }
        }

        // Every field is nullable and starts as null. allFirmwareVersion sets the fields through
        // property references, and any field it cannot fill stays null.
        data class FirmwareInfo (
            var cpu_application: String? = null,
            var cpu_bootloader: String? = null,
            var cpu_application_factory: String? = null,
            var cpu_bootloader_factory: String? = null,
            var cpu_test: String? = null
        )

    }

}
