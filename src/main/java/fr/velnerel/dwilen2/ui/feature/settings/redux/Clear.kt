/*
 * Singleton Action with no payload, so every use is the same instance.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

object Clear: Action
