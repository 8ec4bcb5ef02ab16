/*
 * Supplies the Dwilen library with this app's settings: colors, fonts, identifiers, an auth token
 * and foreground notifications. Services such as preferences and the API helper are looked up from
 * the Kodein container reachable from the given context, inside each getter at the time it is
 * read. Reading the token can block the calling thread while a refresh request runs.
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
import fr.velnerel.dwilen3.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3.core.api.DwilenNotificationStatus
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import org.reactivestreams.Publisher
import retrofit2.HttpException
import timber.log.Timber

class DW3ConfigurationProvider(val context: Context) : DwilenConfigurationProvider {

    /**
     * Resolved lazily on first use from the closest DI container reachable from the context.
     */
    val di: DI by closestDI(context)


    override val appId: String? get() {
        // Reads straight from default shared preferences, so it is null until something stores
        // that key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_COMKEY_UUID", null)
    }

    override fun getBackgroundColorRes(poContext: Context) = R.color.ddi_blue
    override fun getFontColorRes(poContext: Context) = R.color.ddi_white
    override fun getButtonColorRes(poContext: Context) = R.color.selector_background_blue

    override val font: Int
        get() = R.font.circularstd_book
    override val boldFont: Int
        get() = R.font.circularstd_bold

    override fun getSupportLibraryVersion(): String {
        return Support.version()
    }

    override val login: String? get() {
        // The lookup is repeated on every read of this property rather than cached in a field.
        val prefUtils: IPreferencesUtils by di.instance()
        return prefUtils.login
    }

    override val token: String? get() {
        val apiHelper: ApiHelper by di.instance()
        val prefUtils: IPreferencesUtils by di.instance()
        val jwtTokenChecker : JWTTokenChecker by di.instance()

        var newToken = prefUtils.token
        // A refresh runs only when the stored token is missing, blank or expired; blockingGet
        // rethrows any refresh error to the caller of this getter.
        if (newToken.isNullOrBlank() || jwtTokenChecker.isTokenExpired(newToken)) {
            val response = apiHelper.refreshToken().blockingGet()
            Timber.e(response)
            // The refresh response is only logged, and the token is read back from preferences
            // instead.
            newToken = prefUtils.token
        }
        // The same check runs again, so null is returned whenever the refresh left no usable
        // token.
        return if (newToken.isNullOrBlank() || jwtTokenChecker.isTokenExpired(newToken)) null else newToken
    }

    /**
     * Because token expires, on a 401 server fail we refresh it before retrying calling the api (at most twice)
     * @param errors the errors emitted by the api call
     */
    private fun retryOn401(errors: Flowable<Throwable>): Publisher<*> {
        val apiHelper: ApiHelper by di.instance()
        return Flowable.range(0, 2).zipWith(
            errors.flatMap { error ->
                when {
                    error is HttpException -> when {
                        error.code() == 401 -> apiHelper.refreshToken(false).andThen(Flowable.just(1))
                        error.code() == 403 || error.code() == 404 -> Flowable.error(error)
                        else -> Flowable.just(1)
                    }
                    else -> Flowable.error(error)
                }
            }
        )
    }

    override val apiUserId: String? get() {
        val prefUtils: IPreferencesUtils by di.instance()
        // Reads the preferences' appId, not the shared-preferences key used by appId above.
        return prefUtils.appId
    }

    override fun getNotification(context: Context, deviceName: String, status: DwilenNotificationStatus): Notification {
        Timber.d("received notification demand for status ${status.name}")
        // The when has no else branch, so adding a status to the enum makes this stop compiling
        // until it is handled. WAITING and HIDE build the same notification, and all branches pass
        // the same NOTIFICATION_ID.
        return when (status) {
            DwilenNotificationStatus.WAITING, DwilenNotificationStatus.HIDE -> DWForegroundNotificationGetter.getNotification(context, true, deviceName, NOTIFICATION_ID, true, Dwilen3Wrapper, false)
            DwilenNotificationStatus.CONNECTED -> DWForegroundNotificationGetter.getNotification(context, false, deviceName, NOTIFICATION_ID, true, Dwilen3Wrapper, true)
            DwilenNotificationStatus.BLUETOOTHDISABLED -> DWForegroundNotificationGetter.getNotification(context, false, deviceName, NOTIFICATION_ID, true, Dwilen3Wrapper, false)
        }
    }

    override fun getAppName(context: Context): String {
        return context.getString(R.string.beacon_app_name)
    }


    companion object{
        private const val NOTIFICATION_ID = 17477
    }
}
