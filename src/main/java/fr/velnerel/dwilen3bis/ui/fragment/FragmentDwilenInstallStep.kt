/*
 * Shows one installation page, picked by index from the activity's page list: its title, its
 * looping Lottie animation and its HTML description. On pages that have a second description, Next
 * and Back form a two-stage control: Next first swaps in the extra text and only the following tap
 * asks the host for the next page. Back reverses this, restoring the first text before asking for
 * the previous page. The secondDescriptionShown flag is the only state the two handlers share. The
 * host activity must implement OnInstallNext.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Installation
import fr.velnerel.dwilen3bis.ui.activity.OnInstallNext
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle

internal class FragmentDwilenInstallStep : AbstractFragment(), OnBackPressedListener {

    private lateinit var installPage: ActivityDwilen3Installation.InstallPage
    /**
     * True while the second description is on screen; Next reads it to decide between swapping
     * text and moving on, and Back reads it to decide between restoring text and going back.
     */
    private var secondDescriptionShown: Boolean = false
    private var drawable: LottieDrawable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_install_step_dw3bis
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments or a missing key both give page 0; an index past the end of pages
        // throws.
        val idx = arguments?.getInt("KEY_PAGE") ?: 0
        installPage = ActivityDwilen3Installation.pages[idx]

        requireView().findViewById<TextView>(R.id.textViewTitle).setText(installPage.title)
        requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).setAnimation(installPage.anim)
        requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).playAnimation()
        requireView().findViewById<TextView>(R.id.textViewDescription)
            .setText(Html.fromHtml(getString(installPage.description)))

        requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener {
            // A secondDescription of 0 means the page has no extra text, so a single tap advances;
            // otherwise the first tap shows the text and the second tap advances.
            if (installPage.secondDescription != 0 && !secondDescriptionShown) {
                secondDescriptionShown = true
                // Unlike the first description, this text is set as a plain string and is not
                // parsed as HTML.
                requireView().findViewById<TextView>(R.id.textViewDescription)
                    .setText(getString(installPage.secondDescription))
            } else {
                (requireActivity() as OnInstallNext).onNextPage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the held drawable's animation if one is set.
        drawable?.cancelAnimation()
    }

    override fun onBackPressed(): Boolean {
        if (secondDescriptionShown) {
            requireView().findViewById<TextView>(R.id.textViewDescription)
                .setText(Html.fromHtml(getString(installPage.description)))
            secondDescriptionShown = false
        } else {
            (requireActivity() as OnInstallNext).onPrevious()
        }
        // Always reports the press as handled, so the default back action never runs while this
        // page is shown.
        return true
    }

    override fun configureView() {
        requireView().findViewById<View>(R.id.view6).setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<Button>(R.id.buttonNext).configure(requireContext())
        requireView().findViewById<TextView>(R.id.textViewTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDescription).configure(requireContext())
    }

}
