package fr.velnerel.dwilen2.ui.feature.settings.redux

/**
 * Action carrying the formatted date of the last trip synchronisation.
 */
data class LastTripSync(val lastSync: String) : Action
