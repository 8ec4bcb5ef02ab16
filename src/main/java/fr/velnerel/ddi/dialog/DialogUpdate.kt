package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.utils.IPreferencesUtils

import org.kodein.di.instance

/**
 * Offers an app update. KEY_VERSION and KEY_URL are read from arguments, each "" when absent.
 */
class DialogUpdate : AbstractDialog() {

    private val prefUtils: IPreferencesUtils by instance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val version = arguments?.getString(KEY_VERSION) ?: ""
        val url = arguments?.getString(KEY_URL) ?: ""

        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setTitle(R.string.app_updater_update_available)
            .setMessage(getString(R.string.app_updater_update_proposal_format, getString(R.string.app_name), version))
            .setPositiveButton(R.string.app_updater_update) { _, _ ->
                val appStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context?.packageName}"))
                // Opens the store app first. If no activity handles the market scheme, KEY_URL is
                // opened instead.
                try {
                    startActivity(appStoreIntent)
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

            }
            .setNeutralButton(R.string.app_updater_skip) { _, _ ->
            }
            .setNegativeButton(R.string.app_updater_next_time) { _, _ ->
                // We don't want proposed again this version
                prefUtils.lastUpdateNextTimeVersion = version
            }.create()
    }

    companion object {

        const val KEY_VERSION = "KEY_VERSION"
        const val KEY_URL = "KEY_URL"

    }
}
