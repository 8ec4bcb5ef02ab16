/*
 * Action that forwards a device search update event into the settings store.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent

data class DeviceUpdate(val updateEvent: SearchingUpdateEvent): Action
