package fr.velnerel.dwilen4.ui.feature.settings.redux

import fr.velnerel.dwilen4.ui.feature.settings.view.SearchingUpdateEvent

/**
 * Update the update state
 */
internal data class DeviceUpdate(val updateEvent: SearchingUpdateEvent) : Action
