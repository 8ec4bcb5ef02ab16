/*
 * An Action that Store.dispatch accepts, carrying a trip synchronization ActionState.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState

data class TripsSynchronization(val syncState: ActionState) : Action
