/*
 * Entry screen that lets a user try the app without an account, or move on to ActivityLogin. The
 * discover path shows a progress bar and reads a stored UUID from the default preferences. It asks
 * the API to create an anonymous user with that UUID, then logs in with the same UUID whatever the
 * creation outcome. A successful login is accepted only if the account has vehicle data or a
 * Dwilen. A rejected account or a failure logs out and shows a snackbar that brings the button
 * back.
 */
package fr.velnerel.ddi.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostCreateAnonymousUser
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.logEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.realm.Realm
import java.util.concurrent.TimeUnit
import org.kodein.di.instance
import retrofit2.HttpException
import timber.log.Timber

class ActivityDiscoverApplication : AbstractActivity() {

    /**
     * Resolved lazily through Kodein on first use.
     */
    private val apiHelper: ApiHelper by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_application)
        customUi()
    }

    // init
    /* _________________________________________________________________________________________________ */

    private fun customUi() {
        findViewById<Button>(R.id.discoverApplicationButton).setOnClickListener {
            startAnonymousLogin()
        }

        findViewById<TextView>(R.id.loginButtonDiscover).setOnClickListener {
            startActivity(Intent(applicationContext, ActivityLogin::class.java))
            finish()
        }
    }

    private fun startAnonymousLogin() {
        // The progress bar stands in for the button until showError swaps them back; on success
        // the activity finishes instead.
        findViewById<ProgressBar>(R.id.progressDiscoverConnecting).show()
        findViewById<Button>(R.id.discoverApplicationButton).hide()

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val id = preferences.getString("KEY_COMKEY_UUID", null)

        // Without a stored UUID, no request is sent and the error is only logged.
        if (id == null) {
            Timber.e("pas d'uuid généré pour la création de user anonyme")
        } else {
            // The creation request times out after 5 seconds. doFinally runs once the stream ends
            // by success, error or timeout, or when it is disposed, so the login follows even when
            // creation fails. The empty success handler means the creation result itself is not
            // used.
            disposables += apiHelper.createAnonymousUser(PostCreateAnonymousUser(id, "12345"))
                .timeout(5L, TimeUnit.SECONDS)
                .doFinally { callLoginAnonymously() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { throwable ->
                    Timber.e(throwable)
                })
        }
    }

    private fun callLoginAnonymously() {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val login = PostLogin(
            pref.getString("KEY_COMKEY_UUID", null),
            "12345",
            AuthUtils.getTarget(this)
        )
        // The app id is captured before the login. After a successful login, a changed id triggers
        // unpairing of every paired Dwilen type and removal of its tasks, but only when some
        // Dwilen is enabled.
        val currentId = prefUtils.appId
        apiHelper.login(login)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    try {
                        if (currentId != prefUtils.appId) {
                            if (DwilenHelper.isAnyDwilenEnabled(this)) {
                                DwilenHelper.getPairedType().forEach {
                                    it.wrapper.unpairAndRemoveTask(this)
                                }
                            }
                        }
                        // use closes this Realm instance when the block ends, even if it throws.
                        Realm.getDefaultInstance().use {
                            val vehicleInfoCount = VehicleInfo.queryAllWithData(it).count()
                            // The account is accepted when at least one VehicleInfo with data
                            // exists or the account holds a Dwilen. Otherwise the session is
                            // logged out and the not-active message is shown.
                            if (vehicleInfoCount > 0 || DwilenHelper.hasAnyDwilenOnAccount(it)) {
                                logEvent("login")
                                prefUtils.showWarning = false
                                // When this screen was started for a result, it returns RESULT_OK
                                // to the caller. Otherwise it restarts from the splash refresh
                                // intent in a new task that clears the back stack.
                                if (callingActivity != null) {
                                    setResult(Activity.RESULT_OK, null)
                                    finish()
                                } else {
                                    finish()
                                    startActivity(ActivitySplash.getRefreshIntent(this).apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    })
                                }
                            } else {
                                Timber.e("no vehicle with dwilen 2 or 3")
                                prefUtils.logout()
                                showError(R.string.login_not_active)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from unpairing, the Realm queries or navigation ends as a
                        // logout and the API error message.
                        Timber.e(e)
                        prefUtils.logout()
                        showError(R.string.login_error_api)
                    }
                },
                { throwable ->
                    prefUtils.logout()
                    Timber.e(throwable)

                    // HTTP 401 and 403 map to login_error and any other HTTP code maps to
                    // login_error_api. Every non-HTTP throwable maps to the generic network
                    // message.
                    when (throwable) {
                        is HttpException -> {
                            showError(
                                when (throwable.code()) {
                                    401, 403 -> R.string.login_error
                                    else -> R.string.login_error_api
                                }
                            )
                        }
                        else -> showError(R.string.generic_network_error)
                    }
                })
            .addTo(disposables)
    }

    private fun showError(@StringRes error: Int) {
        // The snackbar stays until it is dismissed, and its OK action only dismisses it. It is
        // anchored on the discover button's view.
        Snackbar.make(findViewById<Button>(R.id.discoverApplicationButton), error, BaseTransientBottomBar.LENGTH_INDEFINITE)
            .setAction("OK") {}
            .also {
                // permet de mettre plus de ligne dans la snackbar -> 5 lignes
                it.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
                it.show()
            }
        findViewById<ProgressBar>(R.id.progressDiscoverConnecting).hide()
        findViewById<Button>(R.id.discoverApplicationButton).show()
    }
}
