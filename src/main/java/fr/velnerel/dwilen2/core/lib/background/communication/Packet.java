/*
 * Frames messages between the STM32 and NRF as marker, replacement byte, size, payload and CRC,
 * and rebuilds them from received notification bytes. Builder fills in the size, the CRC and a
 * replacement byte that appears nowhere in the frame. export then swaps every 0x23 inside size,
 * payload and CRC for that byte, so the marker only ever starts a frame. On receive,
 * handleNotificationBytes either starts a packet through extract or appends a continuation buffer
 * through concatPayload; escaped bytes are restored only once calculatedSize matches the announced
 * size. Exported frames longer than 20 bytes are cut into 20-byte pieces by split or
 * getLongPacketAsChunks.
 */
package fr.velnerel.dwilen2.core.lib.background.communication;

import fr.velnerel.dwilen2.core.lib.util.ByteUtilities;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * <b>Packet</b> : Data packet for sending and receiving messages between the STM32 and NRF<br>
 * <p/>
 * <table border=1 style="border-collapse:collapse">
 * <tr><th>PACKET FORMAT</th></tr>
 * <tr>
 * <td style="font-size:10">MARK</td>
 * <td style="font-size:10">REP</td>
 * <td style="font-size:10">SIZE</td>
 * <td style="font-size:10">PAYLOAD</td>
 * <td style="font-size:10">CRC</td>
 * </tr>
 * </table>
 * <ul>
 * <li><b>Payload</b>: Contain commands or data between the STM32 and NRF</li>
 * </ul>
 */
public class Packet {

    /**
     * After escaping, this value appears only as the first byte of a frame, which is how
     * handleNotificationBytes tells a new frame from a continuation.
     */
    public static final byte DEFAULT_MARKER = 0x23;
    private static final byte MAX_SIZE = 20;
    /**
     * Holds still-escaped bytes while the packet is incomplete, and for a long frame also the
     * trailing CRC byte until concatPayload strips it. It is package-visible so LongPacketChunk
     * can store a raw slice here.
     */
    byte[] mPacketPayload;
    /**
     * -1 means the CRC byte has not arrived yet, and calculatedSize then counts no CRC byte.
     */
    private int mPacketCRC = -1;
    /**
     * The Builder stores this signed (searching upward from -128), while extract stores it as
     * 0..255; both cast to the same byte in export.
     */
    private int mPacketReplacement;
    /**
     * Counts the size byte, the payload and the CRC byte but not the marker or replacement, e.g. 7
     * for a 5-byte payload.
     */
    private int mPacketSize;
    private long mDeliveryDateTime = 0L;
    private int mAttempt = 0;
    private int mPacketMarker = DEFAULT_MARKER;
    Packet() {
    }

    /**
     * A buffer that begins with the marker, or any buffer when there is no current packet, goes to
     * extract. Otherwise the buffer is appended to mCurrentPacket, which is changed in place and
     * returned. With no current packet and no leading marker the result is null.
     */
    public static Packet handleNotificationBytes(Packet mCurrentPacket, byte[] buffer) {
        Packet tmpFreshPacket = null;
        if (mCurrentPacket != null && (buffer.length <= 0 || buffer[0] != 0x23)) {
            mCurrentPacket.concatPayload(buffer);
            tmpFreshPacket = mCurrentPacket;
        } else {
            tmpFreshPacket = Packet.extract(buffer);
        }
        return tmpFreshPacket;
    }

