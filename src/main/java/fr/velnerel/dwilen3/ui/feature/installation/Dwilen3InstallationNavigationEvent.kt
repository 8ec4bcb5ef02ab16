/*
 * Two singleton events that move the installation flow to the next or previous step.
 */
package fr.velnerel.dwilen3.ui.feature.installation

sealed class Dwilen3InstallationNavigationEvent {
    object OnNextEvent : Dwilen3InstallationNavigationEvent()
    object OnPreviousEvent : Dwilen3InstallationNavigationEvent()
}
