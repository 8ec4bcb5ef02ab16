/*
 * Holds process-wide Rx relays for connection, acknowledge, trip-state and stream-completion
 * events; the BehaviorRelays replay their latest value to each new subscriber, while the
 * PublishRelays emit only to current ones.
 */
package fr.velnerel.dwilen3.core.event

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.status.ConnectionStatus

object DwilenEvents {
    /**
     * Seeded with DISCONNECTED, so a subscriber receives a status as soon as it subscribes.
     */
    val connectionStatus: BehaviorRelay<ConnectionStatus> = BehaviorRelay.createDefault(ConnectionStatus.DISCONNECTED)
    internal val connectionCrashedEvents = PublishRelay.create<Int>()
    internal val eventGotAcknowledge = PublishRelay.create<Acknowledge>()
    internal val eventTripStateChanged = PublishRelay.create<DwilenTripState>()
    internal val eventStreamCompleted = BehaviorRelay.createDefault<Boolean>(false)
}
