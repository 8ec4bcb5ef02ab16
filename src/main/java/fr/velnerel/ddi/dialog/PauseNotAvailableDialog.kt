/*
 * Shows a popup saying that stopping or pausing is not available, with a hint about forcing the
 * stop. It inflates a fixed layout, sets both texts from string resources and closes when the
 * close text is tapped.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.ddi.R

class PauseNotAvailableDialog : AbstractDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_trip_stop_not_available)


        // Each !! throws if the layout lacks that view.
        dialog.findViewById<TextView>(R.id.textViewContentFeatureNotAvailable)!!.text = getString(R.string.generic_feature_not_available)

        dialog.findViewById<TextView>(R.id.textViewSubContent)!!.text = getString(R.string.dwilen_stop_trip_unavailable_force_stop)

        val mTextviewClose = dialog.findViewById<TextView>(R.id.textViewClose)!!
        // This listener dismisses the Dialog object directly, not the fragment.
        mTextviewClose.setOnClickListener { dialog.dismiss() }
        return dialog
    }
}
