/*
 * Shows the chosen vehicle's valid trips one page at a time, with the current trip's route drawn
 * on a map and a draggable bottom sheet holding per-trip distribution cards. Once the map is
 * ready, an async Realm query fills a ViewPager. Selecting a page updates originalTripId, the
 * action bar title, the menu counter and the map. Route points are read from Realm; when a trip
 * has none, they are fetched from the API and written into Realm, and a Realm subscription then
 * draws them. The sheet's state sets the map padding and the center button's margin, and its slide
 * fades the activity toolbar.
 */
package fr.velnerel.ddi.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.view.globalLayouts

import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityTripDistribution
import fr.velnerel.ddi.adapter.AdapterRecyclerTripDetail
import fr.velnerel.ddi.behavior.AnchorBottomSheetBehavior
import fr.velnerel.ddi.ext.addOnPageSelectedListener
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.round
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.HomeItem
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.Distribution
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.model.realm.trip.TripPoint
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.view.GridDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.realm.RealmChangeListener
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort

import java.text.SimpleDateFormat
import java.util.Locale

import org.kodein.di.instance

import timber.log.Timber

class FragmentDetailTrip : AbstractFragmentLogged() {

    /**
     * Only assigned in onActivityCreated, and used by the page listener to format the title, so it
     * must not be read before that.
     */
    lateinit var sdf: SimpleDateFormat

    /**
     * Last computed route bounds; stays null until a route has been drawn, so centerMap does
     * nothing before then.
     */
    private var bounds: LatLngBounds? = null
    /**
     * Id of the trip currently shown. It comes from saved state or arguments, changes on page
     * selection and is saved again in onSaveInstanceState. An empty value matches no trip, so
     * nothing is preselected.
     */
    var originalTripId = ""
    private val apiHelper: ApiHelper by instance()

    lateinit var mapFragment: SupportMapFragment
    private var map: GoogleMap? = null
    /**
     * Live Realm results, replaced on each query emission; read by the menu counter and by
     * centerCameraWhenSateChanged.
     */
    var trips: RealmResults<Trip>? = null

    private var toolbar: Toolbar? = null
    private var toolbarBackground: Drawable? = null
    /**
     * Set in onViewCreated; centerOnRide and the page listener read it with !!, so it must exist
     * before any trip is drawn.
     */
    var behavior: AnchorBottomSheetBehavior<FrameLayout>? = null
    private lateinit var boundsBuilder: LatLngBounds.Builder
    /**
     * Realm subscription that waits for the current trip's points. It is dropped whenever another
     * trip is shown, so a late update for an earlier trip cannot redraw the map.
     */
    private var pointsDisposable: Disposable? = null

