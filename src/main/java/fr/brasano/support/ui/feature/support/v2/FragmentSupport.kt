/*
 * Builds the support home screen: a list of help channels plus three fixed cards that open FAQ
 * articles, with colors and fonts taken from Support.Ui.uiDataSource. onViewCreated sets up the
 * list first, then styles the views, fills the list, attaches the card clicks and loads an
 * optional background image. The adapter reports a tapped row's destination string to
 * onSupportItemSelectedListener. That method checks the network only for EMAIL, then hands off to
 * showScreen, which opens the FAQ screen, sends a mail intent or shows the phone dialog.
 */
package fr.brasano.support.ui.feature.support.v2

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.core.ext.hideKeyboard
import fr.brasano.support.core.utils.LogHelper
import fr.brasano.support.core.utils.NetworkUtilities
import fr.brasano.support.ui.feature.phone.FragmentAssistancePhone
import fr.brasano.support.ui.utils.showDialog
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import timber.log.Timber

/**
 * Acts as the adapter's click listener, so the adapter created in initRecyclerView is handed this
 * fragment.
 */
class FragmentSupport : Fragment(), FragmentSupportAdapter.OnSupportItemSelectedListener {

    private lateinit var adapter: FragmentSupportAdapter
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; the callback is empty, so whatever the mail app returns is
     * ignored.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_support_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("FragmentSupport onViewCreated")
        initRecyclerView()
        customViewAppearance()
        // Must run after initRecyclerView, since it submits to the lateinit adapter created there;
        // reversing the order throws UninitializedPropertyAccessException.
        displayIdleView()
        handleUiActions()

