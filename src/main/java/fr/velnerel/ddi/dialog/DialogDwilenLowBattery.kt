/*
 * Shows the low_battery_alert_content message in an alert whose single OK button only closes it
 * and publishes no event.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import fr.velnerel.ddi.R

class DialogDwilenLowBattery : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        TextView(context).movementMethod = LinkMovementMethod.getInstance()
        val message = getString(R.string.low_battery_alert_content)
        val spannableMessage = SpannableString(message)

        // show() creates the alert's views first, so the android.R.id.message lookup that follows
        // finds the TextView to set its movement method on.
        return AlertDialog.Builder(context!!, R.style.AppThemeDialog)
            .setMessage(spannableMessage)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show().apply {
                findViewById<TextView>(android.R.id.message)?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
    }
}
