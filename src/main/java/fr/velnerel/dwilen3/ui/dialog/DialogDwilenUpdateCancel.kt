/*
 * Builds a two-button alert about the update and reports the choice on dwilenUpdateCancelEvents.
 * The positive button sends false and the negative button sends true. Closing the dialog without
 * pressing either button sends nothing.
 */
package fr.velnerel.dwilen3.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.events.dwilenUpdateCancelEvents

class DialogDwilenUpdateCancel : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.settings_dwilen_pairing_update_title_dw3)
            .setMessage(R.string.settings_dwilen_pairing_cancel_alert_message_dw3)
            .setPositiveButton(R.string.settings_dwilen_pairing_cancel_alert_continue_update_dw3) { _, _ ->
                dwilenUpdateCancelEvents.accept(false)
            }
            .setNegativeButton(R.string.settings_dwilen_pairing_cancel_alert_stop_update_dw3) { _, _ ->
                dwilenUpdateCancelEvents.accept(true)
            }
            .create()
    }
}
