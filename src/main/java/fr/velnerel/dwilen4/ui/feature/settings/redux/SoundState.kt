/*
 * An Action that wraps a Dwilen4LedAndSoundState, so it can be passed to dispatch.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LedAndSoundState

data class SoundState(val state: Dwilen4LedAndSoundState) : Action
