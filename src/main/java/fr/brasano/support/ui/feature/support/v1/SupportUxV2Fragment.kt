/*
 * Builds a help screen with three entry points: an email card, an FAQ card and the displayed
 * support phone number. onViewCreated tints the three icons with the primary color, fills in the
 * phone number and attaches the card click listeners. onActivityCreated then colors the status
 * bar, backgrounds and texts from Support.Ui.uiDataSource, and loads a background image with
 * Glide. The email action first requests a log zip, then launches an ACTION_SEND intent to the
 * configured support address, with a body from LogHelper given both as rendered text and as HTML.
 */
package fr.brasano.support.ui.feature.support.v1

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.core.ext.hideKeyboard
import fr.brasano.support.core.ext.show
import fr.brasano.support.core.utils.LogHelper
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class SupportUxV2Fragment: Fragment() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Initialized as a property so that registration happens while the fragment is being
     * constructed; registerForActivityResult has to be called before the fragment is created. The
     * lambda receives the ActivityResult when the mail app returns.
     */
    val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        result.resultCode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_help_only_faq, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.d("SupportUxV2Fragment onActivityCreated")
        // This runs after onViewCreated, so requireView() already has a view. The hosting Activity
        // is passed because the status bar color is set on its window.
        requireActivity().run {
            customUIFromDataSource(this)
        }

        // Glide is bound to this fragment, so the load follows the fragment's lifecycle;
        // centerInside fits the drawable inside the view without cropping it.
        Glide.with(this).load(R.drawable.forgot_password_background_resgen).centerInside().thumbnail().into(requireView().findViewById<AppCompatImageView>(R.id.forgot_password_view))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // primaryColor() returns a color resource id, resolved once here and reused by all three
        // icon filters.
        val timberLimeGeneric = ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.primaryColor())

        requireView().run {
            // SRC_ATOP keeps each icon's alpha shape and paints its visible pixels in the primary
            // color, so every icon becomes a single-color silhouette.
            findViewById<AppCompatImageView>(R.id.fragmentHelp_ImageVIew_Info).setColorFilter(PorterDuffColorFilter(timberLimeGeneric, PorterDuff.Mode.SRC_ATOP))
            findViewById<AppCompatImageView>(R.id.fragmentHelp_ImageVIew_Email).setColorFilter(PorterDuffColorFilter(timberLimeGeneric, PorterDuff.Mode.SRC_ATOP))
            findViewById<AppCompatImageView>(R.id.help_call_center_icon).setColorFilter(PorterDuffColorFilter(timberLimeGeneric, PorterDuff.Mode.SRC_ATOP))
            // The number is only displayed; no click listener is attached to it.
            findViewById<TextView>(R.id.textViewHelpCall).text = Support.Ui.supportPhoneDataSource.getSupportPhoneNumber()
            findViewById<CardView>(R.id.cardViewHelpSendEmail).setOnClickListener { sendMailAction() }
            findViewById<CardView>(R.id.cardViewFaq).setOnClickListener { showFAQ() }
        }
    }

    /**
     * The status bar takes the primary dark color. Every text view here gets the same uiDataSource
     * text color and standard font, and the frame and both card contents get the fixed ddi_white
     * background.
     */
    private fun customUIFromDataSource(context: Activity) {

        // STATUS BAR
        context.window.statusBarColor = ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.primaryDarkColor())
        requireView().findViewById<FrameLayout>(R.id.fragment_help_frame_layout).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ddi_white))

        requireView().findViewById<TextView>(R.id.fragment_help_itle).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.fragment_help_itle).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)

        requireView().findViewById<TextView>(R.id.fragment_help_desc).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.fragment_help_desc).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)

        requireView().findViewById<LinearLayout>(R.id.cardViewHelpSendEmail_content).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ddi_white))
        requireView().findViewById<TextView>(R.id.textViewOpenEmail).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.textViewOpenEmail).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)
        requireView().findViewById<LinearLayout>(R.id.cardViewFaq_content).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ddi_white))
        requireView().findViewById<TextView>(R.id.fragment_help_faq_title).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.fragment_help_faq_title).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)

        requireView().findViewById<TextView>(R.id.textViewHelpCall).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.textViewHelpCall).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)
        requireView().findViewById<TextView>(R.id.textViewHelpCallDesc).setTextColor(ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.textColor()))
        requireView().findViewById<TextView>(R.id.textViewHelpCallDesc).typeface = ResourcesCompat.getFont(context, Support.Ui.uiDataSource.textUiFonts().standard)


    }

    private fun showFAQ() {
        // The FAQ screen is started first, then show() is called on the email card, so that card's
        // state is tied to the user having opened the FAQ.
        Support.Ui.startFaqScreen(requireActivity())
        requireView().findViewById<CardView>(R.id.cardViewHelpSendEmail).show()
    }

    private fun sendMailAction() {

        // Uses the application context and runs before the intent is built, so logs are requested
        // whether or not the user goes on to send the mail.
        NotificationSender.notifyToGenerateZipLogs(requireActivity().applicationContext)

        Intent(Intent.ACTION_SEND).run {
            // The MIME type limits the candidate apps to those that accept text/html shares.
            type = "text/html"
            // EXTRA_EMAIL expects an array of recipients, so the single support address is wrapped
            // in one.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(Support.Ui.supportMailDataSource.getSupportEmailAddress()))
            putExtra(Intent.EXTRA_SUBJECT, "Support")

            val msg = LogHelper.generateEmailContent(requireContext(), "", true, LogHelper.CAMEFROM.HELP)
            // Mail apps that ignore HTML read EXTRA_TEXT as styled text built from the markup, and
            // EXTRA_HTML_TEXT carries the raw markup alongside it.
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg))
            putExtra(Intent.EXTRA_HTML_TEXT, msg)
            // No chooser is built, so the system resolves which app handles this send intent.
            startForResult.launch(this)

            // Runs after launch, closing any keyboard still open on the help screen while the mail
            // app takes over.
            requireActivity().hideKeyboard()
        }
    }

}
