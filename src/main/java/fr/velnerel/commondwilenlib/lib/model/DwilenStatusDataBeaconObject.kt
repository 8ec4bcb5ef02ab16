/*
 * Holds six optional status flags like DwilenStatus, but with camelCase names and no JSON adapter
 * annotation.
 */
package fr.velnerel.commondwilenlib.lib.model

data class DwilenStatusDataBeaconObject(
    var usb: Boolean? = null,
    var notFixed: Boolean? = null,
    var lowBattery: Boolean? = null,
    var memoryFull: Boolean? = null,
    var notInstalled: Boolean? = null,
    var pauseEnabled: Boolean? = null
)
