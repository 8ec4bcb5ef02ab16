/*
 * Flags describing device-removal progress; each defaults to false.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

data class RemoveDeviceEvent(
    val isLoading: Boolean = false,
    val shouldFinish: Boolean = false,
    val endWithError: Boolean = false
)
