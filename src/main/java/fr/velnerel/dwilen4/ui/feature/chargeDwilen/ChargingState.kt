/*
 * Charging screen state: battery level acceptable or not, each with the plugged flag.
 */
package fr.velnerel.dwilen4.ui.feature.chargeDwilen

sealed class ChargingState {
    data class ChargingStateBatteryLevelNok(val isInCharge: Boolean) : ChargingState()
    data class ChargingStateBatteryLevelOk(val isInCharge: Boolean) : ChargingState()
}
