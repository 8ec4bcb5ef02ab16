/*
 * Action that wraps a Dwilen2ConnectionState value for the settings store.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState

data class ConnectionState(val state: Dwilen2ConnectionState): Action
