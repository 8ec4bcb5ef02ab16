/*
 * Asks whether to abandon the update in progress and reports the choice on
 * dwilenUpdateCancelEvents, true to stop and false to continue. Unlike the installation dialog,
 * stopping here sends no pairing status, so only dwilenUpdateCancelEvents carries the
 * cancellation. create() builds the dialog without showing it; the fragment shows it.
 */
package fr.velnerel.dwilen3bis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.events.dwilenUpdateCancelEvents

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
