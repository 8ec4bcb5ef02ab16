/*
 * Shows the dialog_no_obd_found layout in a borderless window with no title, centered in onStart.
 * The window closes on a touch outside it or a tap on the close text. A support button publishes a
 * request on Events.eventNoObdFoundClickedEvents.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events

class DialogNoObdFound : AbstractDialog() {

    override fun onStart() {
        super.onStart()
        centerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_no_obd_found)

        // Unlike the other layouts' close text, this close id is taken from this module's own R.
        dialog.findViewById<TextView>(R.id.textViewClose)?.setOnClickListener {
            dismiss()
        }

        // Tapping support only emits Unit and leaves the dialog open; closing it is up to the user
        // or a subscriber.
        dialog.findViewById<Button>(R.id.buttonAskSupport).setOnClickListener {
            Events.eventNoObdFoundClickedEvents.accept(Unit)
        }

        return dialog
    }
}
