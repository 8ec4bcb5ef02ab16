package fr.velnerel.ddi.event

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

/**
 * App-wide relays between screens, dialogs, wrappers and receivers.
 */
object Events {
    val eventQueryRefresh: BehaviorRelay<QueryStatus> = BehaviorRelay.create()

    val eventLogoff: PublishRelay<Unit> = PublishRelay.create()
    val eventLogOn: PublishRelay<Unit> = PublishRelay.create()
    val eventNotificationNext: PublishRelay<Unit> = PublishRelay.create()
    val dwilen3Paired: PublishRelay<Unit> = PublishRelay.create()
    val dwilen3BisPaired: PublishRelay<Unit> = PublishRelay.create()
    val dwilen4Paired: PublishRelay<Unit> = PublishRelay.create()
    val dwilenUnpairEvents: PublishRelay<Unit> = PublishRelay.create()
    val eventNoObdFoundClickedEvents: PublishRelay<Unit> = PublishRelay.create()
    val dwilenBleScanningEvents: PublishRelay<Unit> = PublishRelay.create()
    /** LOW_BATTERY or DEVICE_LOCKED from a device library: the dashboard cards read the new state */
    val dwilenDeviceStateEvents: PublishRelay<String> = PublishRelay.create()
    val dwilenPowerSaveModeDisabledEvents: PublishRelay<Unit> = PublishRelay.create()

    val areYouSureUserCornerEvents: PublishRelay<Boolean> = PublishRelay.create()
    val eventTimeSent: PublishRelay<Boolean> = PublishRelay.create()
    val dwilenInstallCancelEvents: PublishRelay<Boolean> = PublishRelay.create()
    val dwilenUpdateCancelEvents: PublishRelay<Boolean> = PublishRelay.create()

    val bluetoothEvents: PublishRelay<Int> = PublishRelay.create()
    val bluetoothEventsStateOnly: PublishRelay<Int> = PublishRelay.create()
    val dwilenServiceEvents: PublishRelay<Int> = PublishRelay.create()
    val dwilenDialogPauseEvents: PublishRelay<Int> = PublishRelay.create()

    /**
     * Seeded, as it feeds a combineLatest with the stored trips.
     */
    val tripsUpdated: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)

    /** (file id, download percent) */
    val eventDownloadProgress: PublishRelay<Pair<String, Int>> = PublishRelay.create()

    /** (file id, stream start timestamp, last chunk received timestamp) */
    val eventStreamingTrip: PublishRelay<Triple<String, Long, Long>> = PublishRelay.create()

    /** (file id, file date) */
    val eventStreamingTripDone: PublishRelay<Pair<String, Long>> = PublishRelay.create()

    /** file id */
    val eventStreamingTripCancel: PublishRelay<String> = PublishRelay.create()
}
