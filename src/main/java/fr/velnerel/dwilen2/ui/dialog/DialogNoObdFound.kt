package fr.velnerel.dwilen2.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R

/**
 * Tells the user that no OBD socket was found, and offers to ask for support (reported to the
 * pairing callback as SUPPORT).
 */
class DialogNoObdFound : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_no_obd_found_dw2)

        dialog.findViewById<TextView>(R.id.textViewClose)!!.setOnClickListener {
            dismiss()
        }

        dialog.findViewById<Button>(R.id.buttonAskSupport)!!.setOnClickListener {
            Dwilen2Api.Ui.Events.eventPairing.accept(Dwilen2Api.Ui.PairingStatus.SUPPORT)
        }

        return dialog
    }
}
