package fr.velnerel.dwilen4.ui.feature.settings.redux

import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4SettingsConnectionState

/**
 * Update the connection state
 */
internal data class ConnectionState(val stateSettings: Dwilen4SettingsConnectionState) : Action
