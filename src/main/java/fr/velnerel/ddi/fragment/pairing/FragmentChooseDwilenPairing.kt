/*
 * Shows two image buttons for choosing a pairing type; each looks up its entry in
 * MetaWrapperImpl.types, starts the setup intent from that entry's wrapper and closes the hosting
 * activity.
 */
package fr.velnerel.ddi.fragment.pairing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.fragment.AbstractFragment

class FragmentChooseDwilenPairing : AbstractFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_dwilen_pairing, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<ImageButton>(R.id.imageButtonDwilen2).setOnClickListener {
            // Takes the first entry whose type equals DWILEN2; if no entry matches, its wrapper is
            // null or no intent comes back, the tap does nothing and the activity stays open.
            MetaWrapperImpl.types.firstOrNull { it.type == DWILEN2 }?.wrapper?.getSetupIntent(requireContext())?.also {
                startActivity(it)
                activity?.finish()
            }
        }

        view!!.findViewById<ImageButton>(R.id.imageButtonDwilen3).setOnClickListener {
            // Same lookup and launch as above, for DWILEN3.
            MetaWrapperImpl.types.firstOrNull { it.type == DWILEN3 }?.wrapper?.getSetupIntent(requireContext())?.also {
                startActivity(it)
                activity?.finish()
            }
        }
    }
}
