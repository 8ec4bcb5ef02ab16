/*
 * Shows a trip-status dialog with an empty title and empty content, using the same layout, hidden
 * icon and close behaviour as the invalid-trip dialog. It has no title bar, uses a transparent
 * window background and closes on an outside touch or on the close text. It is centred in onStart.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.ddi.R

class DialogTripLocked : AbstractDialog() {

    private var mTextviewTitle: TextView? = null
    private var mTextviewContent: TextView? = null
    private var mTextviewClose: TextView? = null
    private var mImageView: ImageView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_trip_status_info)

        mTextviewContent = dialog.findViewById(R.id.textViewTripStatusContent)
        mTextviewTitle = dialog.findViewById(R.id.textViewTripStatusTitle)
        mTextviewClose = dialog.findViewById(fr.velnerel.idealtester.R.id.textViewClose)
        mImageView = dialog.findViewById(R.id.device_solar_icon_dw4)
        mImageView?.visibility = View.GONE

        mTextviewClose?.setOnClickListener { v ->
            dismiss()
        }

        // Both texts are set to empty strings here, where DialogTripInvalid sets them from string
        // resources.
        mTextviewTitle?.text = ""
        mTextviewContent?.text = ""

        return dialog
    }

    override fun onStart() {
        super.onStart()
        centerView()
    }
}
