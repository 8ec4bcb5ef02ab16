/*
 * Explains device power saving and asks whether to turn it off. Choosing disable emits Unit on
 * Events.dwilenPowerSaveModeDisabledEvents for its subscribers to act on, and cancel just closes
 * the dialog.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogDwilenPowerSaving : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setMessage(R.string.dwilen_power_saving_info)
            .setPositiveButton(R.string.dwilen_power_saving_disable) { _, _ ->
                Events.dwilenPowerSaveModeDisabledEvents.accept(Unit)
            }
            .setNegativeButton(R.string.generic_cancel) { _, _ -> }
            .create()
    }
}
