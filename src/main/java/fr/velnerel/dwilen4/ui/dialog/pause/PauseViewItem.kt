/*
 * Holds one pause option: its display text and its duration.
 */
package fr.velnerel.dwilen4.ui.dialog.pause

data class PauseViewItem(
    val durationDesc: String,
    val duration: Int
)
