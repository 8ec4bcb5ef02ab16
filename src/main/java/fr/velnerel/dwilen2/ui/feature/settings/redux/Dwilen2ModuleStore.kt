/*
 * Settings store that starts Idle with default SettingsData and uses reduceSettingsState as its
 * only reducer.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

class Dwilen2ModuleStore : Dwilen2ReduxStore<SettingsState>(
    SettingsState.Idle(SettingsData()),
    listOf(::reduceSettingsState)
)
