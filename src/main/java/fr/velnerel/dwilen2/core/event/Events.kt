/*
 * Declares app-wide event streams as top-level singletons that any component can push to or
 * observe.
 */
package fr.velnerel.dwilen2.core.event

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus
import io.reactivex.subjects.PublishSubject

val bluetoothEventsStateOnly = PublishRelay.create<Int>()
val dwilenDialogDismissedEvents = PublishRelay.create<Int>()
/**
 * A BehaviorRelay replays its latest value to each new subscriber, so a late observer still gets
 * the current search state, unlike the PublishRelays here.
 */
val eventSearchingUpdate = BehaviorRelay.create<SearchingUpdateEvent>()
val dwilenUpdateCancelEvents = PublishRelay.create<Boolean>()
val eventFirmwareUpgradeProgress = PublishRelay.create<Int>()
val eventDeviceSelectedManualPairing = PublishRelay.create<String?>()
val eventCarChanged = PublishRelay.create<Boolean>()
/**
 * Unlike the relays, this subject stops emitting once onError or onComplete is called on it.
 */
val eventLastConnectionDateChanged = PublishSubject.create<String>()
val dwilenChooseEvents = PublishRelay.create<Int>()
val dwilenServiceEvents = PublishRelay.create<DwilenServiceStatus>()
val dwilenRecordingIsPauseMode = PublishRelay.create<Boolean>()
