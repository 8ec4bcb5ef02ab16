/*
 * Shows the user_corner_empty_warning_content message as a yes/no alert; only yes emits, sending
 * true on Events.areYouSureUserCornerEvents.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogAreYouSureUserCorner : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context!!
        // The alert closes on either button, so no emits nothing; the send-log dialog uses this
        // same stream, so its subscribers see identical values.
        return AlertDialog.Builder(context, R.style.AppThemeDialog)
            .setMessage(R.string.user_corner_empty_warning_content)
            .setPositiveButton(R.string.generic_yes) { _, _ ->
                Events.areYouSureUserCornerEvents.accept(true)
            }
            .setNegativeButton(R.string.generic_no) { _, _ ->
            }
            .create()
    }
}
