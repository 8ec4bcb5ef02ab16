/*
 * Defines what a host app implements to configure the library: app name, the notification for a
 * device, login, token and support library version must be supplied. Colors, fonts, incognito
 * durations, flavor, incognito preference and app id have defaults.
 */
package fr.velnerel.dwilen2.core.api

import android.app.Notification
import android.content.Context

import fr.velnerel.dwilen2.core.lib.R

interface DwilenConfigurationProvider {

    /* ------------------ */
    /*      GENERIC       */
    /* ------------------ */
    fun getAppName(context: Context): String

    fun getAppFlavor(): String = ""


    /* ------------------ */
    /*       RES          */
    /* ------------------ */

    fun getBackgroundColorRes(poContext: Context): Int = R.color.ddi_blue

    fun getNotification(
            context: Context,
            trying: Boolean,
            deviceName: String
    ): Notification

    fun getFontColorRes(poContext: Context): Int = R.color.ddi_white

    fun getButtonColorRes(poContext: Context): Int = R.color.selector_background_blue

    fun getFont(): Int = R.font.circularstd_book

    fun getBoldFont(): Int = R.font.circularstd_bold

    /**
     * Each label maps to the number it contains, for example "4h" to 4; the default body builds a
     * new mutable map on every call, so one caller's edits never reach later calls.
     */
    fun getIncognitoDurationList(): MutableMap<String, Int> =
            mutableMapOf("1h" to 1, "2h" to 2, "4h" to 4, "8h" to 8, "12h" to 12)

    /**
     * Returns null unless overridden.
     */
    fun getIncognitoPreference(): Int? = null

    /* ------------------ */
    /*      AUTH APP      */
    /* ------------------ */
    fun getLogin(): String

    fun getToken(): String

    /**
     * Returns null unless overridden.
     */
    fun getAppId(): String? = null


    fun getSupportLibraryVersion(): String
}
