/*
 * Asks for confirmation in a yes/no alert; yes publishes true on
 * Events.areYouSureUserCornerEvents, and no just closes the alert.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogAreYouSureSendLog : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached here, since context!! throws otherwise.
        val context = context!!
        return AlertDialog.Builder(context, R.style.AppThemeDialog)
            .setMessage(R.string.dwilen_send_info_warning_content)
            .setPositiveButton(
                R.string.generic_yes
            ) { _, _ -> Events.areYouSureUserCornerEvents.accept(true) }
            .setNegativeButton(
                R.string.generic_no
            ) { _, _ -> }
            .create()
    }
}
