/*
 * Shows one day's trips for the current vehicle: a map where each trip's route is a colored
 * polyline with start and end markers, and a bottom-sheet pager of statistics whose page 0 sums up
 * the whole day. onActivityCreated reads the day, waits for the map, then queries Realm for that
 * day's valid trips; the first result builds the pager and selects page 0, and later results only
 * refresh it. Selecting a page draws either every trip or one trip, and fetches missing points
 * from the API into Realm first. The map bounds are kept in one shared field that the center
 * button, page changes and bottom-sheet moves all reuse.
 */
package fr.velnerel.ddi.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.globalLayouts
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityTripDistribution
import fr.velnerel.ddi.adapter.AdapterRecyclerTripDetail
import fr.velnerel.ddi.behavior.AnchorBottomSheetBehavior
import fr.velnerel.ddi.ext.addOnPageSelectedListener
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.round
import fr.velnerel.ddi.ext.roundKM
import fr.velnerel.ddi.ext.show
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
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_detail_daily_trip.*
import org.kodein.di.instance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Expects a Date under "KEY_TRIPS_DATE" in its arguments, which newInstance supplies; if neither
 * the saved state nor the arguments hold one, onActivityCreated finishes the hosting activity.
 */
class FragmentDetailDailyTrip : AbstractFragmentLogged() {

    /**
     * Injected API access; every trip-detail request here is wrapped in checkLogged before it is
     * subscribed.
     */
    private val apiHelper by instance<ApiHelper>()

    /**
     * Assigned only in onActivityCreated once a date exists. selectTrip reads it, and that is safe
     * in order because the pager listener that calls selectTrip is installed later in the same
     * branch.
     */
    private lateinit var sdf: SimpleDateFormat

    /**
     * Created in onViewCreated. initTripForIndex waits for the first global layout of its view
     * before it moves the camera.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Live Realm results for the day, sorted by ascending timestamp. Pager page n shows
     * dailyTrips[n - 1], and page 0 shows all of them.
     */
    private var dailyTrips: List<Trip>? = null
    /**
     * Stays null until getMapAsync delivers the map, so every drawing call before then is a no-op
     * through the safe calls.
     */
    private var map: GoogleMap? = null
    /**
     * Set only when a single-trip page is selected. onSaveInstanceState stores it under the same
     * key as the argument, and on restore it takes priority over the argument.
     */
    private var currentTripDate: Date? = null

    private var toolbar: Toolbar? = null
    /**
     * Mutated copy of the activity toolbar's background, so the alpha changes made in
     * updateToolbarAlpha stay on this drawable instance.
     */
    private var toolbarBackground: Drawable? = null

    /**
     * The bounds of whatever is currently drawn. showTripMapPoints, initTripForIndex and
     * centerCameraWhenSateChanged write it; centerMap and the initial moveCamera read it.
     */
    private var bounds: LatLngBounds? = null
    /**
     * Realm subscription that is waiting for one trip's points to arrive; it is kept so selectTrip
     * can drop it when the page changes.
     */
    private var pointsDisposable: Disposable? = null
    /**
     * Anchor bottom sheet wrapping frameLayoutInfo. Its peekHeight and visible height set the
     * map's bottom padding in centerOnRide.
     */
    internal var behavior: AnchorBottomSheetBehavior<FrameLayout>? = null

    /**
     * Driven by the pager with a page index. Page 0 draws all trips. Page n titles the action bar
     * with the day of dailyTrips[n - 1] and draws only that trip; for example, page 2 shows
     * dailyTrips[1].
     */
    internal fun selectTrip(idTrip: Int) {
        // The points of a page left before they arrived must not be drawn over the new page.
        pointsDisposable?.let { disposables.remove(it) }
        // Clearing the field means a later call won't try to remove the same subscription again.
        pointsDisposable = null
        dailyTrips?.run {
            // initTripForIndex never reads its index argument, so the -1 passed here has no effect
            // and every trip is drawn.
            if (idTrip == 0) initTripForIndex(this, idTrip - 1)
            else {
                currentTripDate = this[idTrip - 1].dayDate
                currentTripDate?.run {
                    (activity as AppCompatActivity?)?.supportActionBar?.title = sdf.format(this).toUpperCase(Locale.ROOT)
                }
                showTripMapPoints(this[idTrip - 1], idTrip - 1)
            }
        }
    }

