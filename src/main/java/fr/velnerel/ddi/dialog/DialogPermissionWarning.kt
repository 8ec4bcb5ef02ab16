/*
 * Shows a themed alert whose title and message are string resource IDs passed through the fragment
 * arguments by newInstance. Both buttons have empty handlers, so each one simply closes the
 * dialog.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R

class DialogPermissionWarning : AbstractDialog() {

    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"

        fun newInstance(title: Int, message: Int): DialogPermissionWarning {
            val warning = DialogPermissionWarning()
            val bundle = Bundle()
            bundle.run {
                putInt(KEY_TITLE, title)
                putInt(KEY_MESSAGE, message)
            }
            warning.arguments = bundle
            return warning
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Missing arguments give 0 for both IDs.
        val title = arguments?.getInt(KEY_TITLE) ?: 0
        val message = arguments?.getInt(KEY_MESSAGE) ?: 0

        // The dialog needs an attached context; the !! throws if the fragment has none.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.generic_ok) { _, _ ->
                }
                .setNegativeButton(R.string.login_caution_do_not_display) { _, _ ->
                }
                .create()
    }
}
