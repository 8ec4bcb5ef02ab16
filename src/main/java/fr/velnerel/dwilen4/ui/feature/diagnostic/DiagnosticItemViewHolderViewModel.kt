/*
 * Turns one IssueManager.IssueType into a stream of OK states for a single diagnostic row. Init
 * picks the matching issue (two for GPS) from IssueManager.issues and feeds each result into a
 * relay. The relay starts empty, so isOkObs can tell "no result yet" (Optional.empty) apart from
 * true or false. clear() stops the feed, but the relay still holds and replays its last value.
 * isMajor classifies the type without using the stream.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Exposes one issue type's OK state for a row. Subscription starts in init, so constructing an
 * instance begins observing at once, until clear().
 */
class DiagnosticItemViewHolderViewModel(
    val issueType: IssueManager.IssueType
) {

    /**
     * BehaviorRelay replays its latest value to each new subscriber and never errors or completes.
     * Because of this, a row bound late still gets the current state at once.
     */
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    /**
     * Holds only the subscription made in init; clear() empties it.
     */
    private val disposables = CompositeDisposable()

    init {

        // Each branch takes the first issue of the matching class. first throws
        // NoSuchElementException if IssueManager.issues has none, and that makes the constructor
        // fail. For GPS, combineLatest emits nothing until both sources have emitted once; then,
        // for example, activated true and authorized false gives false. The when has no else, so
        // adding an IssueType won't compile until a branch is added here.
        val okObs: Flowable<Boolean> = when (issueType) {
            IssueManager.IssueType.InternetIssue -> IssueManager.issues.first { it is InternetIssue }.isOkObs()
            IssueManager.IssueType.BluetoothIssue -> IssueManager.issues.first { it is BluetoothIssue }.isOkObs()
            IssueManager.IssueType.BluetoothPermissionIssue -> IssueManager.issues.first { it is BluetoothAuthorizationIssue }.isOkObs()
            // GPS is OK only when it is both activated and authorized
            IssueManager.IssueType.GPSIssue -> Flowable.combineLatest(
                listOf(
                    IssueManager.issues.first { it is GPSActivationIssue }.isOkObs(),
                    IssueManager.issues.first { it is GPSAuthorizationIssue }.isOkObs()
                )
            ) { other ->
                other.all { isOk -> isOk as Boolean }
            }
            IssueManager.IssueType.BackgroundIssue -> IssueManager.issues.first { it is BackgroundIssue }.isOkObs()
            IssueManager.IssueType.EnergySavingIssue -> IssueManager.issues.first { it is EnergySavingIssue }.isOkObs()
            IssueManager.IssueType.AutoSynchronisationIssue -> IssueManager.issues.first { it is AutoSynchronisationIssue }.isOkObs()
            IssueManager.IssueType.TripsSynchronisationIssue -> IssueManager.issues.first { it is TripsSynchronisationIssue }.isOkObs()
            IssueManager.IssueType.DwilenBatteryIssue -> IssueManager.issues.first { it is DwilenBatteryIssue }.isOkObs()
            IssueManager.IssueType.DwilenRecentConnectionIssue -> IssueManager.issues.first { it is DwilenRecentConnectionIssue }.isOkObs()
            IssueManager.IssueType.DwilenActivationIssue -> IssueManager.issues.first { it is DwilenActivationIssue }.isOkObs()
            IssueManager.IssueType.AppUpdateIssue -> IssueManager.issues.first { it is AppUpdateIssue }.isOkObs()
            IssueManager.IssueType.DwilenUpdateIssue -> IssueManager.issues.first { it is DwilenUpdateIssue }.isOkObs()
            IssueManager.IssueType.DwilenTiltIssue -> IssueManager.issues.first { it is DwilenTiltIssue }.isOkObs()
        }
        // No scheduler is set, so values arrive on whatever thread the issue sources emit on. An
        // error ends this subscription, and afterwards the relay keeps its last value, or stays
        // empty, for good.
        okObs.subscribe(
            {
                // Optional.of marks a real check result, as distinct from the initial empty value.
                isOkRelay.accept(Optional.of(it))
            },
            {
                Logger.e(it, "DiagnosticItemViewHolderViewModel => ❌ Erreur")
            }
        ).addTo(disposables)
    }

    /**
     * LATEST keeps only the newest state if the consumer falls behind, which is enough because
     * each value replaces the one before.
     */
    fun isOkObs(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * CompositeDisposable.clear disposes the init subscription but leaves the container usable.
     * Init never runs again, so no new subscription is created.
     */
    fun clear() {
        disposables.clear()
    }

    /**
     * Only app update, device update and auto-synchronisation count as non-major. Every other
     * type, GPS included, returns true; for example, DwilenTiltIssue gives true.
     */
    fun isMajor(): Boolean = when (issueType) {
        IssueManager.IssueType.AppUpdateIssue,
        IssueManager.IssueType.DwilenUpdateIssue,
        IssueManager.IssueType.AutoSynchronisationIssue,
        -> false
        else -> true
    }
}
