/*
 * Callback through which a dialog reports the chosen pause duration.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

interface DialogListener {
    fun onPauseDurationSelectedListener(pauseDuration: Long)
}
