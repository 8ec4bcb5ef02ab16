/*
 * Chooses where the app goes at launch. Without both stored tokens it opens the discover screen in
 * the BDC flavor, or starts login for a result. Otherwise it opens the main screen, in some cases
 * after waiting for or running a data refresh. onStart decides again each time it runs, unless
 * resultCallback marks the return from login. In that case onActivityResult takes over, running
 * the queries on success and closing on cancel. runQueries refreshes the token and the car data
 * when a car id and a network are present, keeps the splash up for at least two seconds, and opens
 * the main screen on most errors.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import fr.velnerel.androkit.utils.NetworkUtils
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.event.QueryStatus
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.FlavorHelper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_splash.*

import org.kodein.di.instance

import timber.log.Timber

class ActivitySplash : AbstractActivity() {

    companion object {
        const val KEY_REFRESH = "KEY_REFRESH"
        const val KEY_UNLOG = "KEY_UNLOG"
        const val REQUEST_CODE_LOGIN = 10
        fun getRefreshIntent(context: Context) = Intent(context, ActivitySplash::class.java).apply {
            putExtra(KEY_REFRESH, true)
        }
    }

    /**
     * Set when login is started for a result. The onStart on return, which comes before
     * onActivityResult, then skips routing once and clears it, so the result's own navigation is
     * not repeated.
     */
    private var resultCallback = false

    /**
     * Resolved lazily through Kodein's instance() delegate.
     */
    private val apiHelper: ApiHelper by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // Per-flavor logo: the tester flavor looks up its drawable by name at runtime, and GMF
        // hides the logo entirely.
        if (FlavorHelper.isIdealTester()) {
            activity_splash_imageview_logo.setImageResource(resources.getIdentifier("full_logo_splash_it", "drawable", packageName))
        } else if (FlavorHelper.isGmf()) {
            activity_splash_imageview_logo.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        if (resultCallback.not()) {
            // Without both tokens the user has to log in again
            if (prefUtils.token.isNullOrBlank() || prefUtils.refreshToken.isNullOrBlank()) {
                if (FlavorHelper.isBDC()) {
                    startActivityDiscoverApplication()
                } else {
                    startActivityLogin()
                }
            } else {
                // A refresh already running is waited on for up to 5 seconds. FINISHED or a
                // timeout both lead to the main screen, and any other emitted status is ignored.
                if (Events.eventQueryRefresh.value == QueryStatus.STARTED) {
                    Events.eventQueryRefresh
                            .timeout(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it == QueryStatus.FINISHED) {
                                    startActivityMain()
                                }
                            }, {
                                startActivityMain()
                            })
                            .addTo(rebindDisposables)
                } else {
                    // Only an intent built by getRefreshIntent starts a fresh query run; a plain
                    // launch opens the main screen directly.
                    if (intent?.getBooleanExtra(KEY_REFRESH, false) == true) {
                        runQueries()
                    } else {
                        startActivityMain()
                    }
                }
            }
        } else {
            resultCallback = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful login runs the queries and a cancelled one closes the splash; every other
        // request or result code goes to the base class.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            runQueries()
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_CANCELED) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun runQueries(forceRefreshToken: Boolean = false) {
        // With no car id there is nothing to refresh, so the main screen opens directly.
        if (prefUtils.carId.isNullOrBlank()) {
            startActivityMain()
        } else {
            // When offline, the refresh is skipped and the main screen opens without fresh data.
            if (NetworkUtils.isConnectedOrConnecting(this)) {
                Timber.d("starting ws call")
                if (forceRefreshToken) {
                    apiHelper.refreshToken()
                } else {
                    // The data refresh starts only after the token check completes. mergeWith the
                    // 2-second timer means success waits for both, so a 0.5 s refresh still shows
                    // the splash for 2 s. A NotLoggedException sends the user back to login, and
                    // any other error opens the main screen.
                    apiHelper.refreshTokenIfNeeded()
                            .andThen(apiHelper.refresh(prefUtils.carId!!, prefUtils.panelId))
                            .mergeWith(Completable.timer(2, TimeUnit.SECONDS))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Timber.d("startMainActivity")
                                startActivityMain()
                            }, {
                                Timber.e(it)
                                if (it is ApiHelper.NotLoggedException) {
                                    startActivityLogin()
                                } else {
                                    startActivityMain()
                                }
                            }).addTo(rebindDisposables)
                }
            } else {
                startActivityMain()
            }
        }
    }

    private fun startActivityDiscoverApplication() {
        startActivity(Intent(applicationContext, ActivityDiscoverApplication::class.java))
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun startActivityMain() {
        startActivity(Intent(applicationContext, ActivityMain::class.java))
        finish()
    }

    private fun startActivityLogin() {
        // The getTarget result is not used; it gets at most 5 seconds. Login opens in doFinally,
        // so it appears after success, error or timeout alike. resultCallback is set just before,
        // so the onStart on return skips routing once.
        disposables += apiHelper.getTarget()
                .timeout(5, TimeUnit.SECONDS)
                .doFinally {
                    resultCallback = true
                    startActivityForResult(Intent(applicationContext, ActivityLogin::class.java), REQUEST_CODE_LOGIN)
                }
                .subscribe({}, {
                    Timber.e(it)
                })
    }
}
