package fr.velnerel.dwilen4.ui.feature.settings.redux

import fr.velnerel.dwilen4.core.device.MonitoringData

/**
 * Update the solar level state
 */
internal data class DeviceSolarState(val solarState: MonitoringData.SolarLevel) : Action
