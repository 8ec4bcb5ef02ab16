/*
 * Asks the user to confirm logging off. Confirming emits Unit on Events.eventLogoff for its
 * subscribers, and cancel just closes the dialog.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogLogoff : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setTitle(R.string.dialog_log_off_title)
            .setMessage(R.string.dialog_log_off_message)
            .setPositiveButton(R.string.dialog_log_off_positive) { _, _ ->
                Events.eventLogoff.accept(Unit)
            }
            .setNegativeButton(R.string.dialog_log_off_cancel) { _, _ -> }
            .create()
    }
}
