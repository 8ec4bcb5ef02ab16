/*
 * Shows the terms-acceptance screen and records the user's consent. Accepting stores the analytics
 * choice and the terms flag in prefUtils, then finishes the host activity. The accept button acts
 * only while the analytics checkbox is checked, and its background changes to match that state.
 */
package fr.velnerel.ddi.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.velnerel.ddi.R
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.TargetHelper
import kotlinx.android.synthetic.main.fragment_cgu.view.*

class FragmentCGU : AbstractFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cgu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same name-based logo swap as the about screen, for the isIdealTester flavor.
        if (FlavorHelper.isIdealTester())
            requireView().imageView2.setImageResource(
                resources.getIdentifier("full_logo_it", "drawable", requireContext().packageName)
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val target = TargetHelper.getTarget(requireContext())

        requireView().textViewCGUDescription.text = getString(R.string.cgu_description_format, getString(R.string.app_name))

        // Without a non-blank cguUrl the link text stays visible but has no click handler.
        target.cguUrl.let {
            if (!it.isNullOrBlank()) {
                requireView().textViewShowCGU.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.cguUrl)))
                }
            }
        }

        // Starts with the grey background, the look used while the checkbox is unchecked.
        requireView().buttonAcceptCGU.background = resources.getDrawable(R.drawable.background_button_voir_plus_grey)
        requireView().buttonAcceptCGU.setOnClickListener {
            if (requireView().checkBoxAcceptAnalytics.isChecked) {
                // Inside this branch the stored analytics value is always true.
                prefUtils.isAnalyticsAccepted = requireView().checkBoxAcceptAnalytics.isChecked
                prefUtils.isCGUAccepted = true
                activity?.finish()
            }
        }

        //Ajout listener sur checkbox analytics
        requireView().checkBoxAcceptAnalytics.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                // The connect background shows that a click on the accept button will now take
                // effect.
                requireView().buttonAcceptCGU.background = resources.getDrawable(R.drawable.background_button_connect)
            } else {
                requireView().buttonAcceptCGU.background = resources.getDrawable(R.drawable.background_button_voir_plus_grey)
            }
        }

    }
}
