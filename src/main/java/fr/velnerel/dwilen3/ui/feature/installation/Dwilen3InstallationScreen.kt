/*
 * Lists the installation flow's screens as singleton objects: an idle state, an apparition screen
 * and four numbered installation screens.
 */
package fr.velnerel.dwilen3.ui.feature.installation

sealed class Dwilen3InstallationScreen {
    object IDLE : Dwilen3InstallationScreen()
    object ApparitionScreen : Dwilen3InstallationScreen()
    object InstallationScreenOne : Dwilen3InstallationScreen()
    object InstallationScreenTwo : Dwilen3InstallationScreen()
    object InstallationScreenThree : Dwilen3InstallationScreen()
    object InstallationScreenFour : Dwilen3InstallationScreen()
}
