/*
 * Holds the display values for one scanned device row; only selectedIconVisible has a default,
 * false.
 */
package fr.velnerel.dwilen4.ui.activity.dwilenScan

data class PairingViewItem(
    val lockIconVisible: Boolean,
    val lockIcon: Int,
    val selectedIconVisible: Boolean = false,
    val selectedIcon: Int,
    val rssiIconVisible: Boolean,
    val rssiSignalStrength: Int,
    val deviceName: String
)
