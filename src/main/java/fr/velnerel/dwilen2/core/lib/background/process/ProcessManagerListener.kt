/*
 * Callback for when no further bluetooth process can start, passing whether onConnected had begun
 * bluetooth work.
 */
package fr.velnerel.dwilen2.core.lib.background.process

interface ProcessManagerListener {

    fun onProcessManagerFinished(hasBluetoothTaskBeenExecutedOnce: Boolean)

}
