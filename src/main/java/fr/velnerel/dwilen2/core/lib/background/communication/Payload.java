/*
 * Builds and parses the payload inside a Packet: a type byte, then an order byte and a
 * command-or-status byte that are present or absent by type, then data. Builder.create reverses
 * the bytes of each parameter before joining them, and data(start, count) reverses a slice back,
 * so multi-byte values are read back in the order they were given. A static counter shared by
 * every Builder supplies order numbers. The value 0xFF marks a header field as unset; export omits
 * such fields, while extract chooses which fields to read from the type alone.
 */
package fr.velnerel.dwilen2.core.lib.background.communication;

import fr.velnerel.dwilen2.core.lib.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * <b>Payload</b> parameters contained inside {@link Packet}, which are organized into two branches<br>
 * <b>Headers</b> : Describe the kind of payload<br>
 * <ul>
 * <li>Order: Order of packets</li>
 * </ul>
 * <ul>
 * <li>Command: Specific command for STM32</li>
 * </ul>
 * <b>Data</b> : Parameters or data
 * <table border=1 style="border-collapse:collapse"><th>Payload FORMAT</th><tr>
 * <td style="font-size:10">TYPE</td>
 * <td style="font-size:10">[ORDER] STATUS|STATUS|[COMMAND]</td>
 * <td style="font-size:10">[PARAMETER</td>
 * <td style="font-size:10">PARAMETER]</td>
 * <td style="font-size:10">[PARAMETER</td>
 * <td style="font-size:10">PARAMETER]</td>
 * <td style="font-size:10">[PARAMETER]</td>
 * </table>
 */
public class Payload {
    /**
     * extract stores signed bytes here, so any header byte of 0x80 or above arrives negative.
     */
    private int mType = Payload.UNSPECIFIED.TYPE;
    private int mOrder = Payload.UNSPECIFIED.ORDER;
    private int mCommandOrStatus = Payload.UNSPECIFIED.COMMAND_OR_STATUS;
    private byte[] mData;
    /**
     * Without a reset, the first getNextOrder call returns 0x3D.
     */
    private static int sPacketOrder = 0x3C;

    /**
     * Values stay within 0..0x7F: 0x7E gives 0x7F, and the call after that gives 0x00.
     */
    public static int getNextOrder() {
        if (sPacketOrder < 0x7F) {
            sPacketOrder++;
        }
        else {
            sPacketOrder = 0x00;
        }

        return sPacketOrder;
    }

    /**
     * After a reset, the next order handed out is 0x01.
     */
    public static void resetOrder() {
        Logger.INSTANCE.w("Payload", "Packet order has been reset to 0");
        sPacketOrder = 0x00;
    }

    /**
     * Every element must be non-null, because each one is unboxed.
     */
    private static byte[] fromObjectToPrimitiveByteArray(Byte[] objectBytes) {
        byte[] bytes = new byte[objectBytes.length];

        for (int i = 0; i < objectBytes.length; i++) {
            bytes[i] = objectBytes[i];
        }

        return bytes;
    }

    /**
     * Null input yields a null parameter entry, which create cannot convert, so parameters must be
     * non-null.
     */
    private static Byte[] fromPrimitiveToObjectByteArray(byte[] primitives) {
        if (primitives == null) {
            return null;
        }

        Byte[] objectBytes = new Byte[primitives.length];

        for (int i = 0; i < primitives.length; i++) {
            objectBytes[i] = primitives[i];
        }

        return objectBytes;
    }

    /**
     * Extract part of a packet to present packet payload
     *
     * @param headerLess packet payload without padding or header
     * @return Payload
     */
    public static Payload extract(byte[] headerLess) {
        // COMMAND, NRF, BLOCK_LIST and ACKNOWLEDGE carry order then command; BLOCK and PING carry
        // only order; BIN_LOG carries only a command at index 1; other types carry neither. For
        // example, {0x43, 0x10, 0x11, 0x05} gives order 0x10, command 0x11 and data {0x05}.
        Payload headerLessPayload = new Payload();
        try {
            // Read signed; every TYPE constant is below 0x80, so the switches still match.
            headerLessPayload.mType = headerLess[0];
            int index = 1;

            if (Payload.hasOrder(headerLessPayload.mType)) {
                headerLessPayload.mOrder = headerLess[1];
                index++;
            }

            if (Payload.hasCommand(headerLessPayload.mType)) {
                headerLessPayload.mCommandOrStatus = headerLess[index];
                index++;
            }

            headerLessPayload.mData = Arrays.copyOfRange(headerLess, index, headerLess.length);

        }
        catch (NullPointerException npe) {
            // Null or too-short input is logged and a partly filled Payload is returned: fields
            // not reached keep 0xFF and mData stays null. A two-byte COMMAND payload, for example,
            // sets the order but not the command.
            Logger.INSTANCE.e("Payload", "Invalid packet ignored ");
        }
        catch (ArrayIndexOutOfBoundsException o) {
            Logger.INSTANCE.e("Payload", "Invalid packet ignored ");
        }
        return headerLessPayload;
    }