    /**
     * Returns null for null, empty or non-marker input. For a 5-byte payload the size is 7 and the
     * frame has 9 bytes; 7 > 7 is false, so the payload is raw[3..8) and the CRC is raw[8].
     */
    public static Packet extract(byte[] raw) {
        Packet tmpHandledPacket = null;

        if (raw != null && raw.length != 0 && raw[0] == DEFAULT_MARKER) {
            tmpHandledPacket = new Packet();
            tmpHandledPacket.mPacketReplacement = raw[1] & 0xFF;
            // The size byte may itself be escaped, so it is restored here at once, because the
            // length check below needs the real value.
            tmpHandledPacket.mPacketSize =
                (raw[2] & 0xFF) == tmpHandledPacket.mPacketReplacement ? DEFAULT_MARKER : raw[2] & 0xFF;
            // A whole frame is size + 2 bytes long, so a larger size means bytes are still to
            // come: everything after the header is kept and the CRC stays -1. For example, size 32
            // with a 20-byte first notification keeps 17 bytes.
            if (tmpHandledPacket.mPacketSize > raw.length - 2)  {
                tmpHandledPacket.mPacketPayload = Arrays.copyOfRange(raw, 3, raw.length);
            }
            else {
                // A 4-byte frame is marker, replacement, size and CRC, with no payload.
                if(raw.length - 4 > 0) {
                    tmpHandledPacket.mPacketPayload = Arrays.copyOfRange(raw, 3, raw.length - 1);
                } else {
                    // empty payload
                    tmpHandledPacket.mPacketPayload = new byte[0];
                }
                tmpHandledPacket.mPacketCRC = raw[raw.length - 1] & 0xFF;
            }

            // Escaped payload and CRC bytes are restored only when the frame is whole; incomplete frames keep them
            // until concatPayload completes the packet.
            if (tmpHandledPacket.isComplete()) {
                // The Builder picked a replacement absent from the unescaped frame, so turning it
                // back into 0x23 alters no genuine byte.
                tmpHandledPacket.mPacketPayload = replace(tmpHandledPacket.mPacketReplacement,
                    DEFAULT_MARKER, tmpHandledPacket.mPacketPayload);

                tmpHandledPacket.mPacketCRC =
                    (tmpHandledPacket.mPacketCRC == tmpHandledPacket.mPacketReplacement
                        ? DEFAULT_MARKER
                        : tmpHandledPacket.mPacketCRC);

                tmpHandledPacket.mPacketSize =
                    (tmpHandledPacket.mPacketSize == tmpHandledPacket.mPacketReplacement
                        ? DEFAULT_MARKER
                        : tmpHandledPacket.mPacketSize);
            }
        }
        return tmpHandledPacket;
    }

    /**
     * Returns a new array in which each byte whose unsigned value equals replacementCode becomes
     * correctCode. export uses it to escape 0x23, and receiving uses it to restore 0x23.
     */
    private static byte[] replace(int replacementCode, int correctCode, byte[] buffer) {
        byte[] tmpReplacedBuffer = new byte[buffer.length];

        for (int i = 0; i < buffer.length; i++) {
            tmpReplacedBuffer[i] =
                ((int) buffer[i] & 0xFF) == replacementCode ? (byte) correctCode : buffer[i];
        }
        return tmpReplacedBuffer;
    }

    public int replacement() {
        return this.mPacketReplacement;
    }

    public int size() {
        return this.mPacketSize;
    }

    /**
     * Compared with the announced size by isComplete, e.g. 17 payload bytes and no CRC give 18.
     * Needs a non-null payload.
     */
    private int calculatedSize() {
        int tmpTotalSize = ((this.mPacketCRC != -1) ? 1 : 0); // CRC=1
        tmpTotalSize += 1; // SIZE=1;
        tmpTotalSize += this.mPacketPayload.length; // PAYLOAD=x
        return tmpTotalSize;
    }

    /**
     * Call this only on a complete packet, because an incomplete one still holds escaped bytes.
     */
    public Payload payload() {
        return Payload.extract(this.mPacketPayload);
    }

    /**
     * Once the held bytes plus the size byte equal the announced size, the last held byte is the
     * CRC. With size 32: 17 bytes held and 14 appended make 31, and 31 + 1 = 32. The CRC is
     * therefore split off, 30 payload bytes remain, calculatedSize becomes 32 and the packet is
     * complete.
     */
    private void concatPayload(byte[] payloadBuffer) {
        if (mPacketPayload == null) {
            mPacketPayload = new byte[] {};
        }

        this.mPacketPayload = ArrayUtils.addAll(this.mPacketPayload, payloadBuffer);

        int tmpConcatLength = this.mPacketPayload.length + 1;

        if (this.isLongPacket() && tmpConcatLength == this.mPacketSize) {
            this.mPacketCRC = this.mPacketPayload[this.mPacketPayload.length - 1] & 0xFF;
            this.mPacketPayload = Arrays.copyOfRange(mPacketPayload, 0, mPacketPayload.length - 1);
        }

        if (this.isComplete()) {
            this.mPacketPayload = replace(this.mPacketReplacement, DEFAULT_MARKER,
                this.mPacketPayload);

            this.mPacketCRC =
                (this.mPacketCRC == this.mPacketReplacement ? DEFAULT_MARKER : this.mPacketCRC);

            this.mPacketSize =
                (this.mPacketSize == this.mPacketReplacement ? DEFAULT_MARKER : this.mPacketSize);
        }
    }

