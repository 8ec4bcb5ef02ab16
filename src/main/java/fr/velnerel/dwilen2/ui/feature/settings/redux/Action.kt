/*
 * Sealed root type for settings store messages; subtypes share this package.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

sealed interface Action
