/*
 * Shows all of the current car's V3 scores in a ViewPager that has a single page.
 * onActivityCreated clears the new-advices notification, loads the scores from the fragment's
 * realm for prefUtils.carId and installs ScoreAdapterV3, whose one page is a FragmentScoreV3 given
 * the dbId of every score. No empty-state view is shown, so an empty list still yields one page
 * with an empty id list.
 */
package fr.velnerel.ddi.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.utils.NotificationUtils

class FragmentScoreListV3 : AbstractFragmentLogged(), ViewPager.OnPageChangeListener {

    // =================================================
    // Variables
    // =================================================
    var recyclerViewPool: RecyclerView.RecycledViewPool? = null

    // =================================================
    // LifeCycle
    // =================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_score_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        NotificationUtils.cancelNotificationNewAdvices(
            requireContext()
        )

        // Init recycled pool for scrolling
        recyclerViewPool = RecyclerView.RecycledViewPool()

        // realm is force-unwrapped, so it must be set by this point; an empty result is not
        // handled separately.
        val scores = ScoreDataV3.getScores(realm!!, prefUtils.carId)

        // childFragmentManager makes this fragment the owner of the page fragment.
        requireView().findViewById<ViewPager>(R.id.viewPagerScore)?.adapter =
            ScoreAdapterV3(
                requireContext(),
                childFragmentManager,
                scores
            )
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so the listener is attached once per started
        // period.
        requireView().findViewById<ViewPager>(R.id.viewPagerScore).addOnPageChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<ViewPager>(R.id.viewPagerScore).removeOnPageChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerViewPool?.clear()
    }

    // =================================================
    // ViewPageListener
    // =================================================
    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Do nothing
    }

    override fun onPageSelected(position: Int) {
        // Do nothing
    }

    // =================================================
    // Adapter
    // =================================================
    class ScoreAdapterV3(
        val context: Context,
        fm: FragmentManager,
        private val scores: List<ScoreDataV3>
    ) : FragmentStatePagerAdapter(fm) {
        // =================================================
        // Override methods
        // =================================================
        override fun getItem(position: Int): Fragment {
            return FragmentScoreV3().apply {
                arguments = Bundle().apply {
                    putStringArrayList(
                        "KEY_SCORES_IDS", arrayListOf<String>().apply {
                            // Every id goes into one list in getScores order, e.g. three scores
                            // give a three-element KEY_SCORES_IDS list.
                            addAll(scores.map { it.dbId })
                        })
                }
            }
        }

        // A single page holds all the scores
        override fun getCount(): Int {
            // Fixed regardless of the list size, so getItem is only asked for position 0 and never
            // indexes scores by position.
            return 1
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The title comes from the first score in the list named "Global_v3" or "Global"; if
            // none matches or its displayName is null, the title is empty.
            return scores.firstOrNull{ it.name == "Global_v3" || it.name == "Global" }?.displayName?.let {
                context.getString(it)
            } ?: ""
        }
    }
}
