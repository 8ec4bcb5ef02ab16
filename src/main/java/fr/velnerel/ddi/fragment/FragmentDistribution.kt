/*
 * Shows, for the current vehicle, one category of driving distribution next to the panel's
 * matching figures, in a two-column grid, with a toolbar toggle between distance and duration.
 * onCreate reads the title and category from the arguments. onActivityCreated then sets up the
 * grid, loads the Realm data into the fields, and only afterwards builds the adapter from those
 * fields, so that order must hold. Menu taps update mSelectedMenu and tell the adapter which
 * measure to show. Tapping the advice entry opens a dialog with one advice chosen at random.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.adapter.AdapterDistributions
import fr.velnerel.ddi.dialog.DialogAdvice
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.DistributionItem
import fr.velnerel.ddi.model.TypeDistribution
import fr.velnerel.ddi.model.realm.Panel
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.utils.logViewItemEvent
import fr.velnerel.ddi.view.GridDividerItemDecoration
import io.realm.RealmResults
import io.realm.Sort
import java.util.Locale

class FragmentDistribution : AbstractFragmentLogged() {

    // Titre catégorie de distribution à afficher
    private var title: String = ""

    /**
     * Category code from the "extra_type_distri" argument, matched against the TypeDistribution
     * cases in initItems; 0 when the argument is absent.
     */
    private var type: Int = 0

    private var mMenu: Menu? = null
    /**
     * Holds DISTANCE or DUREE; the default 0 equals DISTANCE, so distance is the filter the
     * adapter starts with.
     */
    private var mSelectedMenu: Int = 0

    private var mAdapter: AdapterDistributions? = null

    /**
     * The vehicle's distribution list for the chosen category, handed unchanged to the adapter; it
     * stays null when the category matches no case.
     */
    private var currentDistribution: List<Pair<DurationDistanceSpeed?, DistributionEnum>>? = null

    /**
     * Whole-number totals derived in getDatas: distances are rounded and durations are truncated.
     */
    private var mPanelTotalKm: Long = 0
    private var mMyTotalKm: Long = 0
    private var mPanelTotalDuration: Long = 0
    private var mMyTotalDuration: Long = 0
    /**
     * Filled by addDistributionItem with one entry per non-empty vehicle distribution. The adapter
     * and the span lookup both read this list.
     */
    private val items = arrayListOf<DistributionItem>()

    private var mConseils: RealmResults<Advice>? = null
    /**
     * Advice tag for the category, set in initItems: "general" unless one of the four known
     * categories matches.
     */
    private var mCurrentTagConseil: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.getString("extra_title")?.also {
            title = it.uppercase(Locale.ROOT)
        }

        // getInt already returns 0 for a missing key; the fallback only covers absent arguments.
        type = arguments?.getInt("extra_type_distri") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_distribution, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no vehicle nothing below runs, which matters because the later steps dereference
        // vehicle with !!.
        if (isVehicleNull()) {
            return
        }

        logViewItemEvent(requireContext(), title, itemCategory = getString(R.string.tag_distribution_item_category))
        initRecyclerView()
        // Must run before the adapter is built, because the adapter is given the totals, items,
        // advice and tag that this call fills.
        getDatas()

        mAdapter = AdapterDistributions(
            background = vehicle!!.backgroundImage,
            title = title,
            type = type,
            currentDistributions = currentDistribution,
            distributionItems = items,
            distance = mSelectedMenu == DISTANCE,
            mMyTotal = mMyTotalKm,
            mMyTotalDuration = mMyTotalDuration,
            conseils = mConseils,
            mTagConseil = mCurrentTagConseil,
            onShowMoreClick = { category ->
                startActivity(ActivityMain.getIntentAdvices(context, category))
                activity?.finish()
            },
            onAdviceClicked = {
                val rand = Math.random()
                val index = (rand * mConseils!!.size).toInt()//pour choisir au hasard le contenu
                val conseilRand = mConseils!![index]
                if (conseilRand != null) {
                    // Only the first description of the chosen advice is shown.
                    val description = conseilRand.adviceDescriptions?.first()
                    if (description != null) {
                        DialogAdvice.newInstance(description.summary, description.description, conseilRand.timestamp)
                            .also {
                                childFragmentManager.beginTransaction().add(it, "dialog_advice").commitAllowingStateLoss()
                            }
                    }
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // The menu item views are looked up in the activity and selectMenu does nothing when they
        // are not found. After the delay, distance is shown as selected, which matches
        // mSelectedMenu = DISTANCE.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.postDelayed({
            selectMenu(R.id.action_distance, context?.getColorCompat(R.color.white) ?: 0)
            selectMenu(R.id.action_duree, context?.getColorCompat(R.color.ddi_lighter_gray) ?: 0)
        }, 150L)
    }

    /**
     * The lookup below reads items.size each time it is called, so during layout it sees the list
     * that getDatas filled after this method ran.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        val mGridLayoutManager = GridLayoutManager(context, 2)

        if (items.size % 2 == 0) {
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 0 and items.size + 1 take both columns and all others take one.
                    // For example, with 4 items, positions 0 and 5 are full width and positions 1
                    // to 4 form two rows of two.
                    return if (position == 0 || position == items.size + 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        val divider = requireContext().getDrawableCompat(R.drawable.separator)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridDividerItemDecoration(
                divider,
                divider,
                2,
                1,
                mGridLayoutManager.spanSizeLookup
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mGridLayoutManager
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        mMenu = menu
        // Reapplies the colours whenever the menu is prepared, so they follow mSelectedMenu rather
        // than being reset.
        val durationSelected = mSelectedMenu == DUREE
        selectMenu(R.id.action_duree, ContextCompat.getColor(requireContext(), if (durationSelected) R.color.white else R.color.ddi_lighter_gray))
        selectMenu(R.id.action_distance, ContextCompat.getColor(requireContext(), if (durationSelected) R.color.ddi_lighter_gray else R.color.white))
        // The colours follow the filter already selected, which starts as DISTANCE.
    }

    private fun selectMenu(menuItemId: Int, color: Int) {
        // Menu items are found as views in the activity by their item ids. When no view has that
        // id, nothing is changed.
        activity?.findViewById<TextView>(menuItemId)?.also {
            it.setTextColor(color)
            TextViewCompat.setTextAppearance(it, R.style.FontAppearance)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_distribution, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_distance) {
            mSelectedMenu = DISTANCE
            selectMenu(item.itemId, ContextCompat.getColor(requireContext(), R.color.white))
            selectMenu(R.id.action_duree, ContextCompat.getColor(requireContext(), R.color.ddi_lighter_gray))
            // The adapter gets a boolean: true shows distance figures, false shows duration
            // figures.
            mAdapter?.changeFilter(mSelectedMenu == DISTANCE)
            // Only the distance branch logs the button tap.
            requireContext().logButton(item.title.toString(), title)
            return true
        } else if (item.itemId == R.id.action_duree) {
            mSelectedMenu = DUREE
            selectMenu(item.itemId, ContextCompat.getColor(requireContext(), R.color.white))
            selectMenu(R.id.action_distance, ContextCompat.getColor(requireContext(), R.color.ddi_lighter_gray))
            mAdapter?.changeFilter(mSelectedMenu == DISTANCE)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getDatas() {
        // The panel is looked up by the id stored in preferences. It may be null, and then every
        // panel total below becomes 0.
        val panel = Panel.findForId(realm!!, prefUtils.panelId)
        // Math.round on a Double gives a Long, so 12.6 km becomes 13, while the duration's toLong
        // truncates 12.6 to 12.
        mMyTotalKm = Math.round(vehicle!!.statistics?.distance ?: 0.0)
        mMyTotalDuration = (vehicle!!.statistics?.duration ?: 0.0).toLong()
        mPanelTotalKm = Math.round(panel?.statistics?.totalMileage ?: 0.0)
        mPanelTotalDuration = (panel?.statistics?.totalDuration ?: 0.0).toLong()

        // Runs last so that the items and the advice list are ready when the adapter is built.
        initItems(vehicle!!, panel)
    }

    private fun initItems(vehicleInfos: Vehicle, panelinfos: Panel?) {
        mCurrentTagConseil = "general"
        // Each of the four branches reads the same kind of distribution list from the vehicle and
        // from the panel. An unknown type leaves items empty and the tag at "general".
        when (type) {
            TypeDistribution.RELIEF -> {
                mCurrentTagConseil = "relief"
                currentDistribution = vehicleInfos.statistics?.reliefDistribution?.distributions

                val myDistributions = vehicleInfos.statistics?.reliefDistribution?.distributions
                val panelDistributions = panelinfos?.statistics?.reliefDistribution?.distributions

                addDistributionItem(myDistributions, panelDistributions)
            }
            TypeDistribution.DAY_NIGHT -> {
                mCurrentTagConseil = "daynight"
                currentDistribution = vehicleInfos.statistics?.dayNightDistribution?.distributions

                val myDistributions = vehicleInfos.statistics?.dayNightDistribution?.distributions
                val panelDistributions = panelinfos?.statistics?.dayNightDistribution?.distributions
                addDistributionItem(myDistributions, panelDistributions)
            }
            TypeDistribution.ROAD -> {
                mCurrentTagConseil = "road"
                currentDistribution = vehicleInfos.statistics?.roadCycleDistribution?.distributions

                val myDistributions = vehicleInfos.statistics?.roadCycleDistribution?.distributions
                val panelDistributions = panelinfos?.statistics?.roadCycleDistribution?.distributions
                addDistributionItem(myDistributions, panelDistributions)
            }
            TypeDistribution.WEATHER -> {
                mCurrentTagConseil = "weather"
                currentDistribution = vehicleInfos.statistics?.weatherDistribution?.distributions

                val myDistributions = vehicleInfos.statistics?.weatherDistribution?.distributions
                val panelDistributions = panelinfos?.statistics?.weatherDistribution?.distributions

                addDistributionItem(myDistributions, panelDistributions)
            }
        }

        // Loads every advice, newest timestamp first, whatever the category tag is; the adapter
        // receives the tag separately.
        mConseils = realm!!.where(Advice::class.java).sort("timestamp", Sort.DESCENDING).findAll()
    }

    private fun addDistributionItem(
        myDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
        panelDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?
    ) {
        // Vehicle and panel entries are matched by list position, not by their DistributionEnum. A
        // skipped entry does not shift later indices, because the index comes from the vehicle
        // list.
        myDistributions?.forEachIndexed { index, pair ->
            if (pair.first?.distance != 0.0 || pair.first?.duration != 0.0) {
                // getOrNull gives a null panel side when the panel list is missing or shorter than
                // the vehicle list.
                val item = DistributionItem(pair, panelDistributions?.getOrNull(index))
                items.add(item)
            }
        }
    }

    companion object {
        /**
         * Values for mSelectedMenu: DISTANCE (0) is also its default, and DUREE (1) selects
         * duration.
         */
        const val DISTANCE = 0
        const val DUREE = 1
    }
}
