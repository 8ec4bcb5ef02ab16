/*
 * Action dispatched with a Boolean that turns the wifi-only option on or off.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

data class UseWifiOnly(
    val enableWifiOnly: Boolean
) : Action
