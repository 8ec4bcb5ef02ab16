package fr.velnerel.dwilen3.core.api

import android.app.Notification
import android.content.Context
import androidx.annotation.ColorRes
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.DWForegroundNotificationGetter

/**
 * Implemented by the host app; members with a body are defaults it may override.
 */
interface DwilenConfigurationProvider {

    /**
     * L'app id utiliser par l'API
     */
    val appId: String?

    /**
     * Le token de l'application utilisé lors de la récupération des données
     */
    val token: String?

    /**
     * L'identité de l'utilisateur utilisé par l'application, si vous souhaitez que l'application prenne en compte plusieurs compte ou que l'utilisateur change ce code lors de l'évènement de connexions
     */
    val apiUserId: String?

    /**
     * Le nom de l'utilisateur utilisé dans l'écran de connexion
     */
    val login: String?

    /**
     * Nom de l'app tel qu'il sera dans les différents écritures, positions getAppName car certaines application utilisent suivant les étapes ou la lang, autre nom
     */
    fun getAppName(context: Context): String

    /**
     * Polices utilisé par l'application de base
     */
    val font get() = R.font.circularstd_book

    /**
     * Polices utilisé par l'application pour les textes en gras
     */
    val boldFont get() = R.font.circularstd_bold

    /**
     * Couleurs du fond de l'application grâce à un Color RES
     */
    @ColorRes
    fun getBackgroundColorRes(poContext: Context): Int {
        return R.color.ddi_blue
    }

    /**
     * Couleurs du font de de l'application grâce à un Color RES
     */
    @ColorRes
    fun getFontColorRes(poContext: Context): Int {
        return R.color.ddi_white
    }

    /**
     * Couleur lors du clic dans le bouton grâce à un Color RES
     */
    @ColorRes
    fun getButtonColorRes(poContext: Context): Int {
        return R.color.selector_background_blue
    }

    /**
     * Version de la librairie support
     */
    fun getSupportLibraryVersion(): String

    /**
     * Notification d'occurrence de l'application, une fois activé à la connexion avec un DWILEN
     * @param context le context nécessaire pour la création de la notification
     * @param deviceName le nom du dwilen avec lequel l'application se connecte
     */
    fun getNotification(context: Context, deviceName: String, status: DwilenNotificationStatus): Notification {
        Logger.d("received notification demand for status ${status.name}")
        // The when is used as a value, so a new DwilenNotificationStatus will not compile until it
        // gets a branch here.
        return when (status) {
            // All branches pass the same 17477; only the booleans differ: HIDE and WAITING set the
            // first flag, and only CONNECTED sets the last.
            DwilenNotificationStatus.CONNECTED -> DWForegroundNotificationGetter.getNotification(context, false, deviceName, 17477, true)
            DwilenNotificationStatus.BLUETOOTHDISABLED -> DWForegroundNotificationGetter.getNotification(context, false, deviceName, 17477, false)
            DwilenNotificationStatus.HIDE, DwilenNotificationStatus.WAITING -> DWForegroundNotificationGetter.getNotification(context, true, deviceName, 17477, false)
        }
    }

    /**
     * A new map on every call, so callers may change it freely. mutableMapOf keeps insertion order
     * (2h, 4h, 8h, 12h), and each value is the number in its label, e.g. "8h" -> 8.
     */
    fun getIncognitoDurationList(): MutableMap<String, Int> {
        val currentList: MutableMap<String, Int> = mutableMapOf()
        currentList["2h"] = 2
        currentList["4h"] = 4
        currentList["8h"] = 8
        currentList["12h"] = 12

        return currentList
    }
}
