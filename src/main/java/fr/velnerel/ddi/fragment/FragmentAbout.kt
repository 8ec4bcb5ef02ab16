/*
 * Fills the about screen once its view exists. The logo may be swapped for a flavor, the version
 * line is read from the package manager, and buttons open the licenses screen and the target's
 * terms link. All setup runs in onViewCreated through requireView(), so it needs the layout
 * inflated by onCreateView to be attached.
 */
package fr.velnerel.ddi.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.binaryfork.spanny.Spanny
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityLicenses
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.TargetHelper
import kotlinx.android.synthetic.main.fragment_about.view.*
import timber.log.Timber

class FragmentAbout : AbstractFragmentLogged() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logo is looked up by resource name at run time instead of through R, and
        // getIdentifier returns 0 when no drawable of that name exists.
        if (FlavorHelper.isIdealTester())
            requireView().imageViewLogo.setImageResource(
                resources.getIdentifier("full_logo_it", "drawable", requireContext().packageName)
            )
        try {
            // packageInfo stays null when the fragment has no context, and then the version text
            // is left as the layout defines it.
            val packageInfo = context?.packageName?.let {
                val packageName = context?.packageManager?.getPackageInfo(it, 0)
                packageName
            }
            if (packageInfo != null) {
                val androidVersion = Build.VERSION.RELEASE
                val appVersion =
                    getString(
                        R.string.about_version_format,
                        packageInfo.versionName,
                        packageInfo.versionCode.toString()
                    )
                // With a Build.VERSION.RELEASE of "10" this gives "Android 10", which is shown on
                // the second line under the formatted app version.
                val androidVersionString = String.format("Android %s", androidVersion)

                requireView().textViewAppVersion.text = "$appVersion\n$androidVersionString"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package only logs the error, and the setup below still runs.
            Timber.e(e)
        }

        requireView().buttonLicense.setOnClickListener {
            startActivity(Intent(context, ActivityLicenses::class.java))
        }

        val target = TargetHelper.getTarget(requireContext())
        // The terms button gets a click handler only for a non-blank cguUrl. A null, empty or
        // whitespace-only URL hides the button instead.
        target.cguUrl.let {
            if (!it.isNullOrBlank()) {
                requireView().buttonCGU.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.cguUrl)))
                }
            } else {
                requireView().buttonCGU.hide()
            }
        }

        // Typeface.DEFAULT is used when the font cannot be loaded.
        val typefaceAboutBase: Typeface = requireContext().getFontCompat(R.font.default_font) ?: Typeface.DEFAULT
        val typefaceBold = Typeface.create(typefaceAboutBase, Typeface.BOLD)
        val typefaceNormal = Typeface.create(typefaceAboutBase, Typeface.ITALIC)

        // Builds two lines: the about_ddi title in bold at 1.3 times the text size, then the offer
        // text in bold at normal size.
        requireView().textViewMichelinOffer.text =
            Spanny(getString(R.string.about_ddi), StyleSpan(Typeface.BOLD), RelativeSizeSpan(1.3F))
                .append("\n").append(getString(R.string.about_michelin_offer), StyleSpan(Typeface.BOLD))
    }

}
