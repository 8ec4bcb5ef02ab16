package fr.velnerel.dwilen4.ui.feature.settings.redux

import fr.velnerel.dwilen4.core.device.MonitoringData
import kotlin.Pair

/**
 * Update the battery state
 */
internal data class DeviceBatteryState(val batteryState: Pair<Boolean, MonitoringData.BatteryLevel>) : Action
