/*
 * Shows a bottom sheet with two support shortcuts, an appointment icon and a call icon. Once the
 * layout is inflated, onViewCreated first styles the sheet and then wires the click listeners.
 * Styling tints both icons with the host's secondary color and applies the standard and bold
 * fonts, all read from Support.Ui.uiDataSource. Tapping the call icon builds a tel: URI from the
 * configured support number and opens the dialer.
 */
package fr.brasano.support.ui.feature.phone

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.ui.utils.setImageViewTint

class FragmentAssistancePhone : BottomSheetDialogFragment() {

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle state, and each call returns a new
         * instance.
         */
        fun getNewInstance(): FragmentAssistancePhone {
            return FragmentAssistancePhone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_assistance_phone_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers go through requireView(), so they must run here, after onCreateView has
        // returned the inflated layout; called earlier they would throw IllegalStateException.
        customViewAppearance()
        handleUiAction()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet's look comes from the CustomBottomSheetDialog theme passed here, not the
        // default bottom sheet theme.
        return BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog)
    }

    private fun customViewAppearance() {
        // secondaryColor is a color resource id, so each tint resolves it through
        // ContextCompat.getColor before applying it.
        val secondaryColor = Support.Ui.uiDataSource.secondaryColor()
        requireView().findViewById<ImageView>(R.id.phone_assistance_call_image_view)
            .setImageViewTint(ContextCompat.getColor(requireContext(), secondaryColor))
        requireView().findViewById<ImageView>(R.id.phone_assistance_appointment_image_view)
            .setImageViewTint(ContextCompat.getColor(requireContext(), secondaryColor))

        // standard is a font resource id loaded by ResourcesCompat.getFont for the three
        // description texts; only the title gets the bold font.
        val standardFont = Support.Ui.uiDataSource.textUiFonts().standard
        requireView().findViewById<TextView>(R.id.phone_assistance_desc).typeface =
            ResourcesCompat.getFont(requireContext(), standardFont)
        requireView().findViewById<TextView>(R.id.phone_assistance_appointment_image_view_desc).typeface =
            ResourcesCompat.getFont(requireContext(), standardFont)
        requireView().findViewById<TextView>(R.id.phone_assistance_call_image_view_desc).typeface =
            ResourcesCompat.getFont(requireContext(), standardFont)

        val boldFont = Support.Ui.uiDataSource.textUiFonts().bold
        requireView().findViewById<TextView>(R.id.phone_assistance_title).typeface =
            ResourcesCompat.getFont(requireContext(), boldFont)
    }

    private fun handleUiAction() {
        requireView().findViewById<ImageView>(R.id.phone_assistance_appointment_image_view)
            .setOnClickListener {
            // No action on click
        }
        requireView().findViewById<ImageView>(R.id.phone_assistance_call_image_view)
            .setOnClickListener {
            callSupport()
        }
    }

    private fun callSupport() {
        val intent = Intent(Intent.ACTION_DIAL)
        // The number is appended to tel: as is; a configured value of 0123456789 gives
        // tel:0123456789. ACTION_DIAL only prefills the dialer, so the user still confirms the
        // call and no call permission is needed.
        intent.data = Uri.parse("tel:" + Support.Ui.supportPhoneDataSource.getSupportPhoneNumber())
        startActivity(intent)
    }
}
