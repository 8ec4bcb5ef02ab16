/*
 * Confirmation dialog for unpairing: OK pushes true into the shared dwilenUnpairEvents stream, and
 * Cancel does nothing beyond the standard dismissal.
 */
package fr.velnerel.dwilen3.ui.views

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.events.dwilenUnpairEvents

class DialogDwilenUnpair : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only true is ever sent, and a cancel or back press emits nothing, so listeners should
        // not wait for a false.
        return MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.dwilen_delete_alert_title)
            .setMessage(R.string.dwilen_delete_alert_message).setPositiveButton(R.string.generic_ok) { _, _ ->
                dwilenUnpairEvents.accept(true)
            }.setNegativeButton(R.string.generic_cancel) { _, _ -> }.create()
    }
}
