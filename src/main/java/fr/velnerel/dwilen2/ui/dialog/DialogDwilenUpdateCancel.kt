/*
 * Asks whether an ongoing update should be stopped and reports the answer on
 * dwilenUpdateCancelEvents. The positive "continue" button emits false, and the negative "stop"
 * button emits true.
 */
package fr.velnerel.dwilen2.ui.dialog

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fr.velnerel.dwilen2.core.event.dwilenUpdateCancelEvents
import fr.velnerel.dwilen2.core.lib.R

class DialogDwilenUpdateCancel : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No cancel listener is set, so dismissing with back or an outside tap emits nothing on
        // the event stream.
        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_dwilen_pairing_update_title_dw2)
                .setMessage(R.string.settings_dwilen_pairing_cancel_alert_message_dw2)
                .setPositiveButton(R.string.settings_dwilen_pairing_cancel_alert_continue_update_dw2) { _, _ ->
                    dwilenUpdateCancelEvents.accept(false)
                }
                .setNegativeButton(R.string.settings_dwilen_pairing_cancel_alert_stop_update_dw2) { _, _ ->
                    dwilenUpdateCancelEvents.accept(true)
                }
                .create()
    }
}
