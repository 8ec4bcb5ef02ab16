/*
 * Exposes the health of one diagnostic check as a stream for a list row. At construction it picks
 * the issue object or objects in IssueManager.issues that match issueType, subscribes to their
 * isOkObs streams and pushes each result into a BehaviorRelay wrapped in Optional. The GPS type
 * merges two issues into one value. Consumers read isOkObs(), which replays the latest state, and
 * call clear() to end the subscription, while isMajor() separates the three update and sync types
 * from the rest.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class DiagnosticItemViewHolderViewModel(val issueType: IssueManager.IssueType) {

    /**
     * Starts empty so an observer sees "no result yet" until the first issue value arrives; after
     * that, each new subscriber is replayed only the most recent Optional.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Holds the single subscription made in init and is emptied by clear().
     */
    private val disposables = CompositeDisposable()

    fun isOkObs(): Flowable<Optional<Boolean>> {
        // LATEST drops intermediate states when the consumer lags, so only the newest health value
        // is delivered.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    fun clear() {
        // clear() disposes the subscription but leaves the composite reusable; the relay then
        // stops changing and keeps its last value.
        disposables.clear()
    }

    fun isMajor(): Boolean {
        // True for every issue type except AutoSynchronisationIssue, DwilenUpdateIssue and
        // AppUpdateIssue; for example, BluetoothIssue gives true and AppUpdateIssue gives false.
        return issueType != IssueManager.IssueType.AutoSynchronisationIssue
                && issueType != IssueManager.IssueType.DwilenUpdateIssue
                && issueType != IssueManager.IssueType.AppUpdateIssue
    }

    init {

        // Each branch takes the first issue of the matching class. first throws
        // NoSuchElementException when none is registered, so the constructor fails for a type with
        // no matching issue.
        val okObs = when (issueType) {
            IssueManager.IssueType.AutoSynchronisationIssue -> {
                IssueManager.issues.first { it is AutoSynchronisationIssue }.isOkObs()
            }
            IssueManager.IssueType.DwilenUpdateIssue -> {
                IssueManager.issues.first { it is DwilenUpdateIssue }.isOkObs()
            }
            IssueManager.IssueType.AppUpdateIssue -> {
                IssueManager.issues.first { it is AppUpdateIssue }.isOkObs()
            }
            IssueManager.IssueType.InternetIssue -> {
                IssueManager.issues.first { it is InternetIssue }.isOkObs()
            }
            IssueManager.IssueType.BluetoothIssue -> {
                IssueManager.issues.first { it is BluetoothIssue }.isOkObs()
            }
            IssueManager.IssueType.BluetoothPermissionIssue -> {
                IssueManager.issues.first { it is BluetoothAuthorizationIssue }.isOkObs()
            }
            IssueManager.IssueType.GPSIssue -> {
                val gpsActivationIssue = IssueManager.issues.first { it is GPSActivationIssue }.isOkObs()
                val gpsAuthorisationIssue = IssueManager.issues.first { it is GPSAuthorizationIssue }.isOkObs()

                // combineLatest emits only after both streams have produced a value, then again on
                // each change. If activation is true and authorization is false, the array is
                // [true, false], which contains false, so the row is not OK; if both are true, the
                // result is true.
                Flowable.combineLatest(
                    listOf(
                        gpsActivationIssue, gpsAuthorisationIssue
                    )
                ) { t -> !t.contains(false) } // All is OK if no item is false
            }
            IssueManager.IssueType.BackgroundIssue -> {
                IssueManager.issues.first { it is BackgroundIssue }.isOkObs()
            }
            IssueManager.IssueType.EnergySavingIssue -> {
                IssueManager.issues.first { it is EnergySavingIssue }.isOkObs()
            }
            IssueManager.IssueType.DwilenActivationIssue -> {
                IssueManager.issues.first { it is DwilenActivationIssue }.isOkObs()
            }
            IssueManager.IssueType.DwilenRecentConnectionIssue -> {
                IssueManager.issues.first { it is DwilenRecentConnectionIssue }.isOkObs()
            }
            IssueManager.IssueType.TripsSynchronisationIssue -> {
                IssueManager.issues.first { it is TripsSynchronisationIssue }.isOkObs()
            }
            IssueManager.IssueType.DwilenBatteryIssue -> {
                IssueManager.issues.first { it is DwilenBatteryIssue }.isOkObs()
            }
            IssueManager.IssueType.DwilenTiltIssue -> {
                IssueManager.issues.first { it is DwilenTiltIssue }.isOkObs()
            }
        }

        // The subscription starts as soon as the object is built and lasts until clear(). On error
        // the relay keeps its last value and the error is only logged.
        okObs.subscribe({ ok ->
            isOkRelay.accept(Optional.of(ok))
        }, { e ->
            Logger.e(e, "DiagnosticItemViewHolderViewModel => ❌ Erreur")
        }
        ).addTo(disposables)
    }

}
