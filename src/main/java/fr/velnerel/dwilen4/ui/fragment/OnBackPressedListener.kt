/*
 * Contract for a component that reports whether it handled a back press.
 */
package fr.velnerel.dwilen4.ui.fragment

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