    /**
     * Draws one trip. If its points are already stored, it draws them at once; otherwise it shows
     * the progress view, fetches the points and draws them when Realm reports the change. The
     * color fraction is position / max(size - 1, 1). With 5 trips, position 2 gives 2/4 = 0.5, the
     * same fraction this trip gets on the all-trips page, so a trip keeps its color across pages.
     */
    private fun showTripMapPoints(trip: Trip, position: Int) {
        val colorOne = getColorCompat(requireContext(), R.color.ddi_tint)
        val colorTwo = getColorCompat(requireContext(), R.color.ddi_light_blue)
        if (trip.points.isNotEmpty()) {
            // Removes the polylines and markers of the previous page before drawing this trip.
            map?.clear()
            val boundsBuilder = LatLngBounds.builder()
            displayPoints(
                    trip.points,
                    toColor(
                            colorOne,
                            colorTwo,
                            percentage = (position.toFloat()) / ((dailyTrips?.size ?: 0) - 1).coerceAtLeast(1)
                    ),
                    boundsBuilder
            )
            bounds = boundsBuilder.build()
            centerMap()
            hideProgress()
        } else {
            // No stored points yet: the map is hidden behind the progress layout until either the
            // Realm listener below draws the points or a failure shows the empty state.
            frameLayoutMap.hide()
            textViewEmpty.hide()
            imageButtonCenter.hide()
            progressBarLayout.show()

            // Emits whenever this managed trip changes. Once the transaction below appends points,
            // the emission carries them and the trip is drawn; emissions that still have no points
            // are ignored.
            disposables.add(
                    RealmObject.asFlowable(trip).subscribe {
                        Timber.d("onChange ${it.id}")
                        if (it.points.isNotEmpty()) {
                            map?.clear()
                            val boundsBuilder = LatLngBounds.builder()
                            displayPoints(
                                    it.points,
                                    toColor(
                                            colorOne,
                                            colorTwo,
                                            percentage = (position.toFloat()) / ((dailyTrips?.size ?: 0) - 1).coerceAtLeast(1)
                                    ),
                                    boundsBuilder
                            )
                            bounds = boundsBuilder.build()
                            centerMap()
                            hideProgress()
                        }
                    }.also { pointsDisposable = it }
            )

            // The id is read here because the async transaction runs on another thread, where this
            // managed trip object can't be used; the trip is looked up again inside the
            // transaction.
            val idTrip = trip.id
            disposables.add(
                    apiHelper
                            .checkLogged(apiHelper.apiLogged.getTripDetail(prefUtils.carId!!, idTrip))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result ->
                                realm!!
                                        .executeTransactionAsync(
                                                {
                                                    result.forEach {
                                                        it.updateTimestamp()
                                                    }
                                                    // The trip must still exist for this car, or the !!
                                                    // throws inside the transaction and the error
                                                    // callback runs.
                                                    val tripToSave = Trip.findById(it, prefUtils.carId!!, idTrip)!!
                                                    // Appending to the managed list is the change that
                                                    // wakes the asFlowable subscription above.
                                                    tripToSave.points.addAll(result)
                                                },
                                                {}) {
                                            // Something went wrong
                                            Timber.e(it)
                                            showEmpty()
                                        }
                            },
                                    {
                                        // Something went wrong
                                        Timber.e(it)
                                        showEmpty()
                                    })
            )
        }
    }

    /**
     * Builds the summary page. It sets the trip count shown in the menu, fetches points for every
     * trip that has none, waits for one layout pass of the map view, and then draws all trips with
     * colors running from colorOne to colorTwo. With 3 trips the fractions are 0, 0.5 and 1.
     */
    private fun initTripForIndex(trips: List<Trip>, selectedTripIndex: Int) {
        number = getString(R.string.trip_number_trips_format, trips.size.toString())
        // Invalidating the menu makes onPrepareOptionsMenu run again and write the new count into
        // the menu item.
        activity?.invalidateOptionsMenu()

        getAllPoints(trips)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(mapFragment.view?.globalLayouts()?.take(1)?.ignoreElements()) // Ensure the map has been move to give it a valid height
                .subscribe(
                        {
                            // Runs on the main thread after all the fetches have been stored, so
                            // trip.points now includes the fetched points.
                            map?.clear()

                            val boundsBuilder = LatLngBounds.builder()
                            // Tracks whether anything was included, because building a
                            // LatLngBounds with no points throws IllegalStateException; a day with
                            // no points shows the empty state instead.
                            var hasPoints = false

                            val colorOne = getColorCompat(requireContext(), R.color.ddi_tint)
                            val colorTwo = getColorCompat(requireContext(), R.color.ddi_light_blue)
                            trips.forEachIndexed { index, trip ->
                                if (trip.points.isNotEmpty()) {
                                    hasPoints = true
                                    displayPoints(
                                            trip.points, toColor(colorOne, colorTwo, index.toFloat() / (trips.size - 1).coerceAtLeast(1)),
                                            boundsBuilder
                                    )
                                } else {
                                    Timber.d("le trip $trip n'a pas de points")
                                }
                            }

                            if (hasPoints) {
                                bounds = boundsBuilder.build()
                                // The camera jumps here, rather than animating, with 40 dp of
                                // padding. This needs the non-zero map height that the
                                // global-layout wait provides.
                                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, dip(40).toInt()))
                                hideProgress()
                            } else showEmpty()
                        },
                        {
                            // Any failed fetch or store ends the chain here, and the empty state
                            // is shown.
                            showEmpty()
                        })
                .addTo(disposables)
    }

    /**
     * Redimensionnement du bouton en fonction de la position du bottomSheet
     */
    internal fun centerOnRide(state: Int) {
        // Collapsed: the bottom padding equals the peek height. Half expanded: it equals the part
        // of the info sheet actually on screen. Other states keep the current padding. In each
        // case the center button is placed 8 dp above the sheet.
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // With the padding set, the bounds passed to newLatLngBounds fit into the area
                // above the sheet, not behind it.
                map?.setPadding(0, 0, 0, behavior!!.peekHeight)
                (imageButtonCenter.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
                    this.setMargins(this.leftMargin, this.topMargin, this.rightMargin, this@FragmentDetailDailyTrip.behavior!!.peekHeight + dip(8).toInt())
                }
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val visibleRect = Rect()
                // The local visible rect gives the on-screen height of the sheet at its
                // half-expanded position.
                frameLayoutInfo.getLocalVisibleRect(visibleRect)
                map?.setPadding(0, 0, 0, visibleRect.height())
                (imageButtonCenter.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
                    this.setMargins(this.leftMargin, this.topMargin, this.rightMargin, visibleRect.height() + dip(8).toInt())
                }
            }
        }
        // Runs for every state, so the camera fits the route again inside the new padding.
        centerCameraWhenSateChanged()
    }

    /**
     * Rebuilds the bounds from the points of the current pager page (page 0 means all trips) and
     * animates the camera to them. It does nothing when there are no points.
     */
    private fun centerCameraWhenSateChanged() {
        // On calcule le zoom selon l'état du bottomsheet
        val pointList = mutableListOf<TripPoint>()
        if (viewPagerInfo.currentItem == 0) {
            dailyTrips?.forEach {
                pointList.addAll(it.points.sortedBy { point -> point.timestamp })
            }

        } else {
            // For a page index outside dailyTrips, get throws; the ?. only covers dailyTrips being
            // null.
            dailyTrips?.get(viewPagerInfo.currentItem - 1)?.let {
                pointList.addAll(it.points.sortedBy { point -> point.timestamp })
            }
        }
        val boundsBuilder = LatLngBounds.builder()
        // Guards against an empty list, since build() throws when nothing has been included.
        if (pointList.isNotEmpty()) {
            pointList.forEach {
                boundsBuilder.include(LatLng(it.latitude, it.longitude))
            }
            bounds = boundsBuilder.build()
            centerMap()
        }
    }

    /**
     * Fetches points only for trips whose point list is empty, with one request per trip. concat
     * runs the requests one after another and stops at the first error. Each success is written to
     * Realm on the worker thread. With no trips to fetch, the Completable completes at once.
     */
    private fun getAllPoints(trips: List<Trip>): Completable {
        val tripsWithoutPoints = trips.filter { it.points.isEmpty() }
        val tripIds = tripsWithoutPoints.map { it.id }

        val completableList = tripIds.map { tripId ->
            apiHelper
                    .checkLogged(apiHelper.apiLogged.getTripDetail(prefUtils.carId!!, tripId))
                    .doOnSuccess { result ->
                        Timber.d("on récupère le trip $tripId et on a ${result.size} points pour ce trajet ")
                        // A separate Realm instance is opened on the worker thread because Realm
                        // instances are thread-confined; use closes it after the transaction.
                        Realm.getDefaultInstance().use { realmSave ->
                            realmSave.executeTransaction { realm ->
                                result.forEach {
                                    it.updateTimestamp()
                                }
                                // The trip is looked up again in the worker's Realm; the !!
                                // requires it to still exist.
                                val tripToSave = Trip.findById(realm, prefUtils.carId!!, tripId)!!
                                tripToSave.points.addAll(result)
                                // The trip is written back so its new points are stored.
                                realm.insertOrUpdate(tripToSave)
                            }
                        }
                    }.ignoreElement()
        }
        // All requests and writes happen on a new thread; initTripForIndex moves the result to the
        // main thread.
        return Completable.concat(completableList).subscribeOn(Schedulers.newThread())
    }

    private fun hideProgress() {
        // Makes the map and center button visible and hides the progress and empty views.
        frameLayoutMap.show()
        imageButtonCenter.show()
        //force scale view
        view?.requestLayout()
        view?.postInvalidate()

        progressBarLayout.hide()
        textViewEmpty.hide()
    }

    private fun showProgress() {
        // Hides the map and center button and shows the progress layout; onActivityCreated calls
        // this before the map is ready.
        frameLayoutMap.hide()
        textViewEmpty.hide()
        imageButtonCenter.hide()

        progressBarLayout.show()
    }

    private fun showEmpty() {
        // The map container is left as it is; only the empty text, the progress bar and the center
        // button change.
        textViewEmpty.show()
        progress_bar_detail_daily_trip.hide()
        imageButtonCenter.hide()
    }

    /**
     * Cette méthode a pour but de changer une couleur en une autre selon un pourcentage. Elle ne prend pas en compte le temps que mets la ligne à changer
     * de couleur sur le tracé. Si on repasse dans une couleur déjà utilisé la couleur sera identique.
     *
     * @param colorStart     Couleur #ARGB de départ
     * @param colorEnd       Couleur #ARGB de fin
     * @param percentage     La valeur se situe entre 0 et 1 dans le calcul de couleur  (float)
     * @return La couleur à AppliquerS
     */
    private fun toColor(colorStart: Int, colorEnd: Int, percentage: Float): Int {
        // Vérifie que le pourcentage soit entre 0 et 1
        val factor = percentage.coerceIn(0f, 1f)

        // si la valeur du pourcentage est 0 ou 1 le traitement va être assez simple.
        return when (factor) {
            // The exact end values return the input unchanged, so the first trip, or a lone trip,
            // gets colorStart as is.
            0f -> colorStart
            1f -> colorEnd
            else -> { // Les pourcentages sont différents de 0 et 1 il faudra donc faire de la conversion par octet sur la couleur, entre chaque couleur
                // Récupère la valeur Alpha de chacune des couleurs
                val startAlpha = colorStart shr 24 and 0xff
                // The and 0xff masks the sign bits that shr copies in when alpha is 0x80 or more,
                // so each channel stays within 0..255.
                val endAlpha = colorEnd shr 24 and 0xff
                // La valeur change de la formule de l'alpha, on utilise l'équation "y = ax + b"
                // On récupère la valeur du départ et on ajoute la différence de celle-ci selon le pourcentage.
                val a = ((endAlpha - startAlpha) * factor + startAlpha).toInt()

                // Même conversion avec la couleur Red
                val startRed = colorStart shr 16 and 0xff
                val endRed = colorEnd shr 16 and 0xff
                // Worked example: a start channel of 0, an end of 255 and a factor of 0.5 give 255
                // * 0.5 + 0 = 127.5, which toInt truncates to 127.
                val r = ((endRed - startRed) * factor + startRed).toInt()

                // Conversion de la couleur Green
                val startGreen = colorStart shr 8 and 0xff
                val endGreen = colorEnd shr 8 and 0xff
                val g = ((endGreen - startGreen) * factor + startGreen).toInt()

                // Conversion de la couleur Blue
                val startBlue = colorStart and 0xff
                val endBlue = colorEnd and 0xff
                // The same linear formula applies to the blue channel, and Color.argb then packs
                // the four channels back together.
                val b = ((endBlue - startBlue) * factor + startBlue).toInt()

                // retourne le tout en couleur
                Color.argb(a, r, g, b)
            }
        }
    }

    /**
     * Sorts the points by timestamp, draws them as one polyline, adds each point to the caller's
     * bounds builder, and places start and end markers. Callers only pass non-empty lists; first()
     * and last() would throw on an empty one.
     */
    private fun displayPoints(points: List<TripPoint>, color: Int, boundsBuilder: LatLngBounds.Builder) {
        val osorted = points.sortedBy { it.timestamp }
        val options = PolylineOptions()
        osorted.run {
            forEach {
                val latLng = LatLng(it.latitude, it.longitude)
                options.add(latLng)
                boundsBuilder.include(latLng)
            }
            val start = first()
            map?.addMarker(
                    MarkerOptions()
                            .position(LatLng(start.latitude, start.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_start_resgen))
                            .title(getString(R.string.trip_start))
            )
            val end = last()
            map?.addMarker(
                    MarkerOptions()
                            .position(LatLng(end.latitude, end.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_end_resgen))
                            .title(getString(R.string.trip_end))
            )
        }
        options.color(color)
        // 3 dp converted to pixels for the line width.
        options.width(dip(3f))
        // While map is null the polyline isn't drawn, but the bounds builder has already been
        // extended.
        map?.addPolyline(options)
    }

    /**
     * Text for the trip-count menu item. It stays as initialized until initTripForIndex fills it
     * in.
     */
    private var number: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_detail_daily_trip, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_detail_daily_trip, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The safe call leaves the menu untouched if the inflated menu has no such item.
        menu.findItem(R.id.menu_nb_trips)?.title = number
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar belongs to the activity layout, not to this fragment's view.
        toolbar = activity?.findViewById(R.id.toolbar)
        toolbarBackground = toolbar?.background?.mutate()

        // Map
        mapFragment = SupportMapFragment()
        (frameLayoutMap.layoutParams as ViewGroup.MarginLayoutParams).topMargin *= 2
        // The map fragment is placed as a child fragment inside frameLayoutMap; its map is
        // requested later, in onActivityCreated.
        childFragmentManager.beginTransaction().replace(R.id.frameLayoutMap, mapFragment).commit()

        // Création du behavior
        behavior = AnchorBottomSheetBehavior.from(frameLayoutInfo)
        // Sheet state changes adjust the map padding and recenter the map; sliding fades the
        // toolbar.
        behavior?.addBottomSheetCallback(
                object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
                        centerOnRide(newState)
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        updateToolbarAlpha(slideOffset)
                    }
                }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The saved state is tried first and the arguments second. A missing or null saved date
        // falls back to the argument.
        val tripDate = (savedInstanceState?.getSerializable("KEY_TRIPS_DATE") ?: arguments?.getSerializable("KEY_TRIPS_DATE")) as Date?
        if (tripDate == null) {
            // Without a date nothing can be queried, so the host activity is closed.
            activity?.finish()
        } else {
            sdf = SimpleDateFormat(getString(R.string.trip_header_date_format), Locale.getDefault())

            imageButtonCenter.setOnClickListener { centerMap() }

            // The progress layout stays visible until a draw succeeds or the empty state is shown.
            showProgress()

            // All querying and page setup wait until the map exists, so drawing never happens
            // without a map.
            mapFragment.getMapAsync { googleMap ->
                map = googleMap
                // Hides the map toolbar that normally appears when a marker is tapped.
                googleMap.uiSettings.isMapToolbarEnabled = false

                // Trajets du jour
                val request = realm!!.where(Trip::class.java)
                        .equalTo("vehiculeId", prefUtils.carId!!)
                        .equalTo("valid", true)

                // For this flavor, trips with zero mileage are left out of the query.
                if (FlavorHelper.isIdealTester()) {
                    request.notEqualTo("mileage", 0.0)
                }
                // Realm's between is inclusive, so the window covers [date, date + 24 h] in
                // milliseconds.
                request.between("timestamp", tripDate.time, tripDate.time + DateUtils.DAY_IN_MILLIS)
                        .sort("timestamp", Sort.ASCENDING)
                        .findAllAsync().asFlowable()
                        .filter { it.isLoaded && it.isValid }
                        .subscribe { trips ->
                            Timber.d("on a récupéré ${trips.size} trajets à afficher")
                            // The live results are kept, and selectTrip and
                            // centerCameraWhenSateChanged read them later.
                            dailyTrips = trips
                            // Applies the padding and centering for the sheet's mState now that
                            // trips exist.
                            centerOnRide(behavior!!.mState)
                            // The first delivery sets up the pager. Later deliveries, such as
                            // after points are added to a trip, only refresh the adapter.
                            if (viewPagerInfo.adapter == null && dailyTrips != null) {
                                viewPagerInfo.addOnPageSelectedListener { selectTrip(it) }
                                viewPagerInfo.adapter = TripsPagerAdapter(requireContext(), dailyTrips!!, vehicle, prefUtils, isVehicleNull())
                                // Called explicitly so page 0 is drawn; the page listener alone
                                // isn't relied on for the initial page.
                                selectTrip(0)
                                tabLayoutTrips.setupWithViewPager(viewPagerInfo)

                                // On utilise ce listener pour le mode tabbar
                                tabLayoutTrips.post {
                                    // On corrige l'affichage du tabLayout
                                    val w = tabLayoutTrips.width
                                    // The screen width in pixels, read from the default display
                                    // metrics.
                                    val deviceWidth = DisplayMetrics().run {
                                        activity?.windowManager?.defaultDisplay?.getMetrics(this)
                                        this.widthPixels
                                    }
                                    // Posted so the tab width is measured after layout. Tabs
                                    // narrower than the screen are stretched to fill it; wider
                                    // ones scroll.
                                    if (w < deviceWidth) {
                                        tabLayoutTrips.tabMode = TabLayout.MODE_FIXED
                                        tabLayoutTrips.tabGravity = TabLayout.GRAVITY_FILL
                                    } else {
                                        tabLayoutTrips.tabMode = TabLayout.MODE_SCROLLABLE
                                    }
                                }
                                tabLayoutTrips.invalidate()
                            } else {
                                (viewPagerInfo.adapter as TripsPagerAdapter?)?.refresh(dailyTrips!!)
                            }
                        }
                        .addTo(disposables)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the day of the last single-trip page viewed, which may be null if only the
        // summary page was shown.
        outState.putSerializable("KEY_TRIPS_DATE", currentTripDate)
    }

    /**
     * One page per trip plus a summary page at index 0. Each page inflates a legend layout holding
     * a two-column grid of the dominant distribution per category. Views are created in
     * instantiateItem and removed in destroyItem, and isViewFromObject matches the page view by
     * identity.
     */
    class TripsPagerAdapter(private val context: Context, var dailyTrips: List<Trip>, val vehicle: Vehicle?, val prefUtils: IPreferencesUtils, private val isVehicleNull: Boolean) :
            PagerAdapter(), AdapterRecyclerTripDetail.OnDistributionClickListener {
        val km: String = context.getString(R.string.generic_distance_unit)
        /**
         * Formats each trip's timestamp for the tab titles.
         */
        val sdf = SimpleDateFormat(context.getString(R.string.trip_date_format), Locale.getDefault())

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
        /**
         * The extra page is the all-trips summary.
         */
        override fun getCount(): Int = dailyTrips.size + 1

        override fun getPageTitle(position: Int): CharSequence = if (position == 0) {
            context.getString(R.string.generic_all).toUpperCase()
        } else {
            // Trip pages are titled with their trip's start timestamp.
            sdf.format(Date(dailyTrips[position - 1].timestamp))
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        /**
         * Page 0 builds an unmanaged Trip summing mileage, duration and waiting time over the day,
         * with distributions merged by getAddAllDistributions. Each duration and waiting time is
         * rounded, then cut down to a multiple of 60: 125.4 becomes 125, and 125 - 5 = 120.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.item_pager_trip_legend, collection, false) as ViewGroup
            val currentTrip = if (position == 0) {
                getAddAllDistributions(dailyTrips, Trip().apply {
                    mileage = dailyTrips.map { it.mileage?.roundKM() ?: 0.0 }.sum()
                    duration = dailyTrips.map { it.duration }
                            .map { it.roundToInt().run { (this - this % 60).toDouble() } }.sum()
                    waitingTime = dailyTrips.map { it.waitingTime }
                            .map { it.roundToInt().run { (this - this % 60).toDouble() } }.sum()
                })
            } else dailyTrips[position - 1]
            currentTrip?.run {
                initRecyclerView(generateItems(this), layout, this)
            }
            // The inflated layout is both added to the pager and returned as the page key used by
            // isViewFromObject.
            collection.addView(layout)
            return layout
        }

        /**
         * Swaps in the new list and notifies the pager. getItemPosition keeps PagerAdapter's
         * default, so pages already built keep their views, while the count and titles change.
         */
        fun refresh(tripList: List<Trip>) {
            dailyTrips = tripList
            this.notifyDataSetChanged()
        }

        /**
         * Starts from fresh distributions and, for each of the four categories, adds up each
         * trip's distance and duration per enum value. isDefault becomes false as soon as any
         * entry of that category is seen. Enum values that don't belong to a category fall into
         * else and are ignored. The per-enum slots of the new objects must be non-null, or the !!
         * throws. For example, two trips with 3 and 5 urban distance give URBAN.distance = 8.
         */
        private fun getAddAllDistributions(trips: List<Trip>, tripTotal: Trip): Trip {
            // Set default
            tripTotal.roadCycleDistribution = RoadCycleDistribution()
            tripTotal.dayNightDistribution = DayNightDistribution()
            tripTotal.weatherDistribution = WeatherDistribution()
            tripTotal.reliefDistribution = ReliefDistribution()

            with(trips) {
                // Road
                forEach {
                    // Entries are destructured as (stats, enum); a null stats entry adds 0.
                    it.roadCycleDistribution?.distributions?.forEach { (distance, enum) ->
                        tripTotal.roadCycleDistribution?.let { road ->

                            road.isDefault = false
                            when (enum) {
                                DistributionEnum.ROAD_URBAN -> {
                                    road.URBAN!!.distance += (distance?.distance ?: 0.0)
                                    road.URBAN!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (road.URBAN!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        road.URBAN!!.averageSpeed /= 2f
                                    road.URBAN!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.ROAD_EXTRA_URBAN -> {
                                    road.EXTRA_URBAN!!.distance += (distance?.distance ?: 0.0)
                                    road.EXTRA_URBAN!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (road.EXTRA_URBAN!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        road.EXTRA_URBAN!!.averageSpeed /= 2f
                                    road.EXTRA_URBAN!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.ROAD_MOTORWAY -> {
                                    road.MOTORWAY!!.distance += (distance?.distance ?: 0.0)
                                    road.MOTORWAY!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (road.MOTORWAY!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        road.MOTORWAY!!.averageSpeed /= 2f
                                    road.MOTORWAY!!.duration += (distance?.duration ?: 0.0)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }

                // DayNight
                forEach {
                    // The same accumulation for the dawn, day, dusk and night slots.
                    it.dayNightDistribution?.distributions?.forEach { (distance, enum) ->
                        tripTotal.dayNightDistribution?.let { dayNight ->
                            dayNight.isDefault = false
                            when (enum) {
                                DistributionEnum.DAY_DAWN -> {
                                    dayNight.DAWN!!.distance += (distance?.distance ?: 0.0)
                                    dayNight.DAWN!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (dayNight.DAWN!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        dayNight.DAWN!!.averageSpeed /= 2f
                                    dayNight.DAWN!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.DAY_DAY -> {
                                    dayNight.DAY!!.distance += (distance?.distance ?: 0.0)
                                    dayNight.DAY!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (dayNight.DAY!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        dayNight.DAY!!.averageSpeed /= 2f
                                    dayNight.DAY!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.DAY_DUSK -> {
                                    dayNight.DUSK!!.distance += (distance?.distance ?: 0.0)
                                    dayNight.DUSK!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (dayNight.DUSK!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        dayNight.DUSK!!.averageSpeed /= 2f
                                    dayNight.DUSK!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.DAY_NIGHT -> {
                                    dayNight.NIGHT!!.distance += (distance?.distance ?: 0.0)
                                    dayNight.NIGHT!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (dayNight.NIGHT!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        dayNight.NIGHT!!.averageSpeed /= 2f
                                    dayNight.NIGHT!!.duration += (distance?.duration ?: 0.0)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }

                // Weather
                forEach {
                    // The same accumulation for the weather slots.
                    it.weatherDistribution?.distributions?.forEach { (distance, enum) ->
                        tripTotal.weatherDistribution?.let { weather ->
                            weather.isDefault = false
                            when (enum) {
                                DistributionEnum.WEATHER_DRIZZLE -> {
                                    weather.DRIZZLE!!.distance += (distance?.distance ?: 0.0)
                                    weather.DRIZZLE!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (weather.DRIZZLE!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        weather.DRIZZLE!!.averageSpeed /= 2f
                                    weather.DRIZZLE!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.WEATHER_DRY -> {
                                    weather.DRY!!.distance += (distance?.distance ?: 0.0)
                                    weather.DRY!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (weather.DRY!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        weather.DRY!!.averageSpeed /= 2f
                                    weather.DRY!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.WEATHER_MIST -> {
                                    weather.MIST!!.distance += (distance?.distance ?: 0.0)
                                    weather.MIST!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (weather.MIST!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        weather.MIST!!.averageSpeed /= 2f
                                    weather.MIST!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.WEATHER_RAIN -> {
                                    weather.RAIN!!.distance += (distance?.distance ?: 0.0)
                                    weather.RAIN!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (weather.RAIN!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        weather.RAIN!!.averageSpeed /= 2f
                                    weather.RAIN!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.WEATHER_SNOW -> {
                                    weather.SNOW!!.distance += (distance?.distance ?: 0.0)
                                    weather.SNOW!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (weather.SNOW!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        weather.SNOW!!.averageSpeed /= 2f
                                    weather.SNOW!!.duration += (distance?.duration ?: 0.0)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }

                // Relief
                forEach {
                    // The same accumulation for the relief slots; RELIEF_MOUNTAIN maps to the
                    // MOUNTAINOUS slot.
                    it.reliefDistribution?.distributions?.forEach { (distance, enum) ->
                        tripTotal.reliefDistribution?.let { relief ->
                            relief.isDefault = false
                            when (enum) {
                                DistributionEnum.RELIEF_HILLY -> {
                                    relief.HILLY!!.distance += (distance?.distance ?: 0.0)
                                    relief.HILLY!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (relief.HILLY!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        relief.HILLY!!.averageSpeed /= 2f
                                    relief.HILLY!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.RELIEF_MOUNTAIN -> {
                                    relief.MOUNTAINOUS!!.distance += (distance?.distance ?: 0.0)
                                    relief.MOUNTAINOUS!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (relief.MOUNTAINOUS!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        relief.MOUNTAINOUS!!.averageSpeed /= 2f
                                    relief.MOUNTAINOUS!!.duration += (distance?.duration ?: 0.0)
                                }
                                DistributionEnum.RELIEF_PLAIN -> {
                                    relief.PLAIN!!.distance += (distance?.distance ?: 0.0)
                                    relief.PLAIN!!.averageSpeed += (distance?.averageSpeed ?: 0f)
                                    if (relief.PLAIN!!.averageSpeed != (distance?.averageSpeed ?: 0f))
                                        relief.PLAIN!!.averageSpeed /= 2f
                                    relief.PLAIN!!.duration += (distance?.duration ?: 0.0)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            // The same instance passed in is returned, now filled in.
            return tripTotal
        }

        /**
         * Binds the items to a two-column grid. With an odd count the last item spans both
         * columns: with 3 items, positions 0 and 1 take one column each and position 2 takes two.
         */
        private fun initRecyclerView(dataItems: List<HomeItem>, view: View, trip: Trip) {
            val recyclerDetailTrip = AdapterRecyclerTripDetail(context, dataItems, trip, this)

            val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Le dernier élément occupe toute la largeur lorsque leur nombre est impair
                override fun getSpanSize(position: Int): Int =
                        if (dataItems.size % 2 != 0 && position == dataItems.size - 1) 2 else 1
            }

            val divider = getDrawableCompat(context, R.drawable.separator)
            // The divider decoration uses the same span lookup, so it knows which cell spans the
            // full width.
            val itemDecoration = GridDividerItemDecoration(divider, divider, 2, 1, layoutManager.spanSizeLookup)

            view.findViewById<RecyclerView>(R.id.recyclerViewTripDistribution).apply {
                addItemDecoration(itemDecoration)
                this.layoutManager = layoutManager
                adapter = recyclerDetailTrip
            }
        }

        /**
         * Produces at most four items in a fixed order: road, weather, relief, day/night. A
         * missing distribution is replaced by a new empty one, and items whose isEmpty is true are
         * left out.
         */
        private fun generateItems(trip: Trip): List<HomeItem> {
            val items = arrayListOf<HomeItem>()

            getHigherDistribution(
                    trip.roadCycleDistribution ?: RoadCycleDistribution(),
                    context.getString(R.string.road_distribution)
            ).let {
                if (it.isEmpty.not()) {
                    items.add(it)
                }
            }

            getHigherDistribution(
                    trip.weatherDistribution ?: WeatherDistribution(),
                    context.getString(R.string.weather_distribution)
            ).let {
                if (it.isEmpty.not()) {
                    items.add(it)
                }
            }

            getHigherDistribution(
                    trip.reliefDistribution ?: ReliefDistribution(),
                    context.getString(R.string.relief_distribution)
            ).let {
                if (it.isEmpty.not()) {
                    items.add(it)
                }
            }

            getHigherDistribution(
                    trip.dayNightDistribution ?: DayNightDistribution(),
                    context.getString(R.string.day_night_distribution)
            ).let {
                if (it.isEmpty.not()) {
                    items.add(it)
                }
            }

            return items
        }

        /**
         * Picks the entry with the largest distance and turns it into a HomeItem with its icon,
         * title, rounded distance and the vehicle's rounded total distance. When there are no
         * entries, it returns the placeholder item built with only a title argument.
         */
        private fun getHigherDistribution(distribution: Distribution, title: String): HomeItem {
            val distributions = distribution?.distributions
            var item = HomeItem("")
            distributions?.let {
                getHigherDistributionItem(distributions)?.let {
                    val res = it.second.ressourceId
                    val titleEnum = context.getString(it.second.titleId)
                    // The top entry's distance, rounded to an Int, or 0 when its stats are null.
                    val subTitle = it.first?.let { it.distance.round()?.toInt() } ?: 0
                    // The vehicle's total statistics distance, or 0 when the vehicle or its
                    // statistics are missing.
                    val statistiqueDistance = vehicle?.statistics?.let { it.distance.round()?.toInt() } ?: 0
                    // isDefault is read from the source distribution's isEmpty flag.
                    val isDefault = distribution.isEmpty
                    item = HomeItem(title, res, titleEnum, subTitle, statistiqueDistance, it.second, isDefault)
                }
            }

            return item
        }

        /**
         * The first entry seeds the maximum, and a strictly greater distance replaces it, so ties
         * keep the earlier entry: distances 2, 7, 7 select the first 7. An empty list returns
         * null. Every pair must carry non-null stats, or the !! throws.
         */
        private fun getHigherDistributionItem(distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>): Pair<DurationDistanceSpeed?, DistributionEnum>? {
            var higher: Pair<DurationDistanceSpeed?, DistributionEnum>? = null
            distributions.forEach { distanceDistributionPair ->
                higher?.first?.distance ?: let { higher = distanceDistributionPair }
                if (distanceDistributionPair.first!!.distance > higher!!.first!!.distance) {
                    higher = distanceDistributionPair
                }
            }
            return higher
        }

        override fun onDistributionClicked(dataItem: HomeItem, tripId: String) {
            // Does nothing when the adapter was built with isVehicleNull set.
            if (!isVehicleNull) {
                val categId = dataItem.distributionEnum!!.categId
                val title = dataItem.title
                val dailyTrip = arrayListOf<String>()

                // When tripId names a trip, only that trip's id is passed, and it must match one
                // of dailyTrips or first throws. Otherwise every trip id of the day is passed.
                if (tripId != "") {
                    dailyTrip.add(dailyTrips.first { it.id == tripId }.id)
                } else {
                    dailyTrip.addAll(dailyTrips.map { it.id })
                }
                // Opens the distribution screen for the clicked category, with its title and the
                // chosen trip ids.
                ContextCompat.startActivity(context, ActivityTripDistribution.getIntent(context, categId, title, dailyTrip), null)
            }
        }
    }

    /**
     * The toolbar stays opaque below a slide offset of 0.8 and fades linearly to transparent at
     * 1.0, where it is also hidden. For example, 0.9 gives offset (0.9 - 0.8) * 5 ≈ 0.5 and alpha
     * ≈ 255 - 127 = 128.
     */
    private fun updateToolbarAlpha(slideOffset: Float) {
        val offset = (slideOffset - 0.8f) * (1 / (1 - 0.80f))

        if (slideOffset == 1F) {
            // At the fully expanded offset the toolbar is removed from layout; any other offset
            // shows it again.
            toolbar?.gone()
        } else {
            toolbar?.show()
        }

        var alpha = 255
        if (slideOffset >= 0.8)
            alpha = 255 - (offset * 255).toInt()

        toolbarBackground?.let {
            it.alpha = alpha
            // The mutated drawable is assigned back so the toolbar draws with the new alpha.
            toolbar?.background = toolbarBackground

            // On récupère la couleur de base de la ToolBar pour l'affichage de l'alpha
            val color = getToolbarTitleTextColor(toolbar)
            // The title is faded with the same alpha, keeping its RGB; if the color lookup
            // returned 0, the RGB is black.
            toolbar?.setTitleTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))
        }
    }

    /**
     * Reads the toolbar's private mTitleTextView field by reflection to get the current title
     * color. It returns 0 when the toolbar or title view is null, or when the lookup throws, for
     * example if the field isn't declared on the toolbar's exact class.
     */
    private fun getToolbarTitleTextColor(toolbar: Toolbar?): Int {
        try {
            toolbar?.let {
                val f = it::class.java.getDeclaredField("mTitleTextView")
                f.isAccessible = true
                val toolbarTextView = f.get(it) as TextView?
                return toolbarTextView?.currentTextColor ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    private fun centerMap() {
        // Animates to the stored bounds with 40 dp of padding, inside the bottom padding set by
        // centerOnRide.
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dip(40).toInt()))
    }

    companion object {
        /**
         * Wraps the timestamp in a Date under "KEY_TRIPS_DATE", the key onActivityCreated and
         * onSaveInstanceState use.
         */
        fun newInstance(timestamp: Long): FragmentDetailDailyTrip {
            val fragment = FragmentDetailDailyTrip()
            val bundle = Bundle().apply {
                putSerializable("KEY_TRIPS_DATE", Date(timestamp))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
