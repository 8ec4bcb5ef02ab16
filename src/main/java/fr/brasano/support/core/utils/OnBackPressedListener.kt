package fr.brasano.support.core.utils

/**
 * The fragment in container_framelayout implements this so AbstractActivity can ask it first
 * before doing the default back action.
 */
interface OnBackPressedListener {
    /**
     * Called when back is pressed.
     * @return true if back press handled, false otherwise
     */
    fun onBackPressed(): Boolean
}
