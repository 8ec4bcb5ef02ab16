/*
 * Lets an implementer react to a back press and report a Boolean result.
 */
package fr.velnerel.dwilen2.ui.fragment

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