        // Skipped entirely when the data source returns null, leaving the placeholder image view
        // as inflated.
        Support.Ui.uiDataSource.getMainScreenBackgroundImage()?.let { backgroundImage ->
            Glide.with(this)
                .load(backgroundImage)
                .fitCenter()
                .into(requireView().findViewById<ImageView>(R.id.support_imageview_placeholder))
        }
    }

    /**
     * The data source returns color and font resource IDs, so each is resolved through the context
     * before being applied.
     */
    private fun customViewAppearance() {
        // Custom StatusBar
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), Support.Ui.uiDataSource.primaryDarkColor())

        // Custom colors
        val primaryColor = Support.Ui.uiDataSource.primaryColor()
        // The same primary color is used for the title text and as the background of all three
        // cards.
        requireView().findViewById<TextView>(R.id.item_to_read_title)
            .setTextColor(ContextCompat.getColor(requireContext(), primaryColor))
        with(requireView().findViewById<CardView>(R.id.zendesk_item_container_first)) {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    primaryColor
                )
            )
        }
        with(requireView().findViewById<CardView>(R.id.zendesk_item_container_second)) {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    primaryColor
                )
            )
        }
        with(requireView().findViewById<CardView>(R.id.zendesk_item_container_third)) {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    primaryColor
                )
            )
        }

        // Custom fonts
        val fontStandard = Support.Ui.uiDataSource.textUiFonts().standard
        requireView().findViewById<TextView>(R.id.zendesk_item_desc_second).typeface =
            ResourcesCompat.getFont(requireContext(), fontStandard)
        requireView().findViewById<TextView>(R.id.zendesk_item_desc_third).typeface =
            ResourcesCompat.getFont(requireContext(), fontStandard)
        val fontBold = Support.Ui.uiDataSource.textUiFonts().bold
        requireView().findViewById<TextView>(R.id.item_to_read_title).typeface =
            ResourcesCompat.getFont(requireContext(), fontBold)
    }

    /**
     * The list holds two or three rows and the order added is the order shown. For example, a
     * phone number of "  " is blank, giving [center, email]; a real number gives [phone, center,
     * email].
     */
    private fun displayIdleView() {
        // compile viewlist
        val viewList = arrayListOf<SupportViewItem>()
        if (!Support.Ui.supportPhoneDataSource.getSupportPhoneNumber().isNullOrBlank()) {
            viewList.add(getAssistancePhoneViewItem(requireContext()))
        }
        viewList.add(getAssistanceCenterViewItem(requireContext()))
        viewList.add(getAssistanceEmailViewItem(requireContext()))
        // submit list to adapter
        adapter.submitList(viewList)
    }

    /**
     * Each card opens one fixed FAQ article, passed as a Long literal; the cards themselves are
     * static views outside the RecyclerView.
     */
    private fun handleUiActions() {
        requireView().findViewById<CardView>(R.id.zendesk_item_container_first).setOnClickListener {
            Support.Ui.startFaqArticleScreen(requireContext(), 360013141880)
        }
        requireView().findViewById<CardView>(R.id.zendesk_item_container_second).setOnClickListener {
            Support.Ui.startFaqArticleScreen(requireContext(), 360012801739)
        }
        requireView().findViewById<CardView>(R.id.zendesk_item_container_third).setOnClickListener {
            Support.Ui.startFaqArticleScreen(requireContext(), 360012801479)
        }
    }

    /**
     * Only EMAIL is gated on connectivity: when offline, a long toast asks the user to restore the
     * connection and nothing opens. FAQ and PHONE always go straight to showScreen.
     */
    override fun onSupportItemSelectedListener(mSelectedItem: String) {
        if (mSelectedItem == EMAIL) {
            if (!NetworkUtilities.networkConnected(requireActivity())) {
                Toast.makeText(
                    requireContext(),
                    "Veuillez rétablir la connexion internet et réessayer",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }
        showScreen(mSelectedItem)
    }

    /**
     * A string matching none of FAQ, EMAIL or PHONE falls through the when and does nothing. The
     * PHONE branch requires the host to be an AppCompatActivity, otherwise the cast throws.
     */
    private fun showScreen(mSelectedItem: String) {
        when (mSelectedItem) {
            FAQ -> Support.Ui.startFaqScreen(requireContext())
            EMAIL -> sendMailAction()
            PHONE -> {
                (requireActivity() as AppCompatActivity).showDialog(
                    FragmentAssistancePhone()
                )
            }
        }
    }

    private fun initRecyclerView() {
        adapter = FragmentSupportAdapter(this)
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.supportRecyclerView)
        recyclerView.adapter = adapter

        recyclerView = requireView().findViewById(R.id.supportRecyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext())

        // The orientation comes from the LinearLayoutManager assigned just above, which is
        // vertical by default, so dividers are drawn between rows.
        val dividerItemDecoration: DividerItemDecoration =
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.supportRecyclerView).context,
                (recyclerView.layoutManager as LinearLayoutManager).orientation
            )
        // The divider drawable must exist, otherwise the !! throws a NullPointerException.
        val drawable =
            ContextCompat.getDrawable(recyclerView.context, R.drawable.divider)!!
        dividerItemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(dividerItemDecoration)

        // This is the layout manager the list keeps, since it is the last one assigned. Returning
        // false from canScrollVertically stops the list from scrolling on its own.
        recyclerView = requireView().findViewById(R.id.supportRecyclerView)
        recyclerView.layoutManager =
            object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
    }

    /**
     * Calls NotificationSender.notifyToGenerateZipLogs with the application context before the
     * intent is built.
     */
    private fun sendMailAction() {
        NotificationSender.notifyToGenerateZipLogs(requireActivity().applicationContext)

        val intent = Intent(android.content.Intent.ACTION_SEND).apply {
            type = "text/html"
            // EXTRA_EMAIL expects an array of addresses, hence the one-element array.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(Support.Ui.supportMailDataSource.getSupportEmailAddress()))
            putExtra(Intent.EXTRA_SUBJECT, "Support")
            val body = LogHelper.generateEmailContent(
                requireContext(),
                "",
                true,
                LogHelper.CAMEFROM.HELP
            )
            // The HTML body is sent twice, as a Spanned in EXTRA_TEXT and as the raw string in
            // EXTRA_HTML_TEXT, so a receiver reading either extra gets the content.
            putExtra(
                Intent.EXTRA_TEXT,
                Html.fromHtml(body)
            )
            putExtra(Intent.EXTRA_HTML_TEXT, body)
        }
        // Launched through the launcher registered at construction, whose result is discarded; the
        // keyboard is then hidden on the host activity.
        startForResult.launch(intent)
        requireActivity().hideKeyboard()
    }
}
