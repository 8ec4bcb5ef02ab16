/*
 * Lets the user type a six-digit PIN by hand and, when it is valid, opens AuthorizationActivity
 * with that PIN and an empty device name, then closes the host activity. The keyboard "done"
 * action and the next button both go through getPin, so both apply the same check. configureView
 * sets the button and title styles, and uses the background colour from Dwilen2Api.Style for the
 * divider, the root layout and the status bar.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle
import fr.velnerel.dwilen2.ui.utils.onActionDone
import kotlinx.android.synthetic.main.fragment_dwilen_manual.*
import kotlinx.android.synthetic.main.fragment_dwilen_manual.view.*
import java.util.regex.Pattern

class FragmentDwilenManual : AbstractFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view!! relies on the view from onCreateView still being attached when this runs.
        Glide.with(this).load(R.drawable.ic_dwilen_2).into(view!!.imageViewIconStep)
        setListeners()
    }

    // region listeners
    private fun setListeners() {
        editTextPinCode.onActionDone { getPin() }
        buttonDwilenNext.setOnClickListener { getPin() }
    }

    private fun getPin() {
        // Null text becomes an empty string, which then fails the blank check and leads to the
        // error message.
        val pin = editTextPinCode.text?.toString() ?: ""

        if (pin.isNotBlank()) {
            // matches() tests the whole string, so "123456" passes, while "12345", "1234567" and "
            // 123456" all fail.
            val pattern = Pattern.compile("[0-9]{6}")

            if (pattern.matcher(pin).matches()) {
                startPairingWithPinCode(pin)
                return
            }
        }

        // This is reached both for blank input and for input that does not match the pattern.
        showMessage(R.string.dwilen_wrong_format_dw2, -1)
    }


    /**
     * The manual path never passes a name, so KEY_DWILEN_NAME is always "" from this screen.
     */
    private fun startPairingWithPinCode(pinCode: String, name: String = "") {
        val extras = Bundle()

        extras.putString("KEY_DWILEN_PIN", pinCode)
        extras.putString("KEY_DWILEN_NAME", name)

        val intent = Intent(context, AuthorizationActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)

        // Finishing the host removes the entry screen from the back stack once authorization
        // starts.
        activity?.finish()
    }

    // endregion

    // region to override

    override fun getLayoutId() = R.layout.fragment_dwilen_manual

    override fun configureView() {
        buttonDwilenNext.configure(requireContext())
        textView4.configure(requireContext())
        textViewChooseDeviceTitle.configureTitle(requireContext())
        view7.setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))

        // The root layout and the status bar use the same style colour, so the screen reads as one
        // colour from top to bottom.
        FragmentDwilenManual_ConstraintLayout_Background.setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))
        requireActivity().window.statusBarColor = Dwilen2Api.Style.getBackgroundColor(requireContext())
    }

    // endregion
}
