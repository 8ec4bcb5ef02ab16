/*
 * Loads score records by the ids in the fragment arguments into one global score and a list of
 * other scores. It shows them in a two-column grid. Unlike the V2 screen, it reads no child
 * records and always uses the default header drawable. When no vehicle is set or no global score
 * is found, nothing is set up and no fallback view appears.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterScoreV3
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.model.ScoreCardItem
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.view.ScoreDividerItemDecoration

class FragmentScoreV3 : AbstractFragmentLogged() {

    private var globalScoreV3: ScoreDataV3? = null
    private val items: ArrayList<ScoreCardItem> = ArrayList()
    private var otherScores: ArrayList<ScoreDataV3> = ArrayList()
    private lateinit var scoreIds: ArrayList<String>

    private var mAdapter: AdapterScoreV3? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_score, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without arguments the list is empty, so no global score is found and no grid is built.
        scoreIds = arguments?.getStringArrayList("KEY_SCORES_IDS") ?: arrayListOf()

        scoreIds.forEach { key ->
            ScoreDataV3.findForId(realm!!, key)?.let { realm!!.copyFromRealm(it) }?.let { score ->
                if (ScoreDataV3.isGlobal(key)) {
                    // If several ids count as global, the last one found wins.
                    globalScoreV3 = score
                } else {
                    otherScores.add(score)
                }
            }
        }

        if (!isVehicleNull() && globalScoreV3 != null) initRecyclerView()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // The cast throws unless the parent fragment is a FragmentScoreListV3.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).recycledViewPool = (parentFragment as FragmentScoreListV3).recyclerViewPool
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(2)

        val gridLayoutManager = GridLayoutManager(context, 2)
        // With 2 other scores, position 0 spans both columns and the two others share the next
        // row. With 3 other scores, every position takes one column.
        if (otherScores.size % 2 == 0) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }

        // Add separator drawable
        val drawable = requireContext().getDrawableCompat(R.drawable.separator_score)
        val itemDecorator = ScoreDividerItemDecoration(drawable, drawable, 2, 1, gridLayoutManager.spanSizeLookup)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecorator)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        // The global score is non-null here, because onActivityCreated calls this method only
        // after checking it. Other scores are sorted by their localized display names, with
        // unnamed ones first.
        mAdapter = AdapterScoreV3(R.drawable.jour_route_resgen,
            globalScoreV3!!,
            otherScores.sortedBy { it.displayName?.let { text -> getString(text) } }
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

}
