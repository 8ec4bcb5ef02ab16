package fr.brasano.ddi.dwilens_lib.ui.utils

/**
 * Handles the back press by the user.
 */
interface OnBackPressedListener {
    /**
     * @return true if back pressed event should be handled, false otherwise
     */
    fun onBackPressed(): Boolean
}
