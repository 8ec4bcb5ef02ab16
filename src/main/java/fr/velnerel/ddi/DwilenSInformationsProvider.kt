/*
 * Supplies app identity, version, credentials and a token through the library's
 * InformationsProvider contract. Each property is recomputed on every read from shared
 * preferences, the package manager, resources or helpers looked up in the closest Kodein container
 * for the context. Absent values come back as empty strings, not null.
 */
package fr.velnerel.ddi

import android.content.Context
import android.preference.PreferenceManager

import fr.brasano.ddi.dwilens_lib.core.InformationsProvider
import fr.brasano.support.core.Support
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import timber.log.Timber

/**
 * DwilenSInformationsProvider is an implementation of [InformationsProvider] sur to provide any information necessary to the work of the library.
 */
class DwilenSInformationsProvider(val context: Context) : InformationsProvider, DIAware {
    override val di: DI by closestDI(context)
    /**
     * Read from the default shared preferences, unlike apiUserId, which comes from the injected
     * preferences helper.
     */
    override val appId: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_COMKEY_UUID", null) ?: ""

    override val appName: String
        get() = context.getString(R.string.app_name)

    override val appVersion: String
        get() {
            // A null package manager gives an empty version string.
            val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
            return if (packageInfo != null) {
                packageInfo.versionName
            } else {
                ""
            }
        }

    /**
     * Stored as an int, so a missing value reads as 0 and is returned as "0".
     */
    override val appBuild: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_BUILD_VERSION", 0).toString()

    override val loginSHA256: String
        get() {
            val prefUtils: IPreferencesUtils by instance()
            return prefUtils.login ?: ""
        }

    override val token: String
        get() {
            val apiHelper: ApiHelper by instance()
            val prefUtils: IPreferencesUtils by instance()
            val jwtTokenChecker: JWTTokenChecker by instance()

            var token = prefUtils.token

            // When the stored token is blank or expired, a refresh runs as a blocking call on the
            // reading thread, and preferences are read again to pick up the token stored after it.
            if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) {
                val e = apiHelper.refreshToken().blockingGet()
                Timber.e(e)
                token = prefUtils.token
            }
            // A token that is still missing or expired after the refresh attempt yields an empty
            // string.
            if (!token.isNullOrBlank() && !jwtTokenChecker.isTokenExpired(token)) {
                return token
            }
            return ""
        }

    override val supportLibraryVersion: String
        get() = Support.version()

    override val apiUserId: String
        get() {
            val prefUtils: IPreferencesUtils by instance()
            return prefUtils.appId ?: ""
        }
}
