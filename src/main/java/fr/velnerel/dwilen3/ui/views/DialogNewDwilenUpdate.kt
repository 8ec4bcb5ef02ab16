/*
 * Alert telling the user that an update is available, with the version shown in its message.
 * Callers build it with newInstance, which stores the version in the fragment arguments. Pressing
 * OK sets true on eventAccept, which lives in the companion object.
 */
package fr.velnerel.dwilen3.ui.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.utils.PublishEvent

class DialogNewDwilenUpdate : AbstractDialog() {

    companion object {
        /**
         * Because it is in the companion, one event object serves every instance, including
         * dialogs recreated by the framework.
         */
        val eventAccept = PublishEvent<Boolean>()
        private const val KEY_VERSION = "KEY_VERSION"

        fun newInstance(version: String): DialogNewDwilenUpdate {
            return DialogNewDwilenUpdate().apply {
                arguments = bundleOf(
                    KEY_VERSION to version
                )
            }
        }
    }

    /**
     * *******************************************************************************************
     * Lifecycle
     * *******************************************************************************************
     */

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the version argument is missing, it becomes an empty string, so the placeholder in
        // the format is filled with no text.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dwilen_check_for_update_available_title)
            .setMessage(getString(R.string.dwilen_check_for_update_available_message_format, arguments?.getString(KEY_VERSION).orEmpty()))
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                eventAccept.set(true)
            }
            .create()
    }
}
