/*
 * Callback for stepping back or forward between installation pages.
 */
package fr.velnerel.dwilen3bis.ui.activity

interface OnInstallNext {
    fun onPrevious()
    fun onNextPage()
}
