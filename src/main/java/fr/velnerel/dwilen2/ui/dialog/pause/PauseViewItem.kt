/*
 * One row of the pause list: its shown label and duration.
 */
package fr.velnerel.dwilen2.ui.dialog.pause

data class PauseViewItem(
    val durationDesc: String,
    val duration: Int
)