    companion object {

        private const val KEY_TRIP_ID = "KEY_TRIP_ID"

        /**
         * The id stored here is read back in onCreate as the trip to open first.
         */
        fun newInstance(rideId: String): FragmentDetailTrip {
            return FragmentDetailTrip().apply {
                arguments = Bundle().apply {
                    putString(KEY_TRIP_ID, rideId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes before the arguments, so after recreation the last trip the user
        // reached is reopened rather than the first one requested.
        originalTripId = savedInstanceState?.getString(KEY_TRIP_ID) ?: arguments?.getString(KEY_TRIP_ID) ?: ""
        // Needed for menu_slider, whose "n/total" title is set in onPrepareOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_trip, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = activity?.findViewById(R.id.toolbar)
        // mutate() gives this toolbar its own drawable state, so alpha changes made by
        // updateToolbarAlpha do not spread to other users of the same drawable.
        toolbarBackground = toolbar?.background?.mutate()
        // A new map fragment is created each time the view is created and placed into
        // frameLayoutMap; its map arrives later through getMapAsync.
        mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.frameLayoutMap, mapFragment)
            .commit()


        val bottomSheetView: FrameLayout = requireView().findViewById(R.id.frameLayoutInfo)
        // If from() returns null, behavior stays null. Otherwise state changes re-pad and recenter
        // the map, and sliding fades the toolbar.
        behavior = AnchorBottomSheetBehavior.from(bottomSheetView)?.apply {

            addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("RestrictedApi")
                override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
                    centerOnRide(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    updateToolbarAlpha(slideOffset)
                }
            })

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title pattern comes from resources and is applied with the device locale.
        sdf = SimpleDateFormat(getString(R.string.trip_detail_title_format), Locale.getDefault())
        requireView().findViewById<ImageButton>(R.id.imageButtonCenter).setOnClickListener { centerMap() }
        // All data loading waits for the map, so the map is already available when the first trip
        // is drawn.
        mapFragment.getMapAsync { googleMap ->
            map = googleMap

            googleMap.uiSettings.isMapToolbarEnabled = false

            // Fetches the current vehicle's valid trips, newest first; the pager positions follow
            // this order. carId!! throws if no vehicle is stored.
            realm!!.where(Trip::class.java)
                .equalTo("vehiculeId", prefUtils.carId!!)
                .run {
                    //ideal tester ne compte pas les trajets 0km
                    if (FlavorHelper.isIdealTester()) {
                        notEqualTo("mileage", 0.0)
                    }
                    // run must return the query itself so the chain goes on whether or not the
                    // extra filter was added.
                    this
                }
                .equalTo("valid", true)
                .sort("timestamp", Sort.DESCENDING)
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded && it.isValid }
                .subscribe { trips ->
                    this.trips = trips

                    // Only the first loaded emission builds the listener and the adapter; later
                    // emissions fall through to refresh.
                    if (requireView().findViewById<ViewPager>(R.id.viewPagerInfo).adapter == null && this.trips != null) {
                        // Registered before the adapter and currentItem are set, so moving to the
                        // restored trip's index goes through this same listener.
                        requireView().findViewById<ViewPager>(R.id.viewPagerInfo).addOnPageSelectedListener { position ->
                            this.trips!![position]?.let { trip ->
                                originalTripId = trip.id
                                mapFragment.view?.let {
                                    // The map view is drawn after its next layout pass.
                                    // newLatLngBounds with padding needs a laid-out map, and
                                    // take(1) makes this a single-use subscription.
                                    it.globalLayouts().take(1)
                                        .subscribe {
                                            showTripMapPoints(trip)
                                            centerOnRide(behavior!!.mState)
                                        }.addTo(disposables)
                                }
                                (activity as AppCompatActivity?)?.supportActionBar?.let { bar ->
                                    bar.title = sdf.format(trip.timestamp).toUpperCase()
                                }

                                // Re-runs onPrepareOptionsMenu so the "n/total" counter follows
                                // the selected page.
                                activity?.invalidateOptionsMenu()
                            }
                        }
                        requireView().findViewById<ViewPager>(R.id.viewPagerInfo).adapter = TripPagerAdapter(
                            requireContext(),
                            this.trips!!,
                            vehicle,
                            prefUtils,
                            isVehicleNull(),
                            originalTripId
                        )

                        // When originalTripId is not among the results, no page is preselected and
                        // the map is left as it is.
                        this.trips!!.find { it.id == originalTripId }?.let { selectedTrip ->

                            val index = this.trips!!.indexOf(selectedTrip)
                            // Only on a fresh start. After recreation, the ViewPager keeps the
                            // position it restored itself.
                            if (savedInstanceState == null) {
                                requireView().findViewById<ViewPager>(R.id.viewPagerInfo).currentItem = index
                            }
                            activity?.invalidateOptionsMenu()

                            mapFragment.view?.let { view ->
                                view.globalLayouts().take(1)
                                    .subscribe {
                                        showTripMapPoints(selectedTrip)
                                        centerOnRide(behavior!!.mState)
                                    }.addTo(disposables)
                            }
                        }
                        // Returns so that the refresh below runs only for emissions after the
                        // first.
                        return@subscribe
                    }
                    (requireView().findViewById<ViewPager>(R.id.viewPagerInfo).adapter as TripPagerAdapter?)?.refresh(
                        this.trips!!
                    )
                }.addTo(disposables)

            // trips?. registers nothing while trips is still null. Once registered, each change
            // rebuilds all pages, because getItemPosition returns POSITION_NONE.
            trips?.addChangeListener(RealmChangeListener<RealmResults<Trip>> {
                requireView().findViewById<ViewPager>(R.id.viewPagerInfo).adapter?.notifyDataSetChanged()
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TRIP_ID, originalTripId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_detail_trip, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (this.trips != null) {
            // The position is shown 1-based. For example, currentItem 2 out of 12 trips gives
            // "3/12".
            menu.findItem(R.id.menu_slider)?.title = "${requireView().findViewById<ViewPager>(R.id.viewPagerInfo).currentItem + 1}/${this.trips?.size}"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every listener on the results that the query produced.
        this.trips?.removeAllChangeListeners()
    }

    private fun updateToolbarAlpha(slideOffset: Float) {
        // Maps offsets 0.8–1.0 onto 0–1. For example, 0.9 gives 0.5, and the alpha below becomes
        // 255 - 127 = 128. At 1.0 the alpha reaches 0.
        val smoothSlideOffset = (slideOffset - 0.8f) * 5.0000005f

        // remove toolbar hierarchy when opened
        if (slideOffset == 1.0f) {
            // When the sheet is fully open, the toolbar is removed from layout rather than just
            // made transparent.
            toolbar?.gone()
        } else {
            toolbar?.show()
        }
        // animate toolbar background alpha
        val alpha = if (slideOffset < 0.8) {
            // Below 0.8 the toolbar stays fully opaque.
            255
        } else {
            255 - (smoothSlideOffset * 255).toInt()
        }
        toolbarBackground?.let { toolbarBackground ->
            toolbarBackground.alpha = alpha
            toolbar?.background = toolbarBackground
            // animate toolbar text alpha
            val textColor = getToolbarTitleTextColor(toolbar)
            // Keeps the title's RGB and only replaces its alpha, so the text fades together with
            // the background.
            val textColorWithAlpha = Color.argb(
                alpha,
                Color.red(textColor),
                Color.green(textColor),
                Color.blue(textColor)
            )
            toolbar?.setTitleTextColor(textColorWithAlpha)
        }
    }

    /**
     * Reads the title view through reflection on the private field mTitleTextView. It returns 0 if
     * the field is missing, the view is null or access fails, and a title color of 0 becomes black
     * with the computed alpha.
     */
    private fun getToolbarTitleTextColor(toolbar: Toolbar?): Int {
        try {
            toolbar?.javaClass?.getDeclaredField("mTitleTextView")?.let { titleTextViewField ->
                titleTextViewField.isAccessible = true
                (titleTextViewField.get(toolbar) as TextView?)?.let { titleTextView ->
                    return titleTextView.currentTextColor
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun showTripMapPoints(trip: Trip) {
        // Removing the earlier subscription from disposables also disposes it, so only the newest
        // trip's Realm updates can draw.
        pointsDisposable?.let { disposables.remove(it) }
        pointsDisposable = null
        // Points already stored are drawn at once. Otherwise a progress view is shown, trip
        // changes are watched, and the points are downloaded.
        if (trip.points.isNotEmpty()) {
            displayPoints(trip.points)
        } else {
            requireView().findViewById<FrameLayout>(R.id.frameLayoutMap).hide()
            requireView().findViewById<TextView>(R.id.textViewEmpty).hide()
            requireView().findViewById<ImageButton>(R.id.imageButtonCenter).hide()
            requireView().findViewById<FrameLayout>(R.id.progressBarLayout).show()


            // Emits the trip on each Realm change. When the transaction below stores the
            // downloaded points, this emission draws them.
            pointsDisposable = RealmObject.asFlowable(trip)
                .subscribe(
                    { tripUpdated ->
                        Timber.d("onChange " + tripUpdated.id)
                        if (tripUpdated.points.isNotEmpty()) {
                            displayPoints(tripUpdated.points)
                        }
                    },
                    { error -> Timber.e(error) }
                ).addTo(disposables)

            val tripId = trip.id
            // Results arrive on the main thread, where realm is used to start the write.
            apiHelper.checkLogged(apiHelper.apiLogged.getTripDetail(prefUtils.carId!!, tripId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { points ->
                        realm!!.executeTransactionAsync({ realm ->

                            points.forEach { it.updateTimestamp() }

                            // The async transaction runs on its own thread with its own Realm, so
                            // the trip is looked up again by id there. The non-null assertion
                            // throws if the trip was deleted meanwhile.
                            val detachedTrip = Trip.findById(realm, prefUtils.carId!!, tripId)!!
                            // Page selection and the first load both fetch the points: the last answer replaces the others.
                            detachedTrip.points.clear()
                            detachedTrip.points.addAll(points)

                        }, { }, { error ->
                            Timber.e(error)
                            // A failed write or a failed request both end on the empty-state view.
                            showEmpty()
                        })
                    },
                    { error ->
                        Timber.e(error)
                        showEmpty()
                    }
                ).addTo(disposables)
        }

    }

    /**
     * Shows the empty text and hides progress_bar_detail_trip and the center button;
     * frameLayoutMap and progressBarLayout keep their current visibility.
     */
    private fun showEmpty() {
        requireView().findViewById<TextView>(R.id.textViewEmpty).show()
        requireView().findViewById<ProgressBar>(R.id.progress_bar_detail_trip).hide()
        requireView().findViewById<ImageButton>(R.id.imageButtonCenter).hide()
    }

    /**
     * Needs a non-empty list, because first() and last() throw otherwise; both callers check
     * isNotEmpty before calling.
     */
    private fun displayPoints(points: List<TripPoint>) {
        // Sorting by timestamp makes the polyline follow the order of travel and puts the start
        // and end markers on the first and last fixes.
        val pp = points.sortedBy { tripPoint -> tripPoint.timestamp }
        val options = PolylineOptions()
        boundsBuilder = LatLngBounds.builder()

        // Clears the previous trip's markers and polyline before drawing the new route.
        map?.clear()
        pp.forEach {
            val latLng = LatLng(it.latitude, it.longitude)
            options.add(latLng)

            boundsBuilder.include(latLng)
        }

        pp.first().let {
            map?.addMarker(
                MarkerOptions()
                    .position(LatLng(it.latitude, it.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_start_resgen))
                    .title(getString(R.string.trip_start))
            )
        }

        pp.last().let {
            map?.addMarker(
                MarkerOptions()
                    .position(LatLng(it.latitude, it.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_end_resgen))
                    .title(getString(R.string.trip_end))
            )
        }
        // Stored so that the center button can fit this route again later.
        bounds = boundsBuilder.build()
        // Falls back to color 0 when the fragment is detached.
        options.color(context?.getColorCompat(R.color.ddi_tint) ?: 0)
        options.width(dip(3f))

        map?.addPolyline(options)

        requireView().findViewById<FrameLayout>(R.id.frameLayoutMap).show()
        requireView().findViewById<ImageButton>(R.id.imageButtonCenter).show()
        requireView().findViewById<ImageButton>(R.id.imageButtonCenter).requestLayout()
        requireView().findViewById<ImageButton>(R.id.imageButtonCenter).postInvalidate()
        view?.run {
            requestLayout()
            postInvalidate()
        }
        requireView().findViewById<FrameLayout>(R.id.progressBarLayout).hide()
        requireView().findViewById<TextView>(R.id.textViewEmpty).hide()

        // Jumps without animation and with 40 dp of padding; bounds was just built, so the !!
        // cannot fail here.
        map?.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds!!,
                dip(40).toInt()
            )
        )
    }

    @SuppressLint("RestrictedApi")
    fun centerOnRide(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                map?.setPadding(0, 0, 0, behavior!!.peekHeight)

                val btn = requireView().findViewById<ImageButton>(R.id.imageButtonCenter)
                (btn.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                    // Keeps the center button 8 dp above the collapsed sheet.
                    setMargins(leftMargin, topMargin, rightMargin, this@FragmentDetailTrip.behavior!!.peekHeight + dip(8).toInt())
                }
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {

                val rect = Rect()
                // The visible part of the sheet is measured, because a half-expanded sheet has no
                // fixed height to read.
                requireView().findViewById<FrameLayout>(R.id.frameLayoutInfo).getLocalVisibleRect(rect)

                map?.setPadding(0, 0, 0, rect.height())

                val btn = requireView().findViewById<ImageButton>(R.id.imageButtonCenter)
                (btn.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                    setMargins(leftMargin, topMargin, rightMargin, rect.height() + dip(8).toInt())
                }
            }
        }

        // Recenters after every state change, including states that leave the padding unchanged.
        centerCameraWhenSateChanged()
    }

    private fun centerCameraWhenSateChanged() {
        // Bounds are rebuilt from the stored points of the selected trip, not taken from the last
        // drawing. A trip whose points are still downloading leaves bounds unchanged.
        val points = trips?.find { it.id == originalTripId }?.points?.sortedBy { tripPoint -> tripPoint.timestamp }
        val boundsBuilder = LatLngBounds.builder()

        // building bounds without any point would throw
        if (!points.isNullOrEmpty()) {
            points.forEach {
                val latLng = LatLng(it.latitude, it.longitude)
                boundsBuilder.include(latLng)
            }
            bounds = boundsBuilder.build()
            centerMap()
        }
    }

    /**
     * Animated fit with 40 dp padding, used by the center button and after sheet changes.
     */
    private fun centerMap() {
        bounds?.let { bounds ->
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    dip(40).toInt()
                )
            )
        }
    }

    /**
     * Builds one page per trip, each with a two-column grid of distribution cards. It also handles
     * card clicks itself.
     */
    class TripPagerAdapter(
        private val context: Context,
        var trips: List<Trip>,
        val vehicle: Vehicle?,
        val prefUtils: IPreferencesUtils,
        private val isVehicleNull: Boolean,
        private val originalTripId: String
    ) : PagerAdapter(), AdapterRecyclerTripDetail.OnDistributionClickListener{

        @SuppressLint("RestrictedApi")
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Inflated without attaching; the page is added by hand and returned as its own key
            // object, which isViewFromObject compares by identity.
            val layout = LayoutInflater.from(context).inflate(R.layout.item_pager_trip_legend, collection, false) as ViewGroup
            // A null item at this position leaves the page without a list.
            trips[position]?.let { trip ->
                initRecyclerView(generateItems(trip), layout, trip)
            }
            collection.addView(layout)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return trips.size
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged recreate every page, so refresh always
            // shows current data.
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The page title is just the zero-based index as text.
            return position.toString()
        }

        @SuppressLint("RestrictedApi")
        private fun initRecyclerView(dataItems: List<HomeItem>, view: View, trip: Trip) {
            val recyclerView: RecyclerView = view.findViewById(R.id.recyclerViewTripDistribution)
            val adapter = AdapterRecyclerTripDetail(context, dataItems, trip, this)

            val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The first and last rows span both columns. With 4 items, positions 0 and 5
                    // are full width and positions 1–4 fill two per row.
                    return if (position == 0 || position == dataItems.size + 1) {
                        // header and footer
                        2
                    } else {
                        1
                    }
                }
            })

            val separator = context.getDrawableCompat(R.drawable.separator)
            // The same separator drawable is used in both directions, and the decoration follows
            // the same span lookup as the grid.
            val decoration = GridDividerItemDecoration(separator, separator, 2, 1, layoutManager.spanSizeLookup)

            recyclerView.addItemDecoration(decoration)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
        }

        /**
         * Builds up to four cards, in the order road, weather, relief and day/night. A missing
         * distribution is replaced by an empty default, and a card is kept only when its isEmpty
         * is false.
         */
        private fun generateItems(trip: Trip): List<HomeItem> {
            val items = mutableListOf<HomeItem>()

            val roadCycleDistributionItem = trip.roadCycleDistribution ?: RoadCycleDistribution()
            getHigherDistribution(roadCycleDistributionItem, context.getString(R.string.road_distribution)).let { item ->
                if (!item.isEmpty) {
                    items.add(item)
                }
            }

            val weatherDistributionItem = trip.weatherDistribution ?: WeatherDistribution()
            getHigherDistribution(weatherDistributionItem, context.getString(R.string.weather_distribution)).let { item ->
                if (!item.isEmpty) {
                    items.add(item)
                }
            }

            val reliefDistributionItem = trip.reliefDistribution ?: ReliefDistribution()
            getHigherDistribution(reliefDistributionItem, context.getString(R.string.relief_distribution)).let { item ->
                if (!item.isEmpty) {
                    items.add(item)
                }
            }


            val dayNightDistributionItem = trip.dayNightDistribution ?: DayNightDistribution()
            getHigherDistribution(dayNightDistributionItem, context.getString(R.string.day_night_distribution)).let { item ->
                if (!item.isEmpty) {
                    items.add(item)
                }
            }

            return items
        }

        /**
         * Turns the largest-distance entry into a card. progress is that entry's rounded distance,
         * total is the vehicle's rounded overall distance, and both fall back to 0. A null
         * distribution or list, or no entry found, yields HomeItem("").
         */
        private fun getHigherDistribution(distribution: Distribution?, title: String): HomeItem {
            var item = HomeItem("")
            distribution?.distributions?.let { distData ->
                getHigherDistributionItem(distData as List<Pair<DurationDistanceSpeed, DistributionEnum>>)?.let {
                    item = HomeItem(
                        title = title,
                        ressourceID = it.second.ressourceId,
                        content = context.getString(it.second.titleId),
                        progress = it.first?.let { dts -> dts.distance.round()?.toInt() } ?: 0,
                        total = vehicle?.statistics?.let { stats -> stats.distance.round()?.toInt() } ?: 0,
                        isEmpty = distribution.isEmpty,
                        distributionEnum = it.second
                    )
                }
            }
            return item
        }

        /**
         * The first entry seeds the result, and only a strictly larger distance replaces it, so
         * ties keep the earlier one. For distances 5, 12, 12, the first 12 wins; an empty list
         * returns null.
         */
        private fun getHigherDistributionItem(distributions: List<Pair<DurationDistanceSpeed, DistributionEnum>>): Pair<DurationDistanceSpeed, DistributionEnum>? {
            var higher: Pair<DurationDistanceSpeed, DistributionEnum>? = null
            distributions.forEach { dist ->
                if (higher?.first?.distance == null) {
                    higher = dist
                }
                if (dist.first.distance > higher!!.first.distance) {
                    higher = dist
                }
            }
            return higher
        }

        /**
         * Swaps in the new list and rebuilds every page through POSITION_NONE.
         */
        fun refresh(tripList: List<Trip>) {
            this.trips = tripList
            notifyDataSetChanged()
        }

        override fun onDistributionClicked(dataItem: HomeItem, tripId: String) {
            // Clicks are ignored when isVehicleNull is true. Otherwise the card's category opens
            // ActivityTripDistribution limited to this single trip id; distributionEnum!! throws
            // on a card built without one.
            if (!isVehicleNull) {
                ActivityTripDistribution.getIntent(
                    context,
                    dataItem.distributionEnum!!.categId,
                    dataItem.title,
                    arrayListOf(tripId)
                ).let { intent ->
                    ContextCompat.startActivity(context, intent, null)
                }
            }
        }
    }
}
