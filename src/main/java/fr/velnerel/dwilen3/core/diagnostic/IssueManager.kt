/*
 * Keeps one shared list of diagnostic checks and folds each check's optional "is OK" stream into
 * two flags: whether any check fails, and whether any major check fails. The update checks and the
 * auto-synchronisation check count as minor, and every other check counts as major. Subscriptions
 * made when the object is first used keep those flags cached in fields. The helpers find a check
 * by its type and hand off to its own resolve. Once startListenForAppLifeCycle is called, each
 * return to the foreground can open the diagnostic splash.
 */
package fr.velnerel.dwilen3.core.diagnostic

import android.content.Context
import android.content.Intent
import android.os.Build

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DiagnosticIssue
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
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityShowDiagnostic
import fr.velnerel.dwilen3.ui.activity.diagnostic.ActivityDiagnostic

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

object IssueManager {

    /**
     * List order matters: getIssue returns the first match, and resolveAllDiagnosticItems resolves
     * in this order. The combined streams below are built from this list when the object starts,
     * so reassigning it later does not change them.
     */
    @PublishedApi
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
     * This getter and majorIssues split the list with the same three types, so every check lands
     * in exactly one of them. Both filter again on each access.
     */
    internal val minorIssues get() = issues.filter { it is DwilenUpdateIssue || it is AppUpdateIssue || it is AutoSynchronisationIssue }

    internal val majorIssues get() = issues.filterNot { it is DwilenUpdateIssue || it is AppUpdateIssue || it is AutoSynchronisationIssue }

    /**
     * combineLatest emits only after every check has emitted once. An empty Optional (state
     * unknown) counts as OK through orElse(true). For example, [true, empty, false] gives true,
     * because one check reports false.
     */
    private val hasIssueObs = Observable.combineLatest(
        issues.map { it.isOkObsOpt().toObservable() }
    ) { it.map { issue -> issue as Optional<Boolean> }.any { issueOpt -> !issueOpt.orElse(true) } }

    private val hasMajorIssuesObs = Observable.combineLatest(
        majorIssues.map { it.isOkObsOpt().toObservable() }
    ) { it.map { issue -> issue as Optional<Boolean> }.any { issueOpt -> !issueOpt.orElse(true) } }

    /**
     * Both flags stay false until every source of their stream has emitted at least once.
     */
    internal var hasIssue = false
    internal var hasMajorIssue = false

    private val disposables = CompositeDisposable()

    /**
     * These subscriptions start on first access to the object. An error is logged, and it ends
     * that subscription, so the flag then keeps its last value.
     */
    init {
        hasIssueObs
            .subscribe({ hasIssue = it }, { Logger.e(it, "IssueManager => ❌ Erreur") })
            .addTo(disposables)

        hasMajorIssuesObs
            .subscribe({ hasMajorIssue = it }, { Logger.e(it, "IssueManager => ❌ Erreur") })
            .addTo(disposables)
    }

    /**
     * Each access builds a new Flowable, and subscribing to it subscribes to every check's source
     * again.
     */
    internal val hasIssueFlowable get() = hasIssueObs.toFlowable(BackpressureStrategy.BUFFER)
    internal val hasMajorIssueFlowable get() = hasMajorIssuesObs.toFlowable(BackpressureStrategy.BUFFER)

    internal val isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    internal val isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    internal val isLessThanAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    internal val isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    internal var isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Throws NoSuchElementException when no check matches T. A check whose class is a subclass of
     * T also matches.
     */
    inline fun <reified T : DiagnosticIssue> getIssue(): DiagnosticIssue {
        return issues.first { it is T }
    }

    /**
     * A null result, meaning the state is not yet known, is reported as OK.
     */
    inline fun <reified T : DiagnosticIssue> isOk(): Boolean {
        return getIssue<T>().isOk() ?: true
    }

    inline fun <reified T : DiagnosticIssue> isOkObs(): Flowable<Boolean> {
        return getIssue<T>().isOkObs()
    }

    fun refresh() {
        issues.forEach { it.forceRefresh() }
    }

    // ---- Relaunch issues ----

    fun startListenForAppLifeCycle() {
        Logger.d("startListenForAppLifeCycle ")
        // Empty lifecycle states are dropped, so only known states get through.
        val appLifecycleObs = Dwilen3Api.Injection.instance<AppLifecycleService>().stateObs
            .filterEmptyOptional()
        hasMajorIssuesObs.startWith(false).distinctUntilChanged()
        // withLatestFrom drops lifecycle events until hasIssueObs has emitted once. The map is
        // used only for the side effect of showDiagnosticSplashIfNeeded.
        appLifecycleObs
            .withLatestFrom(hasIssueObs) { s, _ -> s }
            .filter { it == AppLifecycleService.AppState.foreground }
            .map {
                showDiagnosticSplashIfNeeded()
            }

            .subscribe()
            .addTo(disposables)
    }

    /**
     * find returns null when no such check exists, so this call and the start* calls below do
     * nothing in that case, whereas getIssue would throw.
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
        issues.find { it is GPSActivationIssue }?.resolve(pContext)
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

    /**
     * Starts the activity from the caller's context, with no extra flags, so the caller should be
     * an Activity.
     */
    internal fun showDiagnostic(pContext: Context) {
        pContext.startActivity(Intent(pContext, ActivityDiagnostic::class.java))
    }

    /**
     * Resolves checks that are failing and checks whose state is still null. concat runs each
     * resolve only after the previous one completes.
     */
    fun resolveAllDiagnosticItems() {
        issues
            .filter { it.isOk() != true }
            .map { it.resolve() }
            .let { Completable.concat(it) }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Reads the cached hasMajorIssue field, so the decision uses the last value combined at init,
     * not a fresh check.
     */
    private fun showDiagnosticSplashIfNeeded() {
        Dwilen3Api.Injection.instance<DwilenRepository>().let {
            if (it.hasDwilenPaired && hasMajorIssue && !AppLifecycleService.isUserInDiagnosticActivity) {

                Dwilen3Api.Injection.instance<Context>().let { context ->
                    val intent = Intent(context, ActivityShowDiagnostic::class.java)
                        .apply {
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a non-Activity context, such as an application context.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Labels for kinds of checks, kept apart from the check classes. Nothing in this object maps
     * between the two, so adding a check to issues does not add a value here.
     */
    enum class IssueType {
        InternetIssue,
        BluetoothIssue,
        BluetoothPermissionIssue,
        GPSIssue,
        BackgroundIssue,
        EnergySavingIssue,
        AutoSynchronisationIssue,
        DwilenActivationIssue,
        DwilenRecentConnectionIssue,
        TripsSynchronisationIssue,
        DwilenBatteryIssue,
        DwilenTiltIssue,
        DwilenUpdateIssue,
        AppUpdateIssue
    }
}
