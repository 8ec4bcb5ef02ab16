/*
 * Process-wide event relays shared between UI parts: producers push values with accept and
 * observers subscribe. The PublishRelay ones only reach subscribers present at that moment, while
 * the two BehaviorRelay ones also replay their latest value to each new subscriber; relays never
 * complete or error.
 */
package fr.velnerel.dwilen3.ui.events

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Starts at NONE, so any subscriber gets a search state immediately, even before a search has run.
 */
val eventSearchingUpdate: BehaviorRelay<SearchingUpdateEvent> = BehaviorRelay.createDefault(SearchingUpdateEvent.NONE)
val dwilenDialogDismissedEvents = PublishRelay.create<Int>()
val bluetoothEventsStateOnly = PublishRelay.create<Int>()
val eventDeviceSelectedManualPairing = PublishRelay.create<String?>()
val eventFirmwareUpgradeProgress = PublishRelay.create<Int>()
val eventFirmwareErrorUpgrade = PublishRelay.create<Boolean>()
val dwilenUpdateCancelEvents = PublishRelay.create<Boolean>()
val dwilenInstallCancelEvents = PublishRelay.create<Boolean>()
/**
 * Unlike eventSearchingUpdate this has no default, so a late subscriber receives nothing until a
 * first value is accepted, then the latest one.
 */
val bluetoothEvents = BehaviorRelay.create<Int>()
val eventIncognitoModeChanged = PublishRelay.create<Unit>()
val dwilenTripsDownloadEvents = PublishRelay.create<Int>()
val eventUpdateFound = PublishRelay.create<String>()
val dwilenUnpairEvents = PublishRelay.create<Boolean>()
val eventVehiclePreUpdate = PublishRelay.create<Boolean>()
val eventVehiclePostUpdate = PublishRelay.create<Boolean>()
