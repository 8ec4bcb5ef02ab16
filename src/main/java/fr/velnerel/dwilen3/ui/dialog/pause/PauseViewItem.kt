/*
 * Holds one pause choice: its shown label and its duration value.
 */
package fr.velnerel.dwilen3.ui.dialog.pause

data class PauseViewItem(val durationDesc: String, val duration: Int)
