/*
 * Contract for a Bluetooth connection's listener, covering connect, incoming data, disconnect,
 * pairing, service discovery and bonding changes, with failures reported as integer codes.
 */
package fr.velnerel.dwilen2.core.lib.background.interfaces

interface BluetoothCallback {

    /**
     * Codes that onError receives as errorCode.
     */
    companion object {
        val ERROR_CONNECTION_CLOSED = 1
        val CONNECTION_CLOSED_DISCOVERING_ERROR = 2
        val CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS = 3
        val CONNECTION_TIMEOUT = 4
    }

    fun onConnect()

    fun onReceive(data: ByteArray)

    fun onDisconnect()

    fun onError(errorCode: Int)

    fun onPairingRequest(type: Int): Boolean

    fun onServiceDiscovered()

    fun onBondingStateChange(state: Int, previousState: Int)
}
