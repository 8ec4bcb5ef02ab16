/*
 * Logs the support button press, then offers the target's free support number to the user. If an
 * activity can handle ACTION_DIAL, the dialer opens with the number filled in. Otherwise the
 * number is copied to the clipboard and a toast tells the user.
 */
package fr.velnerel.ddi.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import fr.velnerel.ddi.R

object PhoneUtils {

    fun callSupport(context: Context) {
        // Log
        logButton(context, context.getString(R.string.tag_ko_call_support_item_id))

        // Call
        val target = TargetHelper.getTarget(context)
        val phoneNumber = target.freePhoneNumber
        // ACTION_DIAL only fills in the number and the user must still press call, so no call
        // permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
        val packageManager = context.packageManager
        val activities = packageManager.queryIntentActivities(intent, 0)
        // Starting an intent that no activity handles throws ActivityNotFoundException, so the
        // clipboard branch covers that case.
        val isIntentSafe = activities.size > 0

        if (isIntentSafe) {
            // dial app available
            ContextCompat.startActivity(context, intent, null)
        } else {
            // copy to clipboard
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText(context.getString(R.string.other_ko_support_number), phoneNumber)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                context,
                R.string.other_ko_number_copied_to_clipboard,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
