/*
 * Holds process-wide Rx relays that carry connection status, integer crash events,
 * acknowledgements, trip-state changes and stream completion between parts of the library. Relays
 * cannot emit errors or completion, so subscribers stay attached.
 */
package fr.velnerel.dwilen3bis.core.event

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus

object DwilenEvents {

    /**
     * BehaviorRelay replays its latest value, so a new subscriber immediately gets the current
     * status, starting at DISCONNECTED.
     */
    val connectionStatus: BehaviorRelay<ConnectionStatus> = BehaviorRelay.createDefault(ConnectionStatus.DISCONNECTED)
    /**
     * PublishRelay delivers only values emitted after subscription; nothing is replayed to late
     * subscribers.
     */
    internal val connectionCrashedEvents: PublishRelay<Int> = PublishRelay.create()
    internal val eventGotAcknowledge: PublishRelay<Acknowledge> = PublishRelay.create()
    internal val eventTripStateChanged: PublishRelay<DwilenTripState> = PublishRelay.create()
    /**
     * Starts at false and replays the last value, so late subscribers still learn whether the
     * stream has completed.
     */
    internal val eventStreamCompleted: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
}
