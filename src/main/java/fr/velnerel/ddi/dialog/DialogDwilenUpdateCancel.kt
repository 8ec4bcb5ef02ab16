/*
 * Asks whether to stop an update that is running. Both buttons publish on
 * Events.dwilenUpdateCancelEvents, with true meaning stop and false meaning continue.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogDwilenUpdateCancel : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button continues the update and the negative one stops it, so the emitted
        // flag follows the stop choice, not which side the button is on.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setTitle(R.string.settings_dwilen_pairing_update_title)
            .setMessage(R.string.settings_dwilen_pairing_cancel_alert_message)
            .setPositiveButton(R.string.settings_dwilen_pairing_cancel_alert_continue_update) { _, _ ->
                Events.dwilenUpdateCancelEvents.accept(false)
            }
            .setNegativeButton(R.string.settings_dwilen_pairing_cancel_alert_stop_update) { _, _ ->
                Events.dwilenUpdateCancelEvents.accept(true)
            }
            .create()
    }
}
