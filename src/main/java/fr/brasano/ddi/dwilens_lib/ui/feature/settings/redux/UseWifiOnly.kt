/*
 * An Action that Store.dispatch accepts, carrying the Wi-Fi-only Boolean flag.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

data class UseWifiOnly(val enableWifiOnly: Boolean) : Action
