/*
 * Shows the current car's V2 scores as pages of a ViewPager, one page per score. onActivityCreated
 * clears the new-advices notification, loads the scores from the fragment's realm for
 * prefUtils.carId and installs ScoreAdapterV2, whose getItem builds a FragmentScoreV2 carrying
 * that score's dbId. When the list is empty the pager has no pages and the no-score view is shown
 * instead; its button opens the help screen through showSlideware. The options menu logs taps on
 * its info and share items, and the info item also opens the help screen.
 */
package fr.velnerel.ddi.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityScoreHelp
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.utils.NotificationUtils
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.view.ViewNoScore

class FragmentScoreListV2 : AbstractFragmentLogged(), ViewPager.OnPageChangeListener {

    // =================================================
    // Variables
    // =================================================
    var recyclerViewPool: RecyclerView.RecycledViewPool? = null

    // =================================================
    // LifeCycle
    // =================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment manager does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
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

        // realm is force-unwrapped, so it must already be set at this point in the lifecycle or
        // this throws.
        val scores = ScoreDataV2.getScores(realm!!, prefUtils.carId)

        // Passing childFragmentManager makes this fragment, not the activity, the owner of the
        // page fragments the adapter creates.
        requireView().findViewById<ViewPager>(R.id.viewPagerScore)?.adapter =
            ScoreAdapterV2(
                requireContext(),
                childFragmentManager,
                scores
            )
        // An empty list gives getCount 0, so the pager stays blank and the placeholder view takes
        // its place.
        if (scores.isEmpty()) {
            displayNoScore()
        }
    }

    override fun onStart() {
        super.onStart()
        // Adding here and removing in onStop keeps the listener attached only while the fragment
        // is started, and stops repeated start/stop cycles from registering it twice.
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
    // Menu
    // =================================================
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_score, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The share item inflated from menu_score is hidden every time the menu is prepared.
        menu.findItem(R.id.menu_share)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the tap as consumed; unmatched items fall through to the
            // superclass.
            R.id.menu_info_score -> {
                requireContext().logButton(context!!.getString(R.string.tag_score_info_item_id))
                showSlideware()
                true
            }
            //share action
            R.id.menu_share -> {
                requireContext().logButton(
                    context!!.getString(R.string.tag_score_share_item_id)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun displayNoScore() {
        val vehicle = vehicle
        // Falls back to a default drawable when vehicle or its backgroundImage is null.
        val imageId = vehicle?.backgroundImage ?: R.drawable.jour_route_resgen

        // The placeholder is made visible, then its header image is set and its button wired to
        // log the tap and open the help screen.
        requireView().findViewById<ViewNoScore>(R.id.viewNoScore).show()
        requireView().findViewById<ViewNoScore>(R.id.viewNoScore).findViewById<ImageView>(R.id.imageViewHeader).setImageResource(imageId)
        requireView().findViewById<ViewNoScore>(R.id.viewNoScore).onButtonClickListener = {
            requireContext().logButton(
                context!!.getString(R.string.tag_score_no_score_item_id)
            )
            showSlideware()
        }
    }

    // =================================================
    // Actions
    // =================================================
    fun showSlideware() {
        // Reached both from the info menu item and from the placeholder button.
        startActivity(Intent(context, ActivityScoreHelp::class.java))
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
    class ScoreAdapterV2(
        val context: Context,
        fm: FragmentManager,
        private val scores: List<ScoreDataV2>
    ) : FragmentStatePagerAdapter(fm) {
        // =================================================
        // Override methods
        // =================================================
        override fun getItem(position: Int): Fragment {
            // Each page gets a new FragmentScoreV2 whose arguments hold a one-element list under
            // KEY_SCORES_IDS, e.g. position 1 gives [scores[1].dbId]; FragmentStatePagerAdapter
            // calls this when a page needs a new fragment.
            return FragmentScoreV2().apply {
                arguments = Bundle().apply {
                    putStringArrayList("KEY_SCORES_IDS", arrayListOf<String>().apply {
                        add(scores[position].dbId)
                    })
                }
            }
        }

        override fun getCount(): Int {
            return scores.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // displayName is used as a string resource id; when it is null the title is empty.
            return scores[position].displayName?.let { context.getString(it) } ?: ""
        }
    }
}
