/*
 * Shows the dialog_last_seen layout in a borderless window with no title. The window closes on a
 * touch outside it or a tap on its close text. onStart centers it through the base class
 * centerView.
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

class DialogDwilenUpdate : AbstractDialog() {

    private var mTextviewClose: TextView? = null

    override fun onStart() {
        super.onStart()
        centerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The transparent background lets only the layout's own shape show, and the no-title
        // feature is requested before setContentView, which the window requires.
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_last_seen)

        // This close id comes from fr.velnerel.idealtester.R, not from this module's R.
        mTextviewClose = dialog.findViewById(fr.velnerel.idealtester.R.id.textViewClose)

        // If the layout has no view with that id, the safe call skips the listener, and a touch
        // outside is then the only way to close the dialog.
        mTextviewClose?.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
