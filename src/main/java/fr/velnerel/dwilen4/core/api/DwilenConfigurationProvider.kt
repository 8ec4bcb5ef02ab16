/*
 * Contract through which a host app configures the core: fonts, colours, identity strings,
 * incognito choices and the foreground notification. Only login, token, getAppName, appId,
 * apiUserId and supportLibraryVersion lack defaults, so an implementation must supply those six.
 */
package fr.velnerel.dwilen4.core.api

import android.app.Notification
import android.content.Context

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.utils.DWForegroundNotificationGetter

interface DwilenConfigurationProvider {

    val font: Int get() = R.font.circularstd_book
    val boldFont: Int get() = R.font.circularstd_bold
    val login: String?
    val token: String?

    fun getFontColorRes(poContext: Context): Int = R.color.ddi_white
    fun getButtonColorRes(poContext: Context): Int = R.color.selector_background_blue
    fun getBackgroundColorRes(poContext: Context): Int = R.color.ddi_blue
    fun getAppName(context: Context): String
    fun getNotification(
        context: Context,
        deviceName: String,
        status: DwilenNotificationStatus
    ): Notification {
        // This is an exhaustive when over all four statuses. CONNECTED is the only one passing
        // true as the last argument. WAITING and HIDE share one variant, the only one with true as
        // the second argument, and every branch passes 17477. A new status value must get a branch
        // here or compilation fails.
        return when (status) {
            DwilenNotificationStatus.CONNECTED -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    false,
                    deviceName,
                    17477,
                    true
                )
            }
            DwilenNotificationStatus.BLUETOOTHDISABLED -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    false,
                    deviceName,
                    17477,
                    false
                )
            }
            DwilenNotificationStatus.WAITING, DwilenNotificationStatus.HIDE -> {
                DWForegroundNotificationGetter.getNotification(
                    context,
                    true,
                    deviceName,
                    17477,
                    false
                )
            }
        }
    }
    val appId: String?


    val isPauseAvailable: Boolean
        get() = false

    val apiUserId: String?
    val supportLibraryVersion: String

    /**
     * The getter builds a fresh insertion-ordered map on each read, so a caller's edits are not
     * kept. Each value equals the number in its label, in order 1, 2, 4, 8, 12.
     */
    val incognitoDurationList: MutableMap<String, Int>
        get() = mutableMapOf("1h" to 1, "2h" to 2, "4h" to 4, "8h" to 8, "12h" to 12)

}
