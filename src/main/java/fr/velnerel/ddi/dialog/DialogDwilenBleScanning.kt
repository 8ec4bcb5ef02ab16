/*
 * Shows the dwilen_ble_scanning_info text in an OK-only alert with its web URLs made tappable.
 * Linkify adds URL spans to a SpannableString copy of the text, and once the alert is shown its
 * message TextView gets LinkMovementMethod so those spans respond to taps.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R

class DialogDwilenBleScanning : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        TextView(context).movementMethod = LinkMovementMethod.getInstance()
        val message = getString(R.string.dwilen_ble_scanning_info)
        val spannableMessage = SpannableString(message).apply {
            Linkify.addLinks(this, Linkify.WEB_URLS)
        }

        // The alert's views are created by show(), so the message TextView lookup must follow it;
        // without LinkMovementMethod the URL spans would not react to touch.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setMessage(spannableMessage)
            .setNegativeButton(R.string.generic_ok) { _, _ -> }
            .show()
            .apply {
                findViewById<TextView>(android.R.id.message)?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
    }
}
