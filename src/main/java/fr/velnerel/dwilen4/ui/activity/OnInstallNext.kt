/*
 * Interface declaring two parameterless callbacks, onNextPage and onPrevious, returning nothing.
 */
package fr.velnerel.dwilen4.ui.activity

interface OnInstallNext {
    fun onNextPage()
    fun onPrevious()
}
