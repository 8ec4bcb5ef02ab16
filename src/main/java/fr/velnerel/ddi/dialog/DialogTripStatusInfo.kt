/*
 * Builds a popup that explains a trip's current status, with a title, body text and a diagram
 * chosen from the trip state and from whether a Dwilen 3 is involved. Callers create it through
 * newInstance, which stores the state ordinal and the flag in the fragment arguments.
 * onCreateDialog reads those arguments back, inflates the layout and fills the views. The close
 * text dismisses the fragment, and onStart calls centerView each time the dialog starts.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.trip.Trip

class DialogTripStatusInfo : AbstractDialog() {


    private var mTextviewContent: TextView? = null
    private var mTextviewTitle: TextView? = null
    private var mTextviewClose: TextView? = null
    private var mImageView: ImageView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)

        // Window features must be requested before setContentView below, or Android throws; the
        // transparent background lets the layout draw its own shape.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_trip_status_info)

        mTextviewContent = dialog.findViewById(R.id.textViewTripStatusContent)
        mTextviewTitle = dialog.findViewById(R.id.textViewTripStatusTitle)
        mTextviewClose = dialog.findViewById(R.id.textViewClose)
        mImageView = dialog.findViewById(R.id.device_solar_icon_dw4)

        // Arguments are expected from newInstance; without them type is null and the !! below
        // throws.
        val type = arguments?.getInt(KEY_TYPE)
        val isOnDwilen3 = arguments?.getBoolean(KEY_DWILEN3) ?: false

        var message = 0
        var title = 0
        var resId = 0
        // The stored int is used as an index into Trip.STATE.values(), so it must be a valid
        // ordinal, for example Trip.STATE.UPLOAD.ordinal.
        when (Trip.STATE.values()[type!!]) {
            Trip.STATE.DOWNLOAD -> {
                // With the flag true, DOWNLOAD shows the Dwilen 3 diagram; otherwise it shows the
                // default one.
                resId = if (isOnDwilen3) R.drawable.schema_trip_dwilen_dw3_resgen else R.drawable.schema_trip_dwilen_resgen
                message = R.string.trip_status_on_dwilen_content
                title = R.string.trip_status_on_dwilen_title
            }
            Trip.STATE.UPLOAD -> {
                message = R.string.trip_status_on_phone_content
                resId = if (isOnDwilen3) R.drawable.schema_trip_phone_dw3_resgen else R.drawable.schema_trip_phone_resgen
                title = R.string.trip_status_on_phone_title
            }
            Trip.STATE.PROCESSING -> {
                message = R.string.trip_status_processing_content
                resId = if (isOnDwilen3) R.drawable.schema_trip_processing_dw3_resgen else R.drawable.schema_trip_processing_resgen
                title = R.string.trip_status_processing_title
            }
            // STREAMING reuses the on-Dwilen title and message, and ignores the Dwilen 3 flag.
            Trip.STATE.STREAMING -> {
                resId = R.drawable.icon_state_streaming_resgen
                message = R.string.trip_status_on_dwilen_content
                title = R.string.trip_status_on_dwilen_title

            }
        }

        mTextviewClose?.setOnClickListener {
            dismiss()
        }

        // Title and message hold string resource ids, so these calls resolve them to text.
        mTextviewTitle?.setText(title)
        mTextviewContent?.setText(message)
        mImageView?.setImageResource(resId)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        centerView()
    }

    companion object {

        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_DWILEN3 = "KEY_DWILEN3"

        /**
         * Example: newInstance(Trip.STATE.PROCESSING.ordinal, true) leads to the processing texts
         * and the Dwilen 3 processing diagram. Keeping the values in arguments lets them survive
         * fragment recreation.
         */
        fun newInstance(type: Int, isOnDwilen3: Boolean): DialogTripStatusInfo {
            val fragment = DialogTripStatusInfo()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            args.putBoolean(KEY_DWILEN3,isOnDwilen3)
            fragment.arguments = args
            return fragment
        }


    }
}
