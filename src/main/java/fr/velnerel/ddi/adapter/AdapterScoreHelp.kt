/*
 * Gives a pager one FragmentScoreHelpItem page for each ScoreHelpItem constant, building a new
 * fragment on each request.
 */
package fr.velnerel.ddi.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import fr.velnerel.ddi.fragment.FragmentScoreHelpItem
import fr.velnerel.ddi.model.ScoreHelpItem

class AdapterScoreHelp(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return ScoreHelpItem.values().size
    }

    override fun getItem(position: Int): Fragment {
        val fragment = FragmentScoreHelpItem()
        val args = Bundle()
        // The page index is the fragment's only argument.
        args.putInt("KEY_POSITION", position)
        fragment.arguments = args
        return fragment
    }
}
