/*
 * Immutable status state; the description and icon are resource ids, plus a monitoring-data
 * display flag.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Dwilen4ConnectionStatusUiTheme(
    @StringRes val connectionStatusDesc: Int,
    @DrawableRes val statusIcon: Int,
    val shouldDisplayDeviceMonitoringData: Boolean
)
