/*
 * Confirmation dialog for unpairing, built with a Material alert style: OK pushes true into
 * dwilenUnpairEvents for its listeners, while Cancel only closes the dialog through the default
 * button dismissal.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.events.dwilenUnpairEvents

class DialogDwilenUnpair : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), R.style.dw3_AlertDialogStyle)
            .setTitle(R.string.dwilen_delete_alert_title)
            .setMessage(R.string.dwilen_delete_alert_message)
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                dwilenUnpairEvents.accept(true)
            }
            .setNegativeButton(R.string.generic_cancel) { _, _ -> }
            .create()
    }
}
