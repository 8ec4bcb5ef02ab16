package fr.velnerel.dwilen2.ui.feature.settings.redux

import fr.velnerel.dwilen2.ui.feature.settings.view.Recording

/**
 * Action carrying the recording mode (recording, pause, or switching).
 */
data class DwilenIncognitoMode(val recordingMode: Recording) : Action
