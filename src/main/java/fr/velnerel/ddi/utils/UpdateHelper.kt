package fr.velnerel.ddi.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.github.javiersantos.appupdater.AppUpdaterUtils
import fr.velnerel.ddi.dialog.DialogUpdate

object UpdateHelper {
    private const val TAG_DIALOG_UPDATE = "DialogUpdate"

    /**
     * Checks the store for a newer version of the app and offers it with DialogUpdate, unless the
     * user asked not to be proposed that version again. The caller starts and stops the check.
     */
    fun generateAppUpdate(activity: FragmentActivity, prefUtils: IPreferencesUtils): AppUpdaterUtils? =
        AppUpdaterUtils(activity).withListener { update, isUpdateAvailable ->
            prefUtils.lastUpdateCheck = System.currentTimeMillis()
            val version = update.latestVersion
            if (isUpdateAvailable == true && version != prefUtils.lastUpdateNextTimeVersion
                && !activity.isFinishing && !activity.supportFragmentManager.isStateSaved
            ) {
                DialogUpdate().apply {
                    arguments = Bundle().apply {
                        putString(DialogUpdate.KEY_VERSION, version)
                        putString(DialogUpdate.KEY_URL, update.urlToDownload?.toString())
                    }
                }.show(activity.supportFragmentManager, TAG_DIALOG_UPDATE)
            }
        }
}
