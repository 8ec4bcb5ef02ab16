/*
 * Holds shared Rx relays that let parts of the module publish and observe device state. Each
 * BehaviorRelay replays its latest value to a new subscriber, so seeded relays start at 100, LOW,
 * false and DISCONNECTED. Only connectionStatus is visible outside the module.
 */
package fr.velnerel.dwilen4.core.event

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.status.ConnectionStatus

object DwilenEvents {

    /**
     * A PublishRelay stores no value, so a subscriber only sees acknowledges accepted after it
     * subscribes.
     */
    internal val eventGotAcknowledge: PublishRelay<Acknowledge> = PublishRelay.create<Acknowledge>()
    /**
     * This relay has no default, so subscribers get nothing until a first trip state is accepted.
     */
    internal val eventTripStateChanged: BehaviorRelay<DwilenTripState> = BehaviorRelay.create<DwilenTripState>()
    internal val eventMemoryValueChanged: BehaviorRelay<Int> = BehaviorRelay.createDefault(100)
    internal val eventSolarValueChanged: BehaviorRelay<MonitoringData.SolarLevel> =
        BehaviorRelay.createDefault(MonitoringData.SolarLevel.LOW)
    internal val eventStreamCompleted: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    val connectionStatus: BehaviorRelay<ConnectionStatus> =
        BehaviorRelay.createDefault(ConnectionStatus.DISCONNECTED)
}
