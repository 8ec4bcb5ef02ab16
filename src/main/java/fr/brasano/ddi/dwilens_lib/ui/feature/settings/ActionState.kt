/*
 * States of a settings action; customForceSyncButton maps each to display settings.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

enum class ActionState {
    DEFAULT, INITIALIZED, STARTED, FINISHED, ENDED_NO_ACTION, ERROR
}
