/*
 * Supplies the Dwilen library with the app identifier, a valid auth token, user data, foreground
 * notifications and score summaries, reading values from default shared preferences and from
 * helpers resolved from the Kodein container on each property access. The token and scores getters
 * block the calling thread until their network calls finish. Score loading retries through
 * retryOn401, which refreshes the token on a 401 before resubscribing.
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
import fr.velnerel.dwilen3bis.core.api.DwilenConfigurationProvider
import fr.velnerel.dwilen3bis.core.api.DwilenNotificationStatus
import fr.velnerel.dwilen3bis.core.model.ScoreLight
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import org.reactivestreams.Publisher
import retrofit2.HttpException
import timber.log.Timber

class DW3BisConfigurationProvider(val context: Context) : DwilenConfigurationProvider {

    /**
     * Resolved lazily from the DI container closest to the given context.
     */
    val di: DI by closestDI(context)

    override val appId: String? get() {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("KEY_COMKEY_UUID", null)
    }

    override val token: String? get() {
        val apiHelper: ApiHelper by di.instance()
        val prefUtils: IPreferencesUtils by di.instance()
        val jwtTokenChecker: JWTTokenChecker by di.instance()
        var junoToken = prefUtils.token
        // A blank or expired token triggers one refresh, then the preference is read again.
        if ((junoToken.isNullOrBlank() || jwtTokenChecker.isTokenExpired(junoToken))) {
            // blockingGet waits for the refresh to finish, and its result is logged at error
            // level.
            apiHelper.refreshToken().blockingGet().let { Timber.e(it) }
            junoToken = prefUtils.token
        }
        // If the token is still blank or expired after the refresh attempt, null is returned
        // instead of a stale token.
        if (junoToken.isNullOrBlank() || jwtTokenChecker.isTokenExpired(junoToken)) {
            // invalid token
            return null
        } else {
            return junoToken
        }
    }

    override val supportLibraryVersion: String get() {
        return Support.version()
    }

    override val apiUserId: String? get() {
        val prefUtils: IPreferencesUtils by di.instance()
        return prefUtils.appId
    }

    override fun getNotification(
        context: Context,
        deviceName: String,
        status: DwilenNotificationStatus
    ): Notification {
        Timber.d("received notification demand for status ${status.name}")
        // The when covers every status. The branches differ only in the second and last flags:
        // CONNECTED passes false and true, BLUETOOTHDISABLED passes false and false, and WAITING
        // and HIDE pass true and false.
        return when (status) {
            DwilenNotificationStatus.CONNECTED -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    false,
                    deviceName,
                    17477,
                    true,
                    Dwilen3BisWrapper,
                    true
                )
            }

            DwilenNotificationStatus.BLUETOOTHDISABLED -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    false,
                    deviceName,
                    17477,
                    true,
                    Dwilen3BisWrapper,
                    false
                )
            }

            DwilenNotificationStatus.WAITING,
            DwilenNotificationStatus.HIDE -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    true,
                    deviceName,
                    17477,
                    true,
                    Dwilen3BisWrapper,
                    false
                )
            }
        }
    }

    override fun getAppName(context: Context): String {
        return context.getString(R.string.beacon_app_name)
    }

    override val login: String? get() {
        val prefUtils: IPreferencesUtils by di.instance()
        return prefUtils.login
    }

    override val scores: List<ScoreLight> get() {
        val apiHelper: ApiHelper by di.instance()
        val prefUtils: IPreferencesUtils by di.instance()
        var llScores: List<ScoreLight> = emptyList()
        // Category name whose entries are dropped from the result.
        val adaptability = "Adaptability"
        // blockingAwait rethrows a final error. The !! throws if carId or panelId is unset.
        apiHelper.apiLogged.getScores(prefUtils.carId!!, prefUtils.panelId!!)
            .retryWhen { errors -> retryOn401(errors) }
            .doOnSuccess { scoreGlobal ->
                // take children, skipping the adaptability category
                if (scoreGlobal.children != null) {
                    // Flattens each category's children into ScoreLight items, and the !! throws
                    // if any category has null children. An entry whose category is Adaptability,
                    // or is null, gets an empty title and is filtered out, and a null trend
                    // becomes an empty string. For example, children Speed/up and
                    // Adaptability/down yield only ScoreLight(title = "Speed", trend = "up").
                    llScores = scoreGlobal.children!!.flatMap { scoreCategory ->
                        scoreCategory.children!!.map {
                            val titleTemp = if (it.category == adaptability) {
                                null
                            } else {
                                it.category
                            }
                            val trendTemp = if (it.category == adaptability) {
                                null
                            } else {
                                it.trend
                            }
                            trendTemp to titleTemp
                        }.map {
                            ScoreLight (
                                title = it.second ?: "",
                                trend = it.first ?: ""
                            )
                        }.filter { it.title.isNotEmpty() }
                    }
                }
            }
            .ignoreElement()
            .blockingAwait()
        // If the response has no children, the list stays empty.
        return llScores
    }

    private fun retryOn401(errors: Flowable<Throwable>): Publisher<*> {
        val apiHelper: ApiHelper by di.instance()
        // Zipping with a two-element range limits the chain to at most two resubscriptions.
        val counter = Flowable.range(0, 2)
        return counter.zipWith(errors.flatMap { error: Throwable ->
            if (error is HttpException) {
                if (error.code() == 401) {
                    // On a 401, the token is refreshed with the false flag before a retry is
                    // signalled, and a failed refresh ends the chain with that error.
                    apiHelper.refreshToken(false)
                        .andThen(Flowable.just(1))
                } else if (error.code() == 403 || error.code() == 404) {
                    // 403 and 404 are passed on as errors without a retry.
                    Flowable.error<Any>(error)
                } else {
                    // Any other HTTP status is retried without a token refresh.
                    Flowable.just(1)
                }
            } else {
                // Errors that are not HTTP errors end the chain at once.
                Flowable.error<Any>(error)
            }
        })
    }
}
