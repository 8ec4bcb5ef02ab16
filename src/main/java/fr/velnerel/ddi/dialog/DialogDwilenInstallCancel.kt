/*
 * Asks whether to stop the Dwilen 3 installation; both buttons publish on
 * Events.dwilenInstallCancelEvents, true for stop and false for continue, so subscribers always
 * get an answer once a button is pressed.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogDwilenInstallCancel : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws unless the fragment is attached when the dialog is built.
        val context = context!!
        return AlertDialog.Builder(context, R.style.AppThemeDialog)
            .setTitle(R.string.dwilen_3_installation_cancel_alert_title)
            .setMessage(R.string.dwilen_3_installation_cancel_alert_message)
            .setPositiveButton(
                R.string.dwilen_3_installation_cancel_alert_continue_install
            ) { _, _ -> Events.dwilenInstallCancelEvents.accept(false) }
            .setNegativeButton(
                R.string.dwilen_3_installation_cancel_alert_stop_install
            ) { _, _ -> Events.dwilenInstallCancelEvents.accept(true) }
            .create()
    }
}
