/*
 * Three recording states: paused, recording, or still loading.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

enum class Recording {
    PAUSE, RECORDING, STATE_LOADING
}
