/*
 * Asks the user to confirm removing the device. OK only emits Unit on Events.dwilenUnpairEvents,
 * so the unpairing itself is left to its subscribers. Cancel just closes the dialog.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogDwilenUnpair : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setTitle(R.string.dwilen_remove_alert_title)
            .setMessage(R.string.dwilen_remove_alert_message)
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                Events.dwilenUnpairEvents.accept(Unit)
            }
            .setNegativeButton(R.string.generic_cancel) { _, _ -> }
            .create()
    }
}
