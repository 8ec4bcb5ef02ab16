/*
 * Single-method contract for handling a back press, returning a Boolean.
 */
package fr.velnerel.dwilen3.ui.fragment

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
