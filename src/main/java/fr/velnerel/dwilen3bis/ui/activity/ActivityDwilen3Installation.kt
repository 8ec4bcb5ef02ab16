/*
 * Runs a multi-page installation wizard for a Dwilen device, swapping one step fragment at a time
 * into a single container and tracking the current page in index. When launched with a device id,
 * it opens a raw connection in onCreate and sends install mode once the last step page is reached.
 * After the final step it sends time and ready mode, pairs the device and shows the finish
 * fragment. Without an id the same pages are shown, and stepping past the last one only clears a
 * setup flag and closes. Confirming cancellation through the shared event stream unpairs the
 * device and emits a fail beacon.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenRawSender
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.dialog.DialogDwilenInstallCancel
import fr.velnerel.dwilen3bis.ui.events.dwilenInstallCancelEvents
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilenInstallFinish
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilenInstallStep
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ActivityDwilen3Installation : AbstractActivityFragment(), OnInstallNext {

    /**
     * Describes one wizard step: a raw animation resource, a title string and up to two
     * description strings, which default to 0 when a step has fewer texts.
     */
    data class InstallPage(
        val anim: Int,
        @StringRes val title: Int,
        @StringRes val description: Int = 0,
        @StringRes val secondDescription: Int = 0
    )

    /**
     * Turns true only after a successful time and ready send; onArrowPressed and
     * onFinishInstallSettings read it to decide whether leaving the finish screen needs another
     * send.
     */
    private val onTimeSetObs: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private var sendingTimeDisposable: Disposable? = null

    private lateinit var rawConnection: DwilenRawSender
    private var sendTimeDisposable: Disposable? = null
    /**
     * Current position in pages: 0 to pages.size - 1 shows a step, and pages.size means the finish
     * screen is showing.
     */
    private var index = 0

    private var dwilenId: String? = null

    private var sendingTime = AtomicBoolean(false)

    /**
     * True when a non-blank device id came with the launch intent; it gates the connection,
     * pairing and cancel-dialog paths.
     */
    private val isFirstInit: Boolean
        get() = !dwilenId.isNullOrBlank()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dwilenId is assigned only in onPreAddFragment, so this check sees the id only if that
        // hook has already run; otherwise rawConnection is never initialised.
        if (isFirstInit) {
            // Only true values from the cancel stream trigger unpairing, and errors are only
            // logged.
            dwilenInstallCancelEvents
                .filter { it }
                .subscribe({
                    unpairDeviceAndCancel()
                }, { Logger.e(it) })
                .addTo(disposables)

            // Open connection to send info
            rawConnection = DwilenRawSender(dwilenId!!)
            // Status is subscribed only after startConnection succeeds, and each state is just
            // logged; errors from either stage are logged and do not stop the wizard.
            rawConnection.startConnection()
                .subscribe({ _ ->
                    rawConnection.getStatus().subscribe({ state ->
                        Logger.d("dwilen tripstate = $state")
                    }, { e ->
                        Logger.e(e, "Error when getting status in install")
                    })
                        .addTo(disposables)
                }, { Logger.e(it) })
                .addTo(disposables)
        }
        supportActionBar?.title = ""
    }

    private var shouldFinish = false

    /**
     * Unpairs first, leaves the screen, then records a cancel beacon under the manual windscreen
     * context with the current id.
     */
    private fun unpairDeviceAndCancel() {
        Dwilen3BisApi.Device.unpairDevice(applicationContext)
        navigateUp()
        Dwilen3BisApi.Beacon.generateFailBeacon(
            applicationContext,
            FailContext.WINDSCREEN_MANUAL,
            FailReason.CANCEL,
            null,
            dwilenId
        )
    }

    /**
     * Passes the device id and page index as arguments under the same keys that onPreAddFragment
     * reads from the intent.
     */
    private fun getFragment(page: Int = 0): FragmentDwilenInstallStep {
        val f = FragmentDwilenInstallStep()

        val bundle = Bundle()
        bundle.putString("KEY_DWILEN_ID", dwilenId)
        bundle.putInt("KEY_PAGE", page)
        f.arguments = bundle

        return f
    }

    private fun sendInstallMode() {
        if (isFirstInit) {
            // Each attempt times out after 10 seconds. retryWhen pairs failures with indices 0 and
            // 1: the first failure waits 300 ms and resubscribes, and the second is rethrown to
            // the error handler. At most two attempts are made, and errors are only logged.
            rawConnection.sendInstallMode()
                .timeout(10, TimeUnit.SECONDS)
                .retryWhen { throwable ->
                    Flowable.range(0, 2)
                        .zipWith(throwable)
                        .flatMap {
                            when (it.first) {
                                1 -> Flowable.error<Throwable>(it.second)
                                else -> Flowable.timer(300, TimeUnit.MILLISECONDS)
                            }
                        }
                }
                .subscribe({
                    Logger.d("Send install mode")
                }, {
                    Logger.e("Error when sending install mode: $it")
                })
                .addTo(disposables)
        }
    }

    /**
     * Sends only when AuthorizationUtils reports internet access; otherwise it shows an error
     * message and nothing is sent.
     */
    private fun sendTimeAndReadyMode() {
        val isInternetEnable = AuthorizationUtils.isInternetEnabled(this)
        if (isInternetEnable) {
            findViewById<ConstraintLayout>(R.id.progress_bar_dwilen3_install_progress).visibility =
                View.VISIBLE
            // Uses a fresh sender rather than rawConnection, delays a successful result by 3
            // seconds and delivers results on the main thread, so views and the fragment manager
            // can be touched.
            sendTimeDisposable = DwilenRawSender(dwilenId!!).sendTimeAndReadyMode(this)
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d("Send time finish successfully")
                    // Finish
                    pairAndFinish()
                    onTimeSetObs.onNext(true)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container_framelayout_dw3bis, FragmentDwilenInstallFinish()).commit()

                    findViewById<ConstraintLayout>(R.id.progress_bar_dwilen3_install_progress).visibility =
                        View.GONE
                    sendTimeDisposable?.dispose()
                }, {
                    // After a failure onTimeSetObs stays false, so a later arrow press on the
                    // finish screen goes through onFinishInstallSettings, which sends again.
                    Logger.d("Send time finish with error cause $it")
                    showMessage(R.string.dwilen_3_installation_send_time_error_dw3, 0)
                    findViewById<ConstraintLayout>(R.id.progress_bar_dwilen3_install_progress).visibility =
                        View.GONE
                    sendTimeDisposable?.dispose()
                })
                .addTo(disposables)
        } else if (!isInternetEnable) {
            showMessage(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3, 0)
        }
    }

    /**
     * Persists the pairing, starts the background service and publishes PAIRED as a pairing event,
     * in that order.
     */
    private fun pairAndFinish() {
        Logger.d("pairing current dwilen and going to activitymain")
        Dwilen3BisApi.Device.pairDevice(applicationContext, dwilenId!!)
        Dwilen3BisApi.Service.startServiceAppInBackground(applicationContext)
        Dwilen3BisApi.Ui.Events.eventPairing.accept(Dwilen3BisApi.Ui.PairingStatus.PAIRED)
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_framelayout_dw3bis
    }

    override fun configureView() {
    }

    /**
     * The page defaults to 0, and getIntent never sets KEY_PAGE, so those launches start at the
     * first page; a missing id leaves isFirstInit false.
     */
    override fun onPreAddFragment() {
        index = intent?.getIntExtra("KEY_PAGE", 0) ?: 0
        dwilenId = intent?.getStringExtra("KEY_DWILEN_ID")
    }

    override fun getDefaultFragment(): Fragment {
        return getFragment(index)
    }

    override fun getShowHomeAsUp(): Boolean {
        return true
    }

    /**
     * With four pages, from page 2 index becomes 3, install mode is sent and the last step is
     * shown; from page 3 index becomes 4, which leaves the step pages.
     */
    override fun onNextPage() {
        index++
        if (index < pages.size) {
            if (index == pages.size - 1){ // On last page, start send install mode
                sendInstallMode()
            }
            supportFragmentManager.beginTransaction().replace(R.id.container_framelayout_dw3bis, getFragment(index)).commit()

        } else {
            // Finish
            if (isFirstInit) {
                sendTimeAndReadyMode()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container_framelayout_dw3bis, FragmentDwilenInstallFinish()).commit()
            } else {
                prefUtils.shouldShowDwilen3Setup = false

                finish()
            }
        }
    }

    /**
     * At page 0 there is no earlier step, so the arrow handling decides between the cancel dialog
     * and closing.
     */
    override fun onPrevious() {
        if (index > 0) {
            index--
            supportFragmentManager.beginTransaction().replace(R.id.container_framelayout_dw3bis, getFragment(index)).commit()
        } else {
            onArrowPressed()
        }
    }

    /**
     * On the finish screen, back returns to the last step page by decrementing index; elsewhere it
     * uses the default behaviour.
     */
    override fun onBackPressed() {
        if (index == pages.size) {
            onPrevious()
        } else {
            super.onBackPressed()
        }
    }

    override fun onArrowPressed() {
        if (isFirstInit) {
            // Show cancel dialog
            if (index == pages.size && onTimeSetObs.value == true) {
                onFinishInstallSettings()
            } else {
                DialogDwilenInstallCancel().show(supportFragmentManager, "installCancel")
            }
        } else {
            finish()
        }
    }

    override fun setScreenAnalytics() {

    }

    /**
     * Re-emits true when the time is already set. Otherwise it starts a new send when
     * sendingTimeDisposable is null or disposed, since ?.isDisposed != false holds in both cases.
     */
    fun onFinishInstallSettings() {
        shouldFinish = true
        val booleanValue = onTimeSetObs.value ?: false
        if (booleanValue) {
            onTimeSetObs.onNext(booleanValue)
        } else if (sendingTimeDisposable?.isDisposed != false) {
            sendTimeAndReadyMode()
        }
    }

    companion object {
        private const val KEY_MANUAL_ONLY = "KEY_MANUAL_ONLY"

        /**
         * Four step pages; their count sets where onNextPage, onBackPressed and onArrowPressed
         * place the finish screen.
         */
        val pages = listOf(
            InstallPage(
                anim = R.raw.apparition,
                title = R.string.dwilen_3_installation_init_title_dw3,
                description = R.string.dwilen_3_installation_init_content_1_dw3,
                secondDescription = R.string.dwilen_3_installation_init_content_2_dw3
            ),
            InstallPage(
                anim = R.raw.etape1,
                title = R.string.dwilen_3_installation_step_1_title_dw3,
                description = R.string.dwilen_3_installation_step_1_content_dw3
            ),
            InstallPage(
                anim = R.raw.etape2,
                title = R.string.dwilen_3_installation_step_2_title_dw3,
                description = R.string.dwilen_3_installation_step_2_content_dw3
            ),
            InstallPage(
                anim = R.raw.etape3,
                title = R.string.dwilen_3_installation_step_3_title_dw3,
                description = R.string.dwilen_3_installation_step_3_content_dw3
            )
        )

        /**
         * Carries only the device id, so a non-blank id runs the full connection flow from the
         * first page.
         */
        fun getIntent(context: Context, dwilenId: String?): Intent {
            val intent = Intent(context, ActivityDwilen3Installation::class.java)
            intent.putExtra("KEY_DWILEN_ID", dwilenId)
            return intent
        }

        /**
         * Carries no device id, so isFirstInit is false and the wizard only shows the step pages
         * and closes at the end.
         */
        fun getManualOnlyIntent(context: Context): Intent {
            val intent = Intent(context, ActivityDwilen3Installation::class.java)
            intent.putExtra(KEY_MANUAL_ONLY, true)
            return intent
        }
    }
}
