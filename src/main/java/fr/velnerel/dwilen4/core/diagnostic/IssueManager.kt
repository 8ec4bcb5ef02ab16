/*
 * Keeps one fixed list of diagnostic checks and turns their optional "ok" states into two reactive
 * flags: any issue, and any major issue. Subscriptions started when the object is first accessed
 * copy the latest flag values into plain fields. A check whose state is unknown (empty Optional,
 * or null from isOk) always counts as ok. The app-lifecycle listener and the pairing helpers read
 * those cached flags or the pairing subset, then open diagnostic, splash or pairing screens
 * through the Kodein container held by Dwilen4Api.
 */
package fr.velnerel.dwilen4.core.diagnostic

import android.content.Context
import android.content.Intent
import android.os.Build

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DiagnosticIssue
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
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.activity.ActivityDiagnosticOK
import fr.velnerel.dwilen4.ui.activity.ActivityShowDiagnostic
import fr.velnerel.dwilen4.ui.activity.diagnostic.ActivityDiagnostic

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

import org.kodein.di.direct
import org.kodein.di.instance

object IssueManager {

    enum class IssueType { InternetIssue, BluetoothIssue, BluetoothPermissionIssue, GPSIssue, BackgroundIssue, EnergySavingIssue, AutoSynchronisationIssue, DwilenActivationIssue, DwilenRecentConnectionIssue, TripsSynchronisationIssue, DwilenBatteryIssue, DwilenTiltIssue, DwilenUpdateIssue, AppUpdateIssue}

    /**
     * Evaluated once, when the object is first accessed, from the running device's SDK level.
     */
    internal val isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    internal val isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    internal val isLessThanAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    internal val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    internal var isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Order matters: the type lookups below take the first match, and resolveAllDiagnosticItems
     * and showAuthorizationForPairing resolve failing issues in this order.
     */
    internal var issues: List<DiagnosticIssue> = listOf(
            InternetIssue(),
            BluetoothAuthorizationIssue(),
            BluetoothIssue(),
            GPSActivationIssue(),
            GPSAuthorizationIssue(),
            BackgroundIssue(),
            EnergySavingIssue(),

            AutoSynchronisationIssue(),

            DwilenActivationIssue(),
            DwilenRecentConnectionIssue(),
            TripsSynchronisationIssue(),
            DwilenBatteryIssue(),
            DwilenTiltIssue(),

            DwilenUpdateIssue(),
            AppUpdateIssue()

    )

    /**
     * The update checks and AutoSynchronisationIssue are minor; majorIssues is the exact
     * complement, so a new issue type counts as major unless it is added to both filters.
     */
    internal val minorIssues
        get() = issues
                .filter {
                    it is DwilenUpdateIssue || it is AppUpdateIssue || it is AutoSynchronisationIssue
                }
    internal val majorIssues
        get() = issues
                .filter {
                    !(it is DwilenUpdateIssue || it is AppUpdateIssue || it is AutoSynchronisationIssue)
                }
    /**
     * Phone-side checks needed before pairing; the device-side Dwilen checks, trips sync and the
     * update checks are left out.
     */
    private val pairingIssues get() = issues.filter { it is InternetIssue || it is BluetoothIssue || it is BluetoothAuthorizationIssue || it is GPSActivationIssue || it is GPSAuthorizationIssue || it is BackgroundIssue || it is EnergySavingIssue }

    private val disposables = CompositeDisposable()

    // Emits true as soon as at least one issue reports a known "not ok" state
    private val hasIssueObs: Observable<Boolean> =
            issues.map { it.isOkObsOpt().toObservable() }
                    .let { observables ->
                        Observable.combineLatest(observables) { isOks ->
                            isOks.any { !(it as Optional<Boolean>).orElse(true) }
                        }
                    }
    /**
     * Same combination as hasIssueObs but over majorIssues only. combineLatest emits nothing until
     * every source has emitted once; e.g. states [Optional(true), empty, Optional(false)] become
     * true, true, false after orElse(true), so the result is true.
     */
    private val hasMajorIssuesObs: Observable<Boolean> =
            majorIssues.map { it.isOkObsOpt().toObservable() }
                    .let { observables ->
                        Observable.combineLatest(observables) { isOks ->
                            isOks.any { !(it as Optional<Boolean>).orElse(true) }
                        }
                    }

