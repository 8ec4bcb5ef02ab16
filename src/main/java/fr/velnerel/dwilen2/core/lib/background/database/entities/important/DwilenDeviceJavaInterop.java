package fr.velnerel.dwilen2.core.lib.background.database.entities.important;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bond and pairing calls on BluetoothDevice made through reflection (hidden API). Each returns
 * false when the device is null, the method is missing or the call fails.
 */
public class DwilenDeviceJavaInterop {

    public static boolean createBond(BluetoothDevice device) {
        return invoke(device, "createBond", new Class<?>[] {});
    }

    public static boolean removeBond(BluetoothDevice device) {
        return invoke(device, "removeBond", new Class<?>[] {});
    }

    public static boolean setPasskey(BluetoothDevice device, byte[] passkey) {
        return invoke(device, "setPasskey", new Class<?>[] { byte[].class }, (Object) passkey);
    }

    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        return invoke(device, "setPairingConfirmation", new Class<?>[] { boolean.class }, confirm);
    }

    private static boolean invoke(BluetoothDevice device, String name, Class<?>[] types, Object... args) {
        if (device == null) {
            return false;
        }
        try {
            Method method = device.getClass().getMethod(name, types);
            Object result = method.invoke(device, args);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            return false;
        }
    }
}
