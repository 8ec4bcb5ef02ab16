/*
 * Shows an installation failure screen with an error message passed in through fragment arguments
 * and a button that steps the host back. newInstance stores the message in a Bundle under
 * INSTALL_ERROR_MESSAGE_KEY, onAttach reads it into errorMessage, and onActivityCreated writes it
 * into the body text and loads the error icon. The confirm button calls onPrevious on the host
 * activity, which must implement OnInstallNext.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.activity.OnInstallNext
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Instance to show that installation failed
 * Action : - Text explaining the fail
 * - Button to go back to the previous step
 */
class FragmentInstallFailed : AbstractFragment() {
    companion object {
        val INSTALL_ERROR_MESSAGE_KEY = "0x458"

        /**
         * Putting the message in arguments lets it be restored when the system recreates the
         * fragment.
         */
        fun newInstance(message: String): FragmentInstallFailed {

            return FragmentInstallFailed().also {
                val bundle = Bundle()
                bundle.putString(INSTALL_ERROR_MESSAGE_KEY, message)
                it.arguments = bundle
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_install_failed
    /**
     * Stays empty when there are no arguments or no string under the key, so the text view then
     * shows nothing.
     */
    private var errorMessage = ""

    override fun configureView() {
        this.requireView().findViewById<View>(R.id.view10)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        this.requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        this.requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        // The cast throws ClassCastException if the host activity does not implement
        // OnInstallNext; taps within 2.5 s of the last accepted one are dropped.
        requireView().findViewById<Button>(R.id.fragmentInstallFailed_buttonConfirm).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { (requireActivity() as OnInstallNext).onPrevious() }
            .addTo(disposables)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            errorMessage = it.getString(INSTALL_ERROR_MESSAGE_KEY) ?: ""
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts the message into the same text view that configureView styles.
        requireView().findViewById<TextView>(R.id.textView4).text = errorMessage
        Glide.with(this)
            .load(R.drawable.ic_bounding_error)
            .centerInside()
            .into(requireView().findViewById<ImageView>(R.id.imageViewIconFailed))
    }
}