    /**
     * Cached copies of the latest combined values, written by the init subscriptions; they stay
     * false until combineLatest first emits.
     */
    internal var hasIssue = false
    internal var hasMajorIssue = false

    /**
     * Each access wraps the observable in a new Flowable; BUFFER keeps every value for a slow
     * subscriber instead of dropping any.
     */
    internal val hasIssueFlowable get() = hasIssueObs.toFlowable(BackpressureStrategy.BUFFER)
    internal val hasMajorIssueFlowable get() = hasMajorIssuesObs.toFlowable(BackpressureStrategy.BUFFER)
    /**
     * Asks each pairing issue to refresh, then reads its synchronous isOk; a null (unknown) state
     * counts as ready, so an empty pairing list also gives true.
     */
    internal val isReadyToPairing: Boolean
        get() {
            pairingIssues.forEach {
                it.forceRefresh()
            }
            return (pairingIssues.all { it.isOk() ?: true })
        }

    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : DiagnosticIssue> getIssue(): DiagnosticIssue {
        return issues.first { it is T }
    }

    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : DiagnosticIssue> isOk(): Boolean {
        // A null state from the issue is reported as ok.
        return issues.first { it is T }.isOk() ?: true
    }

    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : DiagnosticIssue> isOkObs(): Flowable<Boolean> {
        return issues.first { it is T }.isOkObs()
    }

