package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Clear/Reset the view state
 */
internal object Clear : Action
