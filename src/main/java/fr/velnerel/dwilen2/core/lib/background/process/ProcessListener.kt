package fr.velnerel.dwilen2.core.lib.background.process

import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess

/**
 * Interface implemented by process managers
 */
interface ProcessListener {

    /**
     * Trigger to inform the completion of bluetooth process
     *
     * @param bluetoothProcess
     */
    fun onBluetoothProcessComplete(bluetoothProcess: BluetoothProcess)
}
