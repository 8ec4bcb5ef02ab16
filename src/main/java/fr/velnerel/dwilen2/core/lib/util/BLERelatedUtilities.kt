/*
 * Maps Bluetooth integer codes for write types, pairing variants, bond states and profile
 * connection states to readable names for logs. Each mapping is a plain when with a fallback for
 * codes it does not list.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile

object BLERelatedUtilities {
    fun getWriteType(type: Int): String = when (type) {
        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE -> "WRITE COMMAND"
        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT -> "WRITE REQUEST"
        BluetoothGattCharacteristic.WRITE_TYPE_SIGNED -> "WRITE SIGNED"
        else -> "UNKNOWN: $type"
    }

    /**
     * Local pairing-variant codes numbered 0 to 6; any other value maps to UNKNOWN without its
     * number.
     */
    private const val PAIRING_VARIANT_PIN = 0
    private const val PAIRING_VARIANT_PASSKEY = 1
    private const val PAIRING_VARIANT_PASSKEY_CONFIRMATION = 2
    private const val PAIRING_VARIANT_CONSENT = 3
    private const val PAIRING_VARIANT_DISPLAY_PASSKEY = 4
    private const val PAIRING_VARIANT_DISPLAY_PIN = 5
    private const val PAIRING_VARIANT_OOB_CONSENT = 6

    fun pairingVariantToString(variant: Int): String = when (variant) {
        PAIRING_VARIANT_PIN -> "PAIRING_VARIANT_PIN"
        PAIRING_VARIANT_PASSKEY -> "PAIRING_VARIANT_PASSKEY"
        PAIRING_VARIANT_PASSKEY_CONFIRMATION -> "PAIRING_VARIANT_PASSKEY_CONFIRMATION"
        PAIRING_VARIANT_CONSENT -> "PAIRING_VARIANT_CONSENT"
        PAIRING_VARIANT_DISPLAY_PASSKEY -> "PAIRING_VARIANT_DISPLAY_PASSKEY"
        PAIRING_VARIANT_DISPLAY_PIN -> "PAIRING_VARIANT_DISPLAY_PIN"
        PAIRING_VARIANT_OOB_CONSENT -> "PAIRING_VARIANT_OOB_CONSENT"
        else -> "UNKNOWN"
    }

    fun bondStateToString(state: Int): String = when (state) {
        BluetoothDevice.BOND_NONE -> "BOND_NONE"
        BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
        BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
        else -> "UNKNOWN"
    }

    /**
     * Any code other than the three listed, STATE_DISCONNECTED or an unknown value alike, is
     * reported as DISCONNECTED.
     */
    fun stateToString(state: Int): String = when (state) {
        BluetoothProfile.STATE_CONNECTING -> "CONNECTING"
        BluetoothProfile.STATE_CONNECTED -> "CONNECTED"
        BluetoothProfile.STATE_DISCONNECTING -> "DISCONNECTING"
        else -> "DISCONNECTED"
    }
}
