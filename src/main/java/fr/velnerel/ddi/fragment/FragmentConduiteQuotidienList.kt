/*
 * Hosts two FragmentConduiteQuotidien pages in a ViewPager, with duration first and distance
 * second. The pager uses childFragmentManager, so the pages are nested in this fragment's
 * lifecycle.
 */
package fr.velnerel.ddi.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import fr.velnerel.ddi.R
import kotlinx.android.synthetic.main.fragment_conduite_quotidien_list.view.*

class FragmentConduiteQuotidienList : AbstractFragmentLogged() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_conduite_quotidien_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().viewPager.adapter = ConduiteQuotidienPagerAdapter(requireContext(), childFragmentManager)
    }

    class ConduiteQuotidienPagerAdapter(val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * getItem and getPageTitle each single out just one position, so a third page would repeat
         * an existing one.
         */
        override fun getCount() = 2

        /**
         * Position 1 passes true and every other position passes false. The titles below pair true
         * with the distance title and false with the duration title.
         */
        override fun getItem(position: Int): Fragment {
            return FragmentConduiteQuotidien.newInstance(
                when (position) {
                    1 -> true
                    else -> false
                }
            )
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context.getString(R.string.my_driving_duration)
                else -> context.getString(R.string.my_driving_distance)
            }
        }
    }
}
