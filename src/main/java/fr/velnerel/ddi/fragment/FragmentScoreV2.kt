/*
 * Loads the score records whose ids arrive in the fragment arguments, splits them into one global
 * score and a list of other scores, and shows them in a two-column grid or, without a global
 * score, in a "no score" view. onActivityCreated reads detached copies from the inherited realm
 * and picks a header background, then hands off to initRecyclerView or showNoScore. Nothing is
 * shown while no vehicle is set. initRecyclerView needs a FragmentScoreListV2 parent, whose shared
 * view pool it borrows.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterScoreV2
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.ScoreCardItem
import fr.velnerel.ddi.model.realm.ScoreAdviceV2
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.view.ScoreDividerItemDecoration
import fr.velnerel.ddi.view.ViewNoScore

class FragmentScoreV2 : AbstractFragmentLogged() {

    private var globalScoreV2: ScoreDataV2? = null
    private val items: ArrayList<ScoreCardItem> = ArrayList()
    private var otherScores: ArrayList<ScoreDataV2> = ArrayList()
    private lateinit var scoreIds: ArrayList<String>
    private var noScoreView: ViewNoScore? = null

    private var mAdapter: AdapterScoreV2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_score, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments give an empty list, so no score loads and, with a vehicle set, the
        // no-score view appears.
        scoreIds = arguments?.getStringArrayList("KEY_SCORES_IDS") ?: arrayListOf()
        // Ids with no stored record are skipped; copyFromRealm gives unmanaged copies, so later
        // reads do not depend on the realm.
        scoreIds.forEach { key ->
            ScoreDataV2.findForIdWithChildren(realm!!, key)?.let { realm!!.copyFromRealm(it) }?.let { score ->
                if (ScoreDataV2.isGlobal(key)) {
                    globalScoreV2 = score
                    // The global score's children join the other scores, next to any non-global
                    // scores loaded from the ids.
                    score.children?.let {
                        otherScores.addAll(it)
                    } ?: run {
                        // A global score without children resets the list, dropping non-global
                        // scores added before it in the loop; ones after it are still added.
                        otherScores = arrayListOf()
                    }
                } else {
                    otherScores.add(score)
                }
            }
        }

        if (!isVehicleNull()) {
            // A background of 0 falls back to the current vehicle's image, or to the default
            // drawable when there is no vehicle. With no global score the same fallback applies.
            val background: Int? = (globalScoreV2?.background ?: 0).let {
                if (it == 0) {
                    val currentVehicle = vehicle
                    if (currentVehicle == null) R.drawable.jour_route_resgen else currentVehicle.backgroundImage
                } else {
                    it
                }
            }
            (background)?.let {
                if (globalScoreV2 != null) {
                    initRecyclerView(it)
                } else {
                    showNoScore(this, it)
                }
            }
        }
    }

    /**
     * The stub is inflated only on the first call and kept in noScoreView, so later calls reuse
     * the same view.
     */
    private fun showNoScore(fragment: FragmentScoreV2, background: Int) {
        if (fragment.noScoreView == null) {
            val stub = fragment.requireView().findViewById<ViewStub>(R.id.viewNoScore)
            fragment.noScoreView = stub.inflate() as ViewNoScore
        }
        fragment.noScoreView!!.show()

        fragment.noScoreView!!.findViewById<ImageView>(R.id.imageViewHeader).setImageResource(background)
        // The button logs a tag and opens the slideware only when the parent is a
        // FragmentScoreListV2; otherwise the click only logs.
        fragment.noScoreView!!.onButtonClickListener = {
            fragment.requireContext().logButton(fragment.requireContext().getString(R.string.tag_score_no_score_item_id))
            (fragment.parentFragment as? FragmentScoreListV2)?.showSlideware()
        }

    }

    private fun initRecyclerView(background: Int) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // The cast throws unless the parent fragment is a FragmentScoreListV2.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).recycledViewPool = (parentFragment as FragmentScoreListV2).recyclerViewPool
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(2)

        val gridLayoutManager = GridLayoutManager(context, 2)
        // With an even count of other scores, position 0 takes both columns and the rest pair up;
        // e.g. 4 other scores give one full row, then two rows of two. With an odd count every
        // position takes one column.
        if (otherScores.size % 2 == 0) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }

        // Add separator drawable
        val drawable = requireContext().getDrawableCompat(R.drawable.separator_score)
        // The decorator gets the same span lookup so its dividers follow the layout chosen above.
        val itemDecorator = ScoreDividerItemDecoration(drawable, drawable, 2, 1, gridLayoutManager.spanSizeLookup)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecorator)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        // Advice comes from the global score's children, except those named Urban, Motorway and
        // ExtraUrban.
        val advices = ArrayList<ScoreAdviceV2>()
        globalScoreV2?.children?.forEach {
            if (!(it.name == "Urban" || it.name == "Motorway" || it.name == "ExtraUrban")) {
                it.advices?.let { teste -> advices.addAll(teste) }
            }
        }

        mAdapter = if (globalScoreV2 == null) {
            null
        } else {
            AdapterScoreV2(background,
                globalScoreV2!!,
                otherScores.sortedBy { it.displayName?.let { text -> getString(text) } },
                advices
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

}