    fun refresh() {
        issues.forEach {
            it.forceRefresh()
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * hasIssueObs and hasMajorIssuesObs or it would subscribe to uninitialized fields.
     */
    init {
        hasIssueObs.subscribe({
            this.hasIssue = it
        }, {
            Logger.e(it, "IssueManager => ❌ Erreur")
        })
                .addTo(disposables)

        hasMajorIssuesObs.subscribe({
            this.hasMajorIssue = it
        }, {
            Logger.e(it, "IssueManager => ❌ Erreur")
        })
                .addTo(disposables)
    }

    /**
     * Each call adds another subscription, so a second call would open the splash check twice per
     * foreground event.
     */
    fun startListenForAppLifeCycle() {
        Logger.d("startListenForAppLifeCycle ")
        val appLifecycleService: AppLifecycleService =
                Dwilen4Api.lateInitKodein.direct.instance()
        val appLifecycleObs = appLifecycleService
                .stateObs
                .filterEmptyOptional()
        hasMajorIssuesObs.startWith(false).distinctUntilChanged()
        // withLatestFrom drops app states that arrive before hasIssueObs has emitted once; the
        // boolean itself is ignored, and only foreground states go on to the splash check.
        appLifecycleObs
                .withLatestFrom(hasIssueObs, BiFunction<AppLifecycleService.AppState, Boolean, AppLifecycleService.AppState> { appState, _ -> appState })
                .filter {
                    it == AppLifecycleService.AppState.foreground
                }
                .map {
                    showDiagnosticSplashIfNeeded()
                }
                .subscribe()
                .addTo(disposables)
    }

    fun showAuthorizationForPairing(pContext: Context?) {
        // Unlike resolveAllDiagnosticItems, only a definite false counts as a problem here;
        // unknown states are skipped.
        val issuesWithProblems = pairingIssues.filter { (it.isOk() ?: true).not() }
        if (issuesWithProblems.isEmpty()) {
            Logger.i("IssueManager => ✅ Toutes les autorisations sont déjà bonnes")
            pContext.let { Dwilen4Api.lateInitKodein.direct.instance<PairingManager>().showEndPhoneConfig(it) }
        } else {

            // concat subscribes to each resolve Completable only after the previous one completes.
            // An error stops the chain and is logged, and the end-of-configuration screen is not
            // shown.
            Completable.concat(issuesWithProblems.map { it.resolve() }).subscribe({
                Logger.i("IssueManager => ✅ Autorisation réalisées avec succés avant l'appairage")
                pContext.let { Dwilen4Api.lateInitKodein.direct.instance<PairingManager>().showEndPhoneConfig(it) }
            }, {
                Logger.e(it, "IssueManager => ❌ Erreur dans les autorisations avant l'appairage")
            }).addTo(disposables)
        }

    }

    /**
     * Each start* method finds the issue by type and delegates to its resolve with the caller's
     * context; if no such issue is in the list, find returns null and nothing happens.
     */
    fun startDwilenTiltScreen(pContext: Context) {
        issues.find { it is DwilenTiltIssue }?.resolve(pContext)
    }

    fun startDwilenReactivationScreen(pContext: Context) {
        issues.find { it is DwilenActivationIssue }?.resolve(pContext)
    }

    fun startAppUpdateScreen(pContext: Context) {
        issues.find { it is AppUpdateIssue }?.resolve(pContext)
    }

    fun startEnableInternetScreen(pContext: Context) {
        issues.find { it is InternetIssue }?.resolve(pContext)
    }

    fun startEnableBluetoothScreen(pContext: Context) {
        issues.find { it is BluetoothIssue }?.resolve(pContext)
    }

    fun startGPSScreen(pContext: Context) {
        issues.find {it is GPSActivationIssue }?.resolve(pContext)
    }

    fun startGrantBatteryOptimizationScreen(pContext: Context) {
        issues.find { it is EnergySavingIssue }?.resolve(pContext)
    }

    fun startGrantActivityRecognitionScreen(pContext: Context) {
        issues.find { it is BackgroundIssue }?.resolve(pContext)
    }

    fun startRecentConnectionScreen(pContext: Context) {
        issues.find { it is DwilenRecentConnectionIssue }?.resolve(pContext)
    }

    fun startAppSleepingScreen(pContext: Context) {
        issues.find { it is AutoSynchronisationIssue }?.resolve(pContext)
    }

    fun startSyncTripsScreen(pContext: Context) {
        issues.find { it is TripsSynchronisationIssue }?.resolve(pContext)
    }

    fun startDwilenChargingScreen(pContext: Context) {
        issues.find { it is DwilenBatteryIssue }?.resolve(pContext)
    }

    fun startDwilenFirmwareUpdateScreen(pContext: Context) {
        issues.find { it is DwilenUpdateIssue }?.resolve(pContext)
    }

    internal fun showDiagnostic(pContext: Context) {
        // Starts the diagnostic list with the caller's context and no extra intent flags.
        with(Dwilen4Api.Ui) { pContext.startActivity(Intent(pContext, ActivityDiagnostic::class.java)) }
    }

    /**
     * Here both false and null (unknown) states are resolved, one after another in list order;
     * e.g. states [true, null, false] resolve the second and third issues.
     */
    fun resolveAllDiagnosticItems() {
        Completable.concat(issues
                .filter { it.isOk() != true }
                .map { it.resolve() }).subscribe().addTo(disposables)
    }

    private fun showDiagnosticSplashIfNeeded() {
        val dwilenRepository: DwilenRepository =
                Dwilen4Api.lateInitKodein.direct.instance()

        // The splash is only considered once a Dwilen is paired.
        if (dwilenRepository.hasDwilenPaired)

            // Reads the cached hasMajorIssue field, not the observable, and skips the splash while
            // the user is already on a diagnostic screen.
            if (hasMajorIssue && !AppLifecycleService.isUserInDiagnosticActivity)
                with(Dwilen4Api.Ui) {
                    // The context comes from the container, not from an activity, so
                    // FLAG_ACTIVITY_NEW_TASK is set before starting.
                    val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
                    Intent(context, ActivityShowDiagnostic::class.java)
                            .apply {
                                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            .let {
                                context.startActivity(it)
                            }
                }
    }

    /**
     * With a non-null context, that context starts the screen as is. With null, it falls back to
     * the container's context and adds FLAG_ACTIVITY_NEW_TASK.
     */
    fun showDiagnosticOK(pContext: Context?) {
        with(Dwilen4Api.Ui) {
            pContext?.apply {
                Intent(pContext, ActivityDiagnosticOK::class.java)
                        .let {
                            pContext.startActivity(it)
                        }
            } ?: run {
                val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
                Intent(context, ActivityDiagnosticOK::class.java)
                        .apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        .let {
                            context.startActivity(it)
                        }
            }
        }
    }
}
