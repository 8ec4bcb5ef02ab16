/*
 * Names the two ways an installation can end: cancelled or finished.
 */
package fr.velnerel.dwilen3.ui.feature.installation

enum class Action {
    CANCEL_INSTALLATION,
    FINISH_INSTALLATION
}
