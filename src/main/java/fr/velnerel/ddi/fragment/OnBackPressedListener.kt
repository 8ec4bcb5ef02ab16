package fr.velnerel.ddi.fragment

/**
 * Returning false leaves the back press to the caller.
 */
interface OnBackPressedListener {
    //return true if onBackPressed handled by fragment
    fun onBackPressed(): Boolean
}
