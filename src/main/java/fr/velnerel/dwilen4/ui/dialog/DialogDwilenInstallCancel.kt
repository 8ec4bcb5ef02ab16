package fr.velnerel.dwilen4.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.events.dwilenInstallCancelEvents

class DialogDwilenInstallCancel : AbstractDialog() {

    /**
     * dwilenInstallCancelEvents carries whether the user chose to stop: true on stop, false on
     * continue. Stop also pushes a pairing status to Dwilen4Api; continue emits only the boolean.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .title(R.string.dwilen_3_installation_cancel_alert_title_dw4)
            .message(R.string.dwilen_3_installation_cancel_alert_message_dw4)
            .positiveButton(
                R.string.dwilen_3_installation_cancel_alert_continue_install_dw4,
                click = { dwilenInstallCancelEvents.accept(false) }
            )
            .negativeButton(
                R.string.dwilen_3_installation_cancel_alert_stop_install_dw4,
                click = { dwilenInstallCancelEvents.accept(true)
                    Dwilen4Api.Ui.Events.eventPairing.accept(Dwilen4Api.Ui.PairingStatus.CANCELLED)
                }
            )
    }
}
