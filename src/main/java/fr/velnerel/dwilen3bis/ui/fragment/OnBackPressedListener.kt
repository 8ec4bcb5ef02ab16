/*
 * Functional interface for back presses, implementable as a lambda returning Boolean.
 */
package fr.velnerel.dwilen3bis.ui.fragment

fun interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
