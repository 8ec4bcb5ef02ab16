/*
 * Shows an alert saying that a new version is available, with the version text taken from the
 * fragment arguments set in newInstance. Pressing OK publishes true on the shared eventAccept
 * event, so listeners react through that event and not through a result from the dialog.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.utils.PublishEvent

class DialogNewDwilenUpdate : AbstractDialog() {

    companion object {

        private const val KEY_VERSION = "KEY_VERSION"

        /**
         * It lives in the companion, so every instance publishes to the same event. There is no
         * negative button, so this file only ever sets true.
         */
        val eventAccept = PublishEvent<Boolean>()

        fun newInstance(version: String): DialogNewDwilenUpdate =
            DialogNewDwilenUpdate().apply {
                arguments = bundleOf(KEY_VERSION to version)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dwilen_check_for_update_available_title)
            .setMessage(
                getString(
                    R.string.dwilen_check_for_update_available_message_format,
                    arguments?.getString(KEY_VERSION).orEmpty()
                )
            )
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                eventAccept.set(true)
            }
            .create()
    }
}
