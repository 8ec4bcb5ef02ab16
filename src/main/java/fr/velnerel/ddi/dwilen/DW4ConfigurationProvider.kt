/*
 * Provides the Dwilen library with its configuration: an access token, user and app identifiers,
 * the app name, the support library version and status notifications. Each getter resolves its
 * dependencies lazily from the Kodein container closest to the given context, so nothing is
 * fetched until a property is read. Reading the token can block the calling thread while a refresh
 * runs. Notifications are built by DWForegroundNotificationGetter, with Dwilen4Wrapper supplying
 * the settings screen.
 */
package fr.velnerel.ddi.dwilen

import android.app.Notification
import android.content.Context
import android.preference.PreferenceManager
import fr.brasano.support.core.Support
import fr.velnerel.ddi.R
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import fr.velnerel.dwilen4.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen4.core.api.DwilenNotificationStatus
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import org.reactivestreams.Publisher
import retrofit2.HttpException
import timber.log.Timber

class DW4ConfigurationProvider(val context: Context) : DwilenConfigurationProvider {

    /**
     * Resolved lazily from the context's closest DI container; the getters below look up fresh
     * instances on each read.
     */
    val di: DI by closestDI(context)

    override val token: String? get() {
        val apiHelper by di.instance<ApiHelper>()
        val prefUtils by di.instance<IPreferencesUtils>()
        val jwtTokenChecker by di.instance<JWTTokenChecker>()
        var token = prefUtils.token
        // A blank or expired stored token triggers a synchronous refresh; blockingGet waits for
        // it, and the refreshed token is then read back from preferences instead of from the
        // call's result.
        if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) {
            apiHelper.refreshToken().blockingGet()
                .also { Timber.e(it) }
            token = prefUtils.token
        }
        // The token is checked again after the refresh, so callers get null, never an expired or
        // blank token, when the refresh did not store a usable one.
        return if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) null else token
    }

    override val apiUserId: String? get() {
        val prefUtils by di.instance<IPreferencesUtils>()
        return prefUtils.appId
    }

    override val login: String? get() {
        val prefUtils by di.instance<IPreferencesUtils>()
        return prefUtils.login
    }

    /**
     * This comes straight from the default SharedPreferences under a fixed key and is null when
     * the key is absent; it is distinct from apiUserId, which returns IPreferencesUtils.appId.
     */
    override val appId: String? get() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("KEY_COMKEY_UUID", null)
    }

    override fun getNotification(
        context: Context,
        deviceName: String,
        status: DwilenNotificationStatus
    ): Notification {
        Timber.d("received notification demand for status " + status.name)
        // Every status maps to the dwilen3 layout with request code 17477. CONNECTED passes
        // connected=true (connected text), BLUETOOTHDISABLED passes trying=false and
        // connected=false (Bluetooth-off text), and WAITING or HIDE pass trying=true (waiting
        // text).
        return when (status) {
            DwilenNotificationStatus.CONNECTED -> DWForegroundNotificationGetter.getNotification(
                context,
                false,
                deviceName,
                17477,
                true,
                Dwilen4Wrapper,
                true
            )
            DwilenNotificationStatus.BLUETOOTHDISABLED -> DWForegroundNotificationGetter.getNotification(
                context,
                false,
                deviceName,
                17477,
                true,
                Dwilen4Wrapper,
                false
            )
            DwilenNotificationStatus.WAITING, DwilenNotificationStatus.HIDE -> DWForegroundNotificationGetter.getNotification(
                context,
                true,
                deviceName,
                17477,
                true,
                Dwilen4Wrapper,
                false
            )
        }
    }

    override fun getAppName(context: Context): String {
        return context.getString(R.string.beacon_app_name)
    }

    override val supportLibraryVersion: String get() {
        return Support.version()
    }

    // Retries at most twice: refreshes the token on 401, fails on 403/404 and non-HTTP errors
    private fun retryOn401(errors: Flowable<Throwable>): Publisher<*> {
        val apiHelper by di.instance<ApiHelper>()
        // Handled errors are zipped with a two-item range, so the sequence completes after two
        // retries. For example, 401 then 500 then 401 gives a refresh and retry, a plain retry,
        // then completion.
        return Flowable.range(0, 2).zipWith(errors.flatMap { error ->
            if (error is HttpException) {
                when {
                    // andThen emits only once the refresh completes, so the retry waits for the
                    // new token; a failed refresh ends retrying with its error.
                    error.code() == 401 ->
                        apiHelper.refreshToken(false)
                            .andThen(Flowable.just(1))
                    error.code() != 403 && error.code() != 404 ->
                        Flowable.just(1)
                    else -> Flowable.error<Int>(error)
                }
            } else {
                Flowable.error<Int>(error)
            }
        })
    }

}
