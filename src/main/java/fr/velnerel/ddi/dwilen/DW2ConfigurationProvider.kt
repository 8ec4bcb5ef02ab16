/*
 * Supplies a Dwilen configuration layer with this app's values: an access token, a foreground
 * notification, identifiers, the incognito setting and styling resources. Dependencies come lazily
 * from Kodein via the DI container closest to the given context, so that context must be able to
 * reach one. The token path reads stored preferences, may block on one refresh call, then reads
 * the preferences again. The incognito value comes from the first UserPreference in the default
 * Realm, which is opened and closed on each call.
 */
package fr.velnerel.ddi.dwilen

import android.app.Notification
import android.content.Context
import android.preference.PreferenceManager

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

import fr.brasano.support.core.Support
import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.UserPreference
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import fr.velnerel.dwilen2.core.api.DwilenConfigurationProvider

import io.realm.Realm

import kotlin.io.use

import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import timber.log.Timber

class DW2ConfigurationProvider(val context: Context) : DwilenConfigurationProvider {
    val di: DI by closestDI(context)

    // Refreshes the token once when it is missing or expired
    override fun getToken(): String {
        // Each dependency is delegated, so it is looked up only when the local is first read.
        val apiHelper: ApiHelper by di.instance<ApiHelper>()
        val prefUtils: IPreferencesUtils by di.instance<IPreferencesUtils>()
        val jwtTokenChecker: JWTTokenChecker by di.instance<JWTTokenChecker>()
        var token = prefUtils.token
        if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) {
            // blockingGet holds the calling thread until the refresh finishes. Its result is only
            // logged, and the token is then read back from the preferences rather than taken from
            // this value.
            val error = apiHelper.refreshToken().blockingGet()
            Timber.e(error)
            token = prefUtils.token
        }
        // Checked again after the single refresh, so callers get an empty token rather than a blank or
        // expired one.
        return if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) {
            ""
        } else {
            token
        }
    }

    override fun getNotification(
        context: Context,
        trying: Boolean,
        deviceName: String
    ): Notification {
        return DWForegroundNotificationGetter.getNotification(
            context,
            trying,
            deviceName,
            17476,
            wrapper = Dwilen2Wrapper
        )
    }

    override fun getSupportLibraryVersion(): String {
        return Support.version()
    }

    override fun getAppId(): String? {
        // Gives null when nothing has been stored under this key.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("KEY_COMKEY_UUID", null)
    }

    override fun getIncognitoPreference(): Int? {
        // use closes this Realm instance when the block exits, including through either early
        // return.
        Realm.getDefaultInstance().use { realm ->
            if (realm.isClosed) {
                return null
            }

            val userPreference =
                realm.where(UserPreference::class.java).findFirst()

            // Null when no UserPreference record exists, so callers must handle a missing setting.
            return userPreference?.incognito
        }
    }

    override    fun getAppName(context: Context): String  {
        return context.getString(R.string.beacon_app_name)
    }

    override fun getLogin(): String {
        val prefUtils: IPreferencesUtils by di.instance()
        // A missing login is returned as an empty string, never null.
        return prefUtils.login.orEmpty()
    }


    @ColorRes
    override fun getBackgroundColorRes(poContext: Context): Int {
        return R.color.ddi_blue
    }

    @ColorRes
    override fun getFontColorRes(poContext: Context): Int {
        return R.color.ddi_white
    }

    @ColorRes
    override fun getButtonColorRes(poContext: Context): Int {
        return R.color.selector_background_blue
    }

    @FontRes
    override fun getFont(): Int {
        return R.font.circularstd_book
    }

    @FontRes
    override fun getBoldFont(): Int {
        return R.font.circularstd_bold
    }

    override fun getAppFlavor(): String {
        return "idealtesterDwilen2345"
    }


}
