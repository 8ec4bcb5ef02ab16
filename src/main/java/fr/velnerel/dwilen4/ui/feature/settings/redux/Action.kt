/*
 * Marker type for the settings store's actions; it declares no members.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

interface Action