    public Packet crc(int value) {
        mPacketCRC = value & 0xFF;
        return this;
    }

    public int crc() {
        return this.mPacketCRC;
    }

    /**
     * True when size byte, payload and CRC together exceed one 20-byte notification, or when the
     * announced size exceeds what is held, meaning bytes are still awaited.
     */
    public boolean isLongPacket() {
        return this.calculatedSize() > 20 || this.size() > this.calculatedSize();
    }

    /**
     *
     * @return LongPacketChunk[] array of long packet chunks
     */
    public LongPacketChunk[] getLongPacketAsChunks() {
        // Slices the escaped wire form, e.g. 45 bytes give ceil(45/20) = 3 chunks of 20, 20 and 5
        // bytes.
        byte[] payload = this.export();
        int realSize = (int) Math.ceil(payload.length / 20f);
        LongPacketChunk[] result = new LongPacketChunk[realSize];

        int i = 0;
        for (int pos = 0; pos < payload.length; pos += 20) {
            int end = pos + 20;
            result[i++] = LongPacketChunk.build(
                Arrays.copyOfRange(payload, pos, ((end > payload.length) ? payload.length : end)));
        }

        return result;
    }

    /**
     *
     * @return boolean <code>true</code>: all the bytes announced by the size have been received
     */
    public boolean isComplete() {
        return calculatedSize() == this.size();
    }

    /**
     *
     * @return byte[] converted packet
     */
    public byte[] export() {
        // Size, payload and CRC are escaped together, and only then are marker and replacement
        // prepended, so neither of them is rewritten. Size, payload and CRC must be set first, as
        // Builder.create does.
        byte[] tmpPacket = new byte[] { (byte) this.mPacketSize }; //1 Size

        tmpPacket = ArrayUtils.addAll(tmpPacket, this.mPacketPayload); //2 Payload

        tmpPacket = ArrayUtils.addAll(tmpPacket, (byte) this.mPacketCRC); //3 CRC

        tmpPacket = replace(DEFAULT_MARKER, this.mPacketReplacement, tmpPacket); //4 Replacement

        tmpPacket =
            ArrayUtils.addAll(new byte[] {
                (byte) this.mPacketMarker, (byte) this.mPacketReplacement
            }, tmpPacket); //5 MARK + Replacement + Packet

        return tmpPacket;
    }

    /**
     *
     * @return String converted packet
     */
    @Override
    public String toString() {

        // Uses the same layout as export but without escaping, decoded with the platform default
        // charset, so it is meant for display, not sending.
        byte[] tmpPacket =
            new byte[] {
                    (byte) this.mPacketMarker, (byte) this.mPacketReplacement,
                    (byte) this.mPacketSize
            };

        tmpPacket = ArrayUtils.addAll(tmpPacket, this.mPacketPayload);

        tmpPacket = ArrayUtils.addAll(tmpPacket, (byte) this.mPacketCRC);

        return new String(tmpPacket);
    }

    /**
     * This overloads rather than overrides Object.equals, so equals(Object) and hash-based
     * collections still compare by identity.
     */
    public boolean equals(Packet packet) {
        return Arrays.equals(mPacketPayload, packet.mPacketPayload)
            && mPacketCRC == packet.mPacketCRC;
    }

    public byte[][] split() {
        byte[] payload = this.export();

        if (payload.length <= 20) {
            return new byte[][] { payload };
        }

        int realSize = (int) Math.ceil(payload.length / 20f);
        byte[][] result = new byte[realSize][20];
        // Stops when a slice reaches the frame end; the preallocated 20-byte rows are replaced by
        // exact-length copies, so 41 bytes give rows of 20, 20 and 1.
        for (int pos = 0, i = 0;; pos += 20, i++) {
            int end = pos + 20;
            if (end > payload.length) {
                end = payload.length;
            }
            result[i] = Arrays.copyOfRange(payload, pos, end);
            if (end == payload.length) {
                break;
            }
        }

        return result;
    }

