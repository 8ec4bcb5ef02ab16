/*
 * Shows how the distance, duration and average speed of one or more stored trips split across one
 * kind of condition: relief, day and night, road type or weather. The fragment reads a title, a
 * distribution type and trip ids from its arguments, loads the matching trips from Realm, and
 * folds their per-bucket figures into one fresh Trip. It then keeps the buckets of the chosen kind
 * that have any distance or duration. It hands them, the summed distribution and the rounded total
 * mileage to a two-column grid adapter. getDatas fills the data the adapter reads, so it must run
 * before the adapter is built.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterTripDistributions
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.DistributionItem
import fr.velnerel.ddi.model.TypeDistribution
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.logViewItemEvent
import fr.velnerel.ddi.view.GridDividerItemDecoration
import java.util.Locale

class FragmentTripDistribution : AbstractFragmentLogged() {

    /**
     * Sum of every loaded trip's mileage, rounded to a whole number; set by getDatas and passed to
     * the adapter.
     */
    private var mMyTotalKm = 0L
    private var mAdapter: AdapterTripDistributions? = null
    /**
     * Rows shown in the grid; cleared before each load, filled by addDistributionItem, and read
     * again by the span lookup each time it sizes a position.
     */
    private val items = ArrayList<DistributionItem>()
    /**
     * One of the TypeDistribution constants; any other value leaves items empty and
     * currentDistribution null.
     */
    private var type = 0
    private var title = ""
    /**
     * Ids from the arguments; when null or empty nothing is loaded and no adapter is set.
     */
    private var idTrips: List<String>? = ArrayList()
    private var trips: ArrayList<Trip>? = ArrayList()
    /**
     * The summed distribution of the chosen kind, unfiltered, unlike items.
     */
    private var currentDistribution: List<Pair<DurationDistanceSpeed?, DistributionEnum>>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The !! throws if the fragment was created without an extra_title string; the title is
        // uppercased with the device locale.
        title = arguments?.getString("extra_title")!!.uppercase(Locale.getDefault())
        type = arguments?.getInt("extra_type_distri") ?: 0
        // May be null when the argument is missing, which the check in onActivityCreated treats
        // like an empty list.
        idTrips = arguments?.getStringArrayList("KEY_TRIPS_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trip_distribution, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is shown unless at least one trip id was passed.
        if (!idTrips.isNullOrEmpty()) {
            // Both lists are cleared so that running this again does not duplicate trips or rows.
            trips?.clear()
            items.clear()
            for(id in idTrips!!){

                // Ids with no stored trip are skipped, so trips can be shorter than idTrips; if
                // realm is null no trip is found.
                val trip = realm?.where(Trip::class.java)?.equalTo("id", id)?.findFirst()
                    if(trip != null){
                        trips?.add(trip)
                    }

            }

            //Analytics
            logViewItemEvent(context!!, itemName = title, itemId = getString(R.string.tag_trip_detail_distribution_item_id))

            if (trips != null) {
                // This runs while items is still empty; the span lookup reads items.size only when
                // the grid asks, so it sees the rows getDatas adds next.
                initRecyclerView()
                getDatas()

                // The adapter receives currentDistribution, items and mMyTotalKm as getDatas left
                // them, so getDatas must run before this.
                mAdapter = AdapterTripDistributions(
                    vehicle!!.backgroundImage,
                    title,
                    type,
                    currentDistribution,
                    items,
                    mMyTotalKm
                )

                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

                // After 150 ms the distance label turns white and the duration label light gray;
                // with no context the color falls back to 0, and a label not found in the activity
                // is left alone.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.postDelayed({
                    selectMenu(R.id.action_distance, context?.let { it.getColorCompat(R.color.white) } ?: 0)
                    selectMenu(R.id.action_duree, context?.let { it.getColorCompat(R.color.ddi_lighter_gray) } ?: 0)
                }, 150)
            }
        }

    }

    // region ################################## Methods #################################################

    private fun initRecyclerView() {

        //RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

        // Two columns, so a row of span 1 takes half the width.
        val mLayoutManager = GridLayoutManager(context, 2)

        // items was cleared just before this call, so its size is 0 here and this test passes.
        if (items.size % 2 == 0) {
            // first and last rows span the full width
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 0 and position items.size + 1 span both columns, every other
                    // position takes one; with 4 rows, positions 0 and 5 are full width and 1 to 4
                    // form two pairs.
                    return if (position == 0) {
                        2
                    } else if (position == items.size + 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }

        // The same separator drawable is passed twice, and the decoration is given the layout
        // manager's span lookup.
        val divider = context!!.getDrawableCompat(R.drawable.separator)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridDividerItemDecoration(
                divider,
                divider, 2, 1, mLayoutManager.spanSizeLookup
            )
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager

    }

    /**
     * Looks the id up as a TextView among the activity's views, not in a menu object; when found,
     * sets its color and then applies R.style.FontAppearance.
     */
    private fun selectMenu(@IdRes menuItemId: Int, @ColorInt color: Int) {
        //déclaration du menu
        val menu = activity?.findViewById<TextView>(menuItemId)

        //si menu existe, on lui met la couleur
        menu?.setTextColor(color)

        //on applique le style de police
        if (menu != null) {
            TextViewCompat.setTextAppearance(menu, R.style.FontAppearance)
        }
    }

    // endregion

    // region ################################## Données #################################################

    /**
     * Calcul du total de kilomètres et des distributions cumulées des trajets
     */
    private fun getDatas() {
        // Total mileage comes straight from the trips' mileage, not from the bucket sums.
        mMyTotalKm = getTotalKm()

        //les distributions
        val addAllTrip: Trip = getAddAllDistributions(trips!!)
        // Fills items and currentDistribution from the summed trip.
        initItems(addAllTrip)

    }

    /**
     * Null mileage counts as 0 and the sum is rounded half up to a Long: 12.4 + 7.3 = 19.7 gives
     * 20; no trips give 0.
     */
    private fun getTotalKm(): Long {
        var totalKm = 0.0
        for (trip in trips!!) {
            totalKm += trip.mileage ?: 0.0
        }
        return Math.round(totalKm)
    }

    private fun initItems(trip: Trip) {
        // The same list is passed as both arguments, so each row is paired with its own bucket.
        when (type) {
            TypeDistribution.RELIEF -> {
                currentDistribution = trip.reliefDistribution?.distributions
                addDistributionItem(trip.reliefDistribution?.distributions, trip.reliefDistribution?.distributions)
            }
            TypeDistribution.DAY_NIGHT -> {
                currentDistribution = trip.dayNightDistribution?.distributions
                addDistributionItem(trip.dayNightDistribution?.distributions, trip.dayNightDistribution?.distributions)
            }
            TypeDistribution.ROAD -> {
                currentDistribution = trip.roadCycleDistribution?.distributions
                addDistributionItem(trip.roadCycleDistribution?.distributions, trip.roadCycleDistribution?.distributions)
            }
            TypeDistribution.WEATHER -> {
                currentDistribution = trip.weatherDistribution?.distributions
                addDistributionItem(trip.weatherDistribution?.distributions, trip.weatherDistribution?.distributions)
            }
        }
    }

    private fun getAddAllDistributions(trips: List<Trip>): Trip {
        // The sums go into a fresh Trip that is never added to Realm here; each of its four
        // distributions starts newly constructed.
        val addAll = Trip()

        addAll.roadCycleDistribution = RoadCycleDistribution()
        addAll.dayNightDistribution = DayNightDistribution()
        addAll.weatherDistribution = WeatherDistribution()
        addAll.reliefDistribution = ReliefDistribution()

        // For every trip, each pair of each distribution is added to the matching bucket; pairs
        // with any other enum value are ignored.
        for (t in trips) {

            for (road in t.roadCycleDistribution?.distributions ?: emptyList()) {

                addAll.roadCycleDistribution?.let {
                    // isDefault turns false once any trip has at least one pair here, even one the
                    // when ignores; if no trip has pairs of this kind, it keeps its constructed
                    // value.
                    it.isDefault = false

                    when (road.second) {
                        DistributionEnum.ROAD_URBAN -> {
                            // The "!!" reads require each bucket of a freshly built distribution
                            // to start with non-null distance, speed and duration. A missing entry
                            // from the trip adds 0.0 and leaves the speed as it is.
                            it.URBAN?.distance = it.URBAN?.distance!! + (road.first?.distance ?: 0.0)
                            // The duration is updated after meanSpeed, because meanSpeed adds the
                            // trip's duration itself; adding it first would count that time twice
                            // in the weights.
                            it.URBAN?.averageSpeed = meanSpeed(it.URBAN, road.first)
                            it.URBAN?.duration = it.URBAN?.duration!! + (road.first?.duration ?: 0.0)
                        }
                        DistributionEnum.ROAD_EXTRA_URBAN -> {
                            it.EXTRA_URBAN?.distance = it.EXTRA_URBAN?.distance!! + (road.first?.distance ?: 0.0)
                            it.EXTRA_URBAN?.averageSpeed = meanSpeed(it.EXTRA_URBAN, road.first)
                            it.EXTRA_URBAN?.duration = it.EXTRA_URBAN?.duration!! + (road.first?.duration ?: 0.0)
                        }
                        DistributionEnum.ROAD_MOTORWAY -> {
                            it.MOTORWAY?.distance = it.MOTORWAY?.distance!! + (road.first?.distance ?: 0.0)
                            it.MOTORWAY?.averageSpeed = meanSpeed(it.MOTORWAY, road.first)
                            it.MOTORWAY?.duration = it.MOTORWAY?.duration!! + (road.first?.duration ?: 0.0)
                        }
                        else -> {}
                    }
                }

            }

            // Day and night pairs go to four buckets the same way: distance, then speed, then
            // duration.
            for (day in t.dayNightDistribution?.distributions ?: emptyList()) {
                addAll.dayNightDistribution?.let {
                    it.isDefault = false

                    when (day.second) {
                        DistributionEnum.DAY_DAWN -> {
                            it.DAWN?.distance = it.DAWN?.distance!! + (day.first?.distance ?: 0.0)
                            it.DAWN?.averageSpeed = meanSpeed(it.DAWN, day.first)
                            it.DAWN?.duration = it.DAWN?.duration!! + (day.first?.duration ?: 0.0)
                        }
                        DistributionEnum.DAY_DAY -> {
                            it.DAY?.distance = it.DAY?.distance!! + (day.first?.distance ?: 0.0)
                            it.DAY?.averageSpeed = meanSpeed(it.DAY, day.first)
                            it.DAY?.duration = it.DAY?.duration!! + (day.first?.duration ?: 0.0)
                        }
                        DistributionEnum.DAY_DUSK -> {
                            it.DUSK?.distance = it.DUSK?.distance!! + (day.first?.distance ?: 0.0)
                            it.DUSK?.averageSpeed = meanSpeed(it.DUSK, day.first)
                            it.DUSK?.duration = it.DUSK?.duration!! + (day.first?.duration ?: 0.0)
                        }
                        DistributionEnum.DAY_NIGHT -> {
                            it.NIGHT?.distance = it.NIGHT?.distance!! + (day.first?.distance ?: 0.0)
                            it.NIGHT?.averageSpeed = meanSpeed(it.NIGHT, day.first)
                            it.NIGHT?.duration = it.NIGHT?.duration!! + (day.first?.duration ?: 0.0)
                        }
                        else -> {}
                    }
                }

            }

            // Weather pairs go to five buckets in the same order of updates.
            for (w in t.weatherDistribution?.distributions ?: emptyList()) {
                addAll.weatherDistribution?.let {
                    it.isDefault = false

                    when (w.second) {
                        DistributionEnum.WEATHER_DRIZZLE -> {
                            it.DRIZZLE?.distance = it.DRIZZLE?.distance!! + (w.first?.distance ?: 0.0)
                            it.DRIZZLE?.averageSpeed = meanSpeed(it.DRIZZLE, w.first)
                            it.DRIZZLE?.duration = it.DRIZZLE?.duration!! + (w.first?.duration ?: 0.0)
                        }
                        DistributionEnum.WEATHER_DRY -> {
                            it.DRY?.distance = it.DRY?.distance!! + (w.first?.distance ?: 0.0)
                            it.DRY?.averageSpeed = meanSpeed(it.DRY, w.first)
                            it.DRY?.duration = it.DRY?.duration!! + (w.first?.duration ?: 0.0)
                        }
                        DistributionEnum.WEATHER_MIST -> {
                            it.MIST?.distance = it.MIST?.distance!! + (w.first?.distance ?: 0.0)
                            it.MIST?.averageSpeed = meanSpeed(it.MIST, w.first)
                            it.MIST?.duration = it.MIST?.duration!! + (w.first?.duration ?: 0.0)
                        }
                        DistributionEnum.WEATHER_RAIN -> {
                            it.RAIN?.distance = it.RAIN?.distance!! + (w.first?.distance ?: 0.0)
                            it.RAIN?.averageSpeed = meanSpeed(it.RAIN, w.first)
                            it.RAIN?.duration = it.RAIN?.duration!! + (w.first?.duration ?: 0.0)
                        }
                        DistributionEnum.WEATHER_SNOW -> {
                            it.SNOW?.distance = it.SNOW?.distance!! + (w.first?.distance ?: 0.0)
                            it.SNOW?.averageSpeed = meanSpeed(it.SNOW, w.first)
                            it.SNOW?.duration = it.SNOW?.duration!! + (w.first?.duration ?: 0.0)
                        }
                        else -> {}
                    }
                }

            }

            // Relief pairs go to three buckets; RELIEF_MOUNTAIN maps to the MOUNTAINOUS bucket.
            for (r in t.reliefDistribution?.distributions ?: emptyList()) {
                addAll.reliefDistribution?.let {
                    it.isDefault = false

                    when (r.second) {
                        DistributionEnum.RELIEF_HILLY -> {
                            it.HILLY?.distance = it.HILLY?.distance!! + (r.first?.distance ?: 0.0)
                            it.HILLY?.averageSpeed = meanSpeed(it.HILLY, r.first)
                            it.HILLY?.duration = it.HILLY?.duration!! + (r.first?.duration ?: 0.0)
                        }
                        DistributionEnum.RELIEF_MOUNTAIN -> {
                            it.MOUNTAINOUS?.distance = it.MOUNTAINOUS?.distance!! + (r.first?.distance ?: 0.0)
                            it.MOUNTAINOUS?.averageSpeed = meanSpeed(it.MOUNTAINOUS, r.first)
                            it.MOUNTAINOUS?.duration = it.MOUNTAINOUS?.duration!! + (r.first?.duration ?: 0.0)
                        }
                        DistributionEnum.RELIEF_PLAIN -> {
                            it.PLAIN?.distance = it.PLAIN?.distance!! + (r.first?.distance ?: 0.0)
                            it.PLAIN?.averageSpeed = meanSpeed(it.PLAIN, r.first)
                            it.PLAIN?.duration = it.PLAIN?.duration!! + (r.first?.duration ?: 0.0)
                        }
                        else -> {}
                    }
                }

            }

        }
        return addAll
    }

    /**
     * The bucket's speed with the trip's folded in, weighted by duration, so 40 km/h then 60 km/h
     * for as long give 50. Call it before the trip's duration is added to the bucket.
     */
    private fun meanSpeed(sum: DurationDistanceSpeed?, trip: DurationDistanceSpeed?): Float {
        // sum must be non-null or the !! throws; a null trip adds no duration and no speed weight.
        val duration = sum!!.duration + (trip?.duration ?: 0.0)
        // A bucket at 30 for 2.0 and a trip at 60 for 1.0 give (60 + 60) / 3 = 40; when both
        // durations are 0 the bucket's speed is returned unchanged instead of dividing by zero.
        return if (duration > 0) ((sum.averageSpeed * sum.duration + (trip?.averageSpeed ?: 0f) * (trip?.duration ?: 0.0)) / duration).toFloat() else sum.averageSpeed
    }

    private fun addDistributionItem(
        myDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
        panelDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?
    ) {

        if (myDistributions != null) {
            // Rows are matched to panelDistributions by index; a shorter panel list gives null for
            // the remaining rows.
            for (i in myDistributions.indices){
                val myDuration = myDistributions[i]

                // A bucket is kept unless both its distance and duration are exactly 0.0; a pair
                // with a null DurationDistanceSpeed fails both comparisons with 0.0 and so is
                // kept.
                if (myDuration.first?.distance != 0.0 || myDuration.first?.duration != 0.0) {
                    items.add(
                        DistributionItem(
                            myDuration,
                            panelDistributions?.getOrNull(i)
                        )
                    )
                }

            }

        }
    }

    // endregion
}
