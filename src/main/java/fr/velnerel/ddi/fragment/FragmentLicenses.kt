package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import fr.velnerel.ddi.R

/**
 * The open-source licences of the libraries the app uses.
 */
class FragmentLicenses : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        return ScrollView(requireContext()).apply {
            addView(TextView(requireContext()).apply {
                setPadding(padding, padding, padding, padding)
                setText(R.string.licenses_text)
            })
        }
    }
}
