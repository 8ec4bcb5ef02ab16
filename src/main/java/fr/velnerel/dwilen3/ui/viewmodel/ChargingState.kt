/*
 * Two battery-level outcomes, each recording whether the device is charging.
 */
package fr.velnerel.dwilen3.ui.viewmodel

sealed class ChargingState{
    data class ChargingStateBatteryLevelNok(val isInCharge: Boolean): ChargingState()

    data class ChargingStateBatteryLevelOk(val isInCharge: Boolean): ChargingState()
}