    public void delivered() {
        this.mDeliveryDateTime = System.currentTimeMillis();
    }

    public boolean isDelivered() {
        return this.mDeliveryDateTime > 0;
    }

    public long getDeliveryDate() {return this.mDeliveryDateTime;}

    /**
     * Hashes the size byte and the unescaped payload, the same input as Builder.crc.
     */
    public int calculateCRC() {
        byte[] rawPacket = ArrayUtils.addAll(new byte[] { (byte) mPacketSize }, this.mPacketPayload);
        byte[] crc32 = ByteUtilities.CRC32(rawPacket);
        // last byte of the CRC32, unsigned
        return ByteUtilities.toUnsignedTinyInt(crc32[3]);
    }

    public boolean checkCRC() {
        // Meaningful only after isComplete: before that the payload is still escaped and the CRC
        // may be -1.
        return calculateCRC() == this.mPacketCRC;
    }

    public static class Acknowledge {
        private static final String TAG = "Packet.Acknowledge";
    }

    public static class Builder {
        private final Packet mBuildingPacket;

        public Builder() {
            this.mBuildingPacket = new Packet();
            this.mBuildingPacket.mPacketMarker = DEFAULT_MARKER;
        }

        public Builder payload(byte[] payload) {
            this.mBuildingPacket.mPacketPayload = payload;
            return this;
        }

        public Builder payload(Payload payload) {
            this.mBuildingPacket.mPacketPayload = payload.export();
            return this;
        }

        public void size() {
            this.mBuildingPacket.mPacketSize = this.mBuildingPacket.mPacketPayload.length + 2;
        }

        public void crc() {
            byte[] rawPacket = ArrayUtils.addAll(new byte[] {
                    (byte) this.mBuildingPacket.mPacketSize
            }, this.mBuildingPacket.mPacketPayload);
            byte[] crc32 = ByteUtilities.CRC32(rawPacket);
            // last byte of the CRC32, unsigned
            this.mBuildingPacket.mPacketCRC = ByteUtilities.toUnsignedTinyInt(crc32[3]);
        }

        /**
         * Takes the first value upward from -128 that is absent from marker, size, CRC and
         * payload; if 0x80 occurs but 0x81 does not, the result is -127. The marker is in the
         * list, so the result never equals 0x23. If all 256 values occur, the counter passes 128
         * and the method throws.
         */
        public void replacement() {
            ArrayList<Byte> tmpRessurectedPacket = new ArrayList<Byte>();
            tmpRessurectedPacket.add((byte) this.mBuildingPacket.mPacketMarker);
            tmpRessurectedPacket.add((byte) this.mBuildingPacket.mPacketSize);
            tmpRessurectedPacket.add((byte) this.mBuildingPacket.mPacketCRC);

            for (byte b : this.mBuildingPacket.mPacketPayload) {
                tmpRessurectedPacket.add(b);
            }

            // first byte value not used anywhere in the packet
            int REPLACEMENT_CHAR = -128;
            int REPLACEMENT_CHAR_MAX = 128;
            while (tmpRessurectedPacket.contains((byte) REPLACEMENT_CHAR)) {
                REPLACEMENT_CHAR++;

                if (REPLACEMENT_CHAR > REPLACEMENT_CHAR_MAX) {
                    throw new IllegalStateException("wow");
                }
            }

            this.mBuildingPacket.mPacketReplacement = REPLACEMENT_CHAR;
            tmpRessurectedPacket.clear();
        }

        /**
         * The order matters: the CRC covers the size byte, and the replacement search scans size
         * and CRC. A payload must be set first. Each call returns the same Packet.
         */
        public Packet create() {
            size();

            crc();

            replacement();

            return this.mBuildingPacket;
        }
    }

    /**
     * Holds one raw slice of an exported frame with the other fields at their defaults; export
     * returns the slice unchanged so it can be sent as one notification.
     */
    public static class LongPacketChunk extends Packet {
        private LongPacketChunk() {
        }

        public static LongPacketChunk build(byte[] payloadChunk) {
            LongPacketChunk chunk = new LongPacketChunk();
            chunk.mPacketPayload = payloadChunk;
            return chunk;
        }

        @Override
        public byte[] export() {
            return this.mPacketPayload;
        }

        @Override
        public String toString() {
            return new String(this.mPacketPayload);
        }
    }
}
