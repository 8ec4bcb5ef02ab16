/*
 * Shows a Material dialog saying the device can not pair; its positive button sends a notification
 * to open support, and its negative button only closes the dialog.
 */
package fr.velnerel.dwilen4.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.dwilen4.core.R

class DialogDwilenCanNotPair : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // MaterialDialog extends Dialog, so the configured builder is returned as is.
        return MaterialDialog(requireContext())
            .title(R.string.dwilen_device_can_not_pair_alert_title)
            .message(R.string.dwilen_device_can_not_pair_alert_message)
            .positiveButton(
                R.string.dwilen_3_tilt_contact_support,
                click = { NotificationSender.notifyToOpenSupport(requireContext()) }
            )
            .negativeButton(R.string.generic_cancel)
    }
}
