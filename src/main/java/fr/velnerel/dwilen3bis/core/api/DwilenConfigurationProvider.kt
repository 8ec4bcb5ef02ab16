/*
 * Contract an embedding app implements to supply user credentials, scores, app identity, styling
 * and foreground notifications. Colors, fonts and the pause and incognito flags have defaults
 * returning library resources or false, so only the abstract members must be provided.
 * getNotification turns a status into a call to DWForegroundNotificationGetter; every branch
 * passes deviceName and 17477, and only the two boolean arguments vary.
 */
package fr.velnerel.dwilen3bis.core.api

import android.app.Notification
import android.content.Context

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.model.ScoreLight
import fr.velnerel.dwilen3bis.core.utils.DWForegroundNotificationGetter

interface DwilenConfigurationProvider {
    val login: String?
    val token: String?
    val apiUserId: String?
    val scores: List<ScoreLight>

    val appId: String?
    fun getAppName(context: Context): String
    fun getFontColorRes(poContext: Context): Int = R.color.ddi_white
    fun getBackgroundColorRes(poContext: Context): Int = R.color.ddi_blue
    fun getButtonColorRes(poContext: Context): Int = R.color.selector_background_blue
    val font: Int
        get() = R.font.circularstd_book

    val boldFont: Int
        get() = R.font.circularstd_bold

    val supportLibraryVersion: String

    fun getNotification(
        context: Context,
        deviceName: String,
        status: DwilenNotificationStatus
    ): Notification {
        Logger.d("received notification demand for status ${status.name}")
        // The when is exhaustive over the enum, so adding a status won't compile until a branch is
        // added here.
        return when (status) {
            DwilenNotificationStatus.CONNECTED -> DWForegroundNotificationGetter.getNotification(
                context,
                false,
                deviceName,
                17477,
                true
            )
            DwilenNotificationStatus.BLUETOOTHDISABLED -> DWForegroundNotificationGetter.getNotification(
                context,
                false,
                deviceName,
                17477,
                false
            )

            // WAITING and HIDE produce identical notifications (true, false), unlike CONNECTED
            // (false, true) and BLUETOOTHDISABLED (false, false).
            DwilenNotificationStatus.WAITING,
            DwilenNotificationStatus.HIDE -> DWForegroundNotificationGetter.getNotification(
                context,
                true,
                deviceName,
                17477,
                false
            )
        }
    }

    /**
     * Both flags default to false; an implementation overrides the getter to turn either on.
     */
    val isPauseAvailable: Boolean
        get() = false

    val isIncognitoModeEnabled: Boolean
        get() = false
}
