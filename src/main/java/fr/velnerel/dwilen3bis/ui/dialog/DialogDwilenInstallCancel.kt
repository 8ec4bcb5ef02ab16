/*
 * Asks whether to abandon the installation in progress and reports the answer on
 * dwilenInstallCancelEvents, true to stop and false to continue. Only stopping also sends
 * PairingStatus.CANCELLED on the shared pairing event stream, so pairing listeners see the
 * cancellation without watching this dialog's own event. Closing the dialog without a button sends
 * nothing.
 */
package fr.velnerel.dwilen3bis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.events.dwilenInstallCancelEvents

class DialogDwilenInstallCancel : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .title(R.string.dwilen_3_installation_cancel_alert_title_dw3)
            .message(R.string.dwilen_3_installation_cancel_alert_message_dw3)
            .positiveButton(R.string.dwilen_3_installation_cancel_alert_continue_install_dw3) {
                dwilenInstallCancelEvents.accept(false)
            }
            .negativeButton(R.string.dwilen_3_installation_cancel_alert_stop_install_dw3) {
                dwilenInstallCancelEvents.accept(true)
                Dwilen3BisApi.Ui.Events.eventPairing.accept(Dwilen3BisApi.Ui.PairingStatus.CANCELLED)
            }
    }

}
