/*
 * Builds a plain title-less dialog with a transparent window background. It tells the user that a
 * feature is unavailable and explains the forced trip stop. It closes from its close text or from
 * a touch outside.
 */
package fr.velnerel.dwilen2.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.dwilen2.core.lib.R

class PauseNotAvailableDialog : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to run before setContentView, which is why the layout is set only
            // after this block.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_trip_stop_not_available)

        // Message content
        dialog.findViewById<TextView>(R.id.textViewContentFeatureNotAvailable)!!
                .text = getString(R.string.generic_feature_not_available)
        // Each !! throws if the dialog_trip_stop_not_available layout lacks the looked-up id.
        dialog.findViewById<TextView>(R.id.textViewSubContent)!!
                .text = getString(R.string.dwilen_stop_trip_unavailable_force_stop)

        dialog.findViewById<TextView>(R.id.textViewClose)!!
                .setOnClickListener {
                    dialog.dismiss()
                }

        return dialog
    }
}
