/*
 * Global RxRelay channels that let UI parts exchange events: senders call accept and subscribers
 * get values. A BehaviorRelay replays its latest value to each new subscriber, while a
 * PublishRelay only delivers values accepted after the subscription.
 */
package fr.velnerel.dwilen3bis.ui.events

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

val dwilenTripsDownloadEvents: PublishRelay<Int> = PublishRelay.create()

/**
 * Starts at NONE, so every subscriber gets a state at once, even before any search has run.
 */
val eventSearchingUpdate: BehaviorRelay<SearchingUpdateEvent> = BehaviorRelay.createDefault(SearchingUpdateEvent.NONE)

/**
 * Has no initial value, so a subscriber gets nothing until the first accept, then the latest value
 * on each later subscription.
 */
val bluetoothEvents: BehaviorRelay<Int> = BehaviorRelay.create()
val bluetoothEventsStateOnly: PublishRelay<Int> = PublishRelay.create()
val eventDeviceSelectedManualPairing: PublishRelay<String> = PublishRelay.create()
val eventUpdateFound: PublishRelay<String> = PublishRelay.create()
val eventFirmwareUpgradeProgress: PublishRelay<Int> = PublishRelay.create()
val eventFirmwareErrorUpgrade: PublishRelay<Boolean> = PublishRelay.create()

/**
 * If incognito mode switch state changed
 */
val eventIncognitoModeChanged: PublishRelay<Unit> = PublishRelay.create()


//********************** DIALOGS EVENTS **********************/
val dwilenUpdateCancelEvents: PublishRelay<Boolean> = PublishRelay.create()

val dwilenDialogDismissedEvents: PublishRelay<Int> = PublishRelay.create()

val dwilenInstallCancelEvents: PublishRelay<Boolean> = PublishRelay.create()

val dwilenUnpairEvents: PublishRelay<Boolean> = PublishRelay.create()

val eventVehiclePreUpdate: PublishRelay<Boolean> = PublishRelay.create()

val eventVehiclePostUpdate: PublishRelay<Boolean> = PublishRelay.create()
