package fr.velnerel.dwilen3bis.core.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Bonding and GATT calls of the Bluetooth classes that the SDK hides or restricts, reached by reflection.
 */
public final class DwilenDeviceJavaInterop {

    private DwilenDeviceJavaInterop() {
    }

    /**
     * Removes the bond with the device. Returns false when the call is refused.
     */
    public static boolean removeBond(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond");
            return (Boolean) method.invoke(device);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Confirms (or refuses) a pairing request of variant consent or passkey confirmation.
     */
    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        try {
            return device.setPairingConfirmation(confirm);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Answers a passkey pairing request with the passkey given as ASCII digits.
     */
    public static boolean setPasskey(BluetoothDevice device, byte[] passkey) {
        try {
            Method method = device.getClass().getMethod("setPasskey", int.class);
            return (Boolean) method.invoke(device, Integer.parseInt(new String(passkey, StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clears the GATT services cache of the connection, so they are discovered again (after a firmware update).
     */
    public static boolean refresh(BluetoothGatt gatt) {
        try {
            Method method = gatt.getClass().getMethod("refresh");
            return (Boolean) method.invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }
}