    /**
     * Convert BigEndian byte array to LittleEndian byte array
     *
     * @param array byte array in big endian
     * @return byte array in little endian
     */
    public static byte[] fromBigEndianToLittleEndian(byte[] array) {
        // It only reverses the order, so it converts either way; it returns a new array, or null
        // for null.
        if (array == null) {
            return null;
        }

        byte[] littleEndianByteArray = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            littleEndianByteArray[i] = array[array.length - 1 - i];
        }

        return littleEndianByteArray;
    }

    public int order() {
        return this.mOrder;
    }

    /**
     * Masked to 0..255 because several COMMAND values are 0x80 or above and extract reads them
     * signed; status() is left unmasked.
     */
    public int command() {
        return this.mCommandOrStatus & 0xFF;
    }

    public int status() {
        return this.mCommandOrStatus;
    }

    public int type() {
        return this.mType;
    }

    public byte[] data() {
        return this.mData;
    }

    /**
     * Returns a byte array in LITTLE ENDIAN
     *
     * @param start index const
     * @param end number of bytes to read from start
     * @return payload in little endian
     */
    public byte[] data(int start, int end) {
        // The second argument is a count, not an end index: with mData {1,2,3,4,5}, data(1, 3)
        // copies {2,3,4} and returns {4,3,2}. A range running past the end gives null.
        if (this.mData == null) {
            return null;
        }

        if (start + end > this.mData.length) {
            return null;
        }
        return Payload.fromBigEndianToLittleEndian(Arrays.copyOfRange(this.mData, start, end
                + start));
    }

    /**
     * Returns a byte array in LITTLE ENDIAN
     *
     * @param start index const
     * @return payload in little endian
     */
    public byte[] data(int start) {
        // start must not exceed the data length, or Arrays.copyOfRange throws.
        if (this.mData == null) {
            return null;
        }

        return Payload.fromBigEndianToLittleEndian(Arrays.copyOfRange(this.mData, start,
                this.mData.length));
    }

    public byte[] export() {
        byte[] payload = new byte[] {};

        // Fields are written whenever they differ from 0xFF, whatever the type, so a Builder must
        // leave unused header fields unset. Otherwise extract, which goes by type, reads the extra
        // byte as data; a PING given a command is one example.
        if (this.mType != 0xFF) {
            payload = ArrayUtils.addAll(payload, (byte) this.mType);
        }

        if (this.mOrder != 0xFF) {
            payload = ArrayUtils.addAll(payload, (byte) this.mOrder);
        }

        if (this.mCommandOrStatus != 0xFF) {
            payload = ArrayUtils.addAll(payload, (byte) this.mCommandOrStatus);
        }

        if (this.mData != null) {
            payload = ArrayUtils.addAll(payload, this.mData);
        }

        return payload;
    }

    private static boolean hasCommand(int type) {
        boolean tmpResult = false;
        switch (type) {
        case Payload.TYPE.COMMAND:
        case Payload.TYPE.NRF:
        case Payload.TYPE.BLOCK_LIST:
        case Payload.TYPE.BIN_LOG:
        case Payload.TYPE.ACKNOWLEDGE:
            tmpResult = true;
            break;

        default:
            break;
        }
        return tmpResult;
    }

    private static boolean hasOrder(int type) {
        boolean tmpResult = false;
        switch (type) {
        case Payload.TYPE.COMMAND:
        case Payload.TYPE.NRF:
        case Payload.TYPE.BLOCK:
        case Payload.TYPE.BLOCK_LIST:
        case Payload.TYPE.PING:
        case Payload.TYPE.ACKNOWLEDGE:
            tmpResult = true;
            break;

        default:
            break;
        }
        return tmpResult;
    }

    /**
     * command and status write the same field, so the later call wins. create returns the same
     * Payload instance on every call.
     */
    public static class Builder {
        private final Payload mPayload;
        private final ArrayList<Byte[]> mParameters;

        public Builder() {
            this.mPayload = new Payload();
            this.mParameters = new ArrayList<Byte[]>();
        }

        /**
         * true consumes the next shared counter value; false leaves the order unset.
         */
        public Builder order(boolean requestPacketOrder) {
            this.mPayload.mOrder =
                    (requestPacketOrder ? Payload.getNextOrder() : Payload.UNSPECIFIED.ORDER);
            return this;
        }

        public Builder type(int typePayload) {
            this.mPayload.mType = typePayload;
            return this;
        }

        public Builder order(int orderPayload) {
            this.mPayload.mOrder = orderPayload;
            return this;
        }

        public Builder command(int commandPayload) {
            this.mPayload.mCommandOrStatus = commandPayload;
            return this;
        }

        public Builder status(int statusPayload) {
            this.mPayload.mCommandOrStatus = statusPayload;
            return this;
        }

        /**
         * Parameters are kept in call order. Each is reversed on its own by create, so single
         * bytes pass unchanged.
         */
        public Builder parameter(Byte[] parameterPayload) {
            this.mParameters.add(parameterPayload);
            return this;
        }

        public Builder parameter(Byte parameterPayload) {
            this.mParameters.add(new Byte[] {
                    parameterPayload
            });
            return this;
        }

        public Builder parameter(byte parameterPayload) {
            this.mParameters.add(Payload.fromPrimitiveToObjectByteArray(new byte[] {
                    parameterPayload
            }));
            return this;
        }

        public Builder parameter(byte[] parameterPayload) {
            Byte[] objectBytes = Payload.fromPrimitiveToObjectByteArray(parameterPayload);
            this.mParameters.add(objectBytes);
            return this;
        }

        public Payload create() {
            byte[] tmpInjectedData = new byte[] {};

            for (int i = 0; i < this.mParameters.size(); i++) {
                // For example, parameters {0x12, 0x34} and 0x05 give data {0x34, 0x12, 0x05};
                // data(0, 2) on the received Payload returns {0x12, 0x34}.
                tmpInjectedData =
                        ArrayUtils.addAll(tmpInjectedData,
                                Payload.fromBigEndianToLittleEndian( //Important conversion !
                                        Payload.fromObjectToPrimitiveByteArray(this.mParameters.get(i))));
            }

            this.mPayload.mData = tmpInjectedData;
            return this.mPayload;
        }
    }

    public static class PARAMETER {
        public static class ACQUISITION {
            public static final int MODE_5_HERTZ = 0x01;
            public static final int MODE_10_HERTZ = 0x02;
            public static final int PARAMETER = 0x1F;
        }

        public static class NRF_INFO {
            public static final int MAC_ADDRESS = 0x00;
            public static final int BLE_VERSION = 0x01;
        }

        public static class LED {
            public static final int OFF = 0x00;
            public static final int GREEN = 0x01;
            public static final int RED = 0x02;
            public static final int BLUE = 0x03;
        }
    }

    /**
     * These are typed byte, unlike the int constants, and match the unmasked status().
     */
    public static class STATUS {
        public static final byte BUSY = 0x01;
        public static final byte ERROR = 0x02;
        public static final byte READ = 0x52;
        public static final byte COMPLETE = 0x43;
        public static final byte VERIFIED = 0x56;
        public static final byte UNCOMPLETE = 0x55;
        public static final byte OK = 0x00;
    }

    public static class TYPE {
        public static final int COMMAND = 0x43;
        public static final int BIN_LOG = 0x4C;
        public static final int M = 0x4D;
        public static final int ACKNOWLEDGE = 0x41;
        public static final int NRF = 0x4E;
        public static final int ASCII_LOG = 0x54;
        public static final int PING = 0x62;
        public static final int BLOCK_LIST = 0x44;
        public static final int BLOCK = 0x42;
    }

    /**
     * Several values repeat (0x56, 0x52, 0x50), so a single switch cannot list both constants of
     * such a pair.
     */
    public static class COMMAND {
        public static final int NRF_INFO = 0x56;
        public static final int LIST_ALL_FILES = 0x41;
        public static final int OPEN_FILE = 0x4F;
        public static final int PIN_CODE = 0x50;
        public static final int LIST_DELETED_FILES = 0x84;
        public static final int RESET_STM32 = 0x52;
        public static final int REBOOT = 0x54;
        public static final int SET_TIME = 0x53;
        public static final int DELETE_FILE = 0x81;
        public static final int SELECT_FILE = 0x82;

        public static final int GET_FW_VERSION = 0x00;
        public static final int SET_PARAMETER = 0x10;
        public static final int GET_PARAMETER = 0x11;
        public static final int REGISTRY_RESET = 0x12;
        public static final int TYPE_ACQUISITION = 0x13;
        public static final int FACTORY_RESET = 0x52;
        public static final int GET_ALL_FW_VERSION = 0x56;
        public static final int GPS_DATE = 0x44;
        public static final int WRITE_FW = 0x50;
        public static final int BLOCK_REQUEST = 0x08;
        public static final int FLASH_ERASE = 0x45;
        public static final int FLASH_TEST = 0x46;
        public static final int INIT = 0x49;
        public static final int L = 0x4C;
        public static final int MAC_ADDRESS = 0x4D;
        public static final int LIST_FILES = 0x83;
        public static final int UNIQUE_ID = 0x7A;
        public static final int GET_TEST_MESSAGE = 0x20;
        public static final int CREATE_FILE = 0x80;
        public static final int REMOVE_FILE = 0x55;
        public static final int LED_TEST = 0x6C;
        public static final int TRIP_DATA_3 = 0x62;
        public static final int TEST_EPHEMERIS = 0x47;
        public static final int GET_EVENTS = 0x90;
    }

    /**
     * TYPE is private, so only Payload itself can compare against the unset type.
     */
    public static class UNSPECIFIED {
        public static final int ORDER = 0xFF;
        private static final int TYPE = 0xFF;
        public static final int COMMAND_OR_STATUS = 0xFF;
    }
}
