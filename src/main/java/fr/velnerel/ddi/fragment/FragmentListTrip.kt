/*
 * Shows the current vehicle's trips from a Realm query as a list of day headers and trip rows,
 * optionally merged with trip files read through a DwilenWrapper, with pull-to-refresh and paging.
 * refreshList asks the view model to refresh over the network. subscribeToTripsChange combines the
 * query results with Events.tripsUpdated, and getDatas turns each combination into adapter rows
 * before adapter.refreshData shows them. Once rows exist, a NoPaginate paginator feeds
 * eventLoadMore, which calls viewModel.paginateTrip(batch); batch is recomputed from every query
 * result. currentFileBeingRefreshedId links a tap on a processing trip, the refresh it starts, the
 * flagged row and the status dialog shown when that refresh finishes.
 */
package fr.velnerel.ddi.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityChangeCar
import fr.velnerel.ddi.activity.ActivityDetailDailyTrip
import fr.velnerel.ddi.activity.ActivityDetailTrip
import fr.velnerel.ddi.adapter.AdapterTrip
import fr.velnerel.ddi.dialog.DialogTripInvalid
import fr.velnerel.ddi.dialog.DialogTripStatusInfo
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.clearToDay
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.ext.roundKM
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.NetworkUtils
import fr.velnerel.ddi.utils.PrettyTimeHolder
import fr.velnerel.ddi.utils.logCell
import fr.velnerel.ddi.viewmodel.ViewModelListTrip

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Sort

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.fragment_list_trip.*

import ru.alexbykov.nopaginate.item.ErrorItem
import ru.alexbykov.nopaginate.paginate.NoPaginate

import timber.log.Timber

class FragmentListTrip : AbstractFragmentLogged() {

    /**
     * Stays empty when no vehicle is set; trip rows are then dropped in sortByDayAddToList unless
     * they pass the streaming MAC check.
     */
    private var vehicleId = ""
    /**
     * True when the last page returned fewer than 20 trips; hideEmptyView reapplies it to the
     * paginator.
     */
    private var isNoMore = false
    /**
     * Emits on each load-more request from the paginator; startSubscription debounces it into page
     * requests.
     */
    private var eventLoadMore = PublishSubject.create<Boolean>()
    private var wrapper: DwilenWrapper? = null
    /**
     * Page index passed to paginateTrip: loaded trip count divided by 20 with integer division, so
     * 45 trips give 2.
     */
    private var batch = 0
    private lateinit var viewModel: ViewModelListTrip
    private var adapter: AdapterTrip? = null
    /**
     * Id of the PROCESSING trip the user tapped; a later tap does not replace it until
     * stopRefreshinglist clears it.
     */
    private var currentFileBeingRefreshedId: String? = null
    /**
     * One value shared by all trips, so the adapter is told only when the integer progress differs
     * from the last one forwarded.
     */
    private var currentFileBeingDownloadedProgress: Int? = null
    private var paginate: NoPaginate? = null

    /**
     * Custom error row handed to the paginator when it is built.
     */
    private val ERROR_PAGINATION: ErrorItem = ErrorPaginationItem()

    companion object {
        // Returned instead of a page result when paginateTrip fails; being negative, it makes the
        // subscriber show the pagination error row.
        const val INVALID_PERCENT_VALUE = -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_trip, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Sets up the list, adapter, view model and event subscriptions; those subscriptions go into
     * disposables, not the onStart set.
     */
    private fun init() {
        refreshVehicle()

        // Divider follows the layout manager's orientation and uses a transparent drawable.
        recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            val dividerItemDecoration = DividerItemDecoration(requireContext(), orientation)
            dividerItemDecoration.setDrawable(
                requireContext().getDrawableCompat(R.drawable.divider_transparent)
            )
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // May be null; every Dwilen step below checks the wrapper first and is skipped then.
        wrapper = MetaWrapperImpl.getWrapperForVehicle(vehicle)

        vehicle?.let {
            vehicleId = it.id
        }

        // Starts with no rows; subscribeToTripsChange supplies them.
        setAdapter(datas = ArrayList())

        viewModel = ViewModelProviders.of(this@FragmentListTrip)
            .get(ViewModelListTrip::class.java)

        // Needs viewModel, so it must follow the assignment above.
        refreshList()
        // With no stored car id, paging is marked finished.
        if (prefUtils.carId.isNullOrBlank()) {
            paginate?.setNoMoreItems(true)
        }

        swipeRefreshLayout.setColorSchemeColors(
            *intArrayOf(
                requireContext().getColorCompat(R.color.ddi_blue)
            )
        )
        swipeRefreshLayout.setOnRefreshListener {
            Timber.i("Pull-to-refreshed in progress")
            refreshList()
        }

        // Repaints row 0, which holds the Dwilen status row whenever getDatas adds one.
        if (DwilenHelper.isAnyDwilenEnabled(requireContext()) && DwilenHelper.hasAtLeastOneDwilenPaired()) {
            disposables += Events.bluetoothEvents
                .subscribe { recyclerView.adapter?.notifyItemChanged(0) }
        }

        Events.eventDownloadProgress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (tripId, progress) ->
                progress.toInt().let {
                    // Progress is truncated to Int, so 41.2 and 41.9 both give 41 and only the
                    // first reaches the adapter.
                    if (currentFileBeingDownloadedProgress != it) {
                        currentFileBeingDownloadedProgress = it
                        adapter?.downloadProgressForFile(tripId, it)
                    }
                }

            }, { Timber.e(it) })
            .addTo(disposables)

        // Streaming progress, cancel and done events go to the adapter on the main thread, matched
        // by trip id.
        Events.eventStreamingTrip
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (tripId, progress, total) ->
                adapter?.streamingProgressForFile(tripId, progress.toLong(), total.toLong())
            }, { Timber.e(it) })
            .addTo(disposables)

        Events.eventStreamingTripCancel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({tripId ->
                adapter?.cancelStream(tripId)
            }, { Timber.e(it) })
            .addTo(disposables)

        Events.eventStreamingTripDone
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (tripId, time) ->
                adapter?.stopStream(tripId, time.toLong())
            }, { Timber.e(it) })
            .addTo(disposables)

    }

    @SuppressLint("CheckResult")
    private fun refreshList() {
        // Work runs on a new thread and results arrive on the main thread; offline, nothing is
        // requested.
        if (NetworkUtils.isConnected(requireContext())) {
            viewModel.refreshData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doFinally {
                    // Runs after success or error, so the spinner always stops and a tapped
                    // processing trip is always rechecked.
                    swipeRefreshLayout.isRefreshing = false
                    verifyCurrentFileRefreshing()
                }
                .subscribe(
                    {
                        // A successful refresh re-enables paging unless no car id is stored.
                        if (prefUtils.carId.isNullOrBlank()) {
                            paginate?.setNoMoreItems(true)
                        } else {
                            isNoMore = false
                            paginate?.setNoMoreItems(false)
                        }
                    },
                    {
                        // Only timeouts and unknown hosts show a toast; other errors end silently.
                        if (it is SocketTimeoutException || it is UnknownHostException) {
                            Toast.makeText(context, R.string.generic_network_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
                .addTo(disposables)

            // Each paired type is also asked to upload its trips, alongside the view model
            // refresh.
            DwilenHelper.getPairedType().forEach { type ->
                type.wrapper.forceUploadTrips(requireContext())
            }
        } else {
            // Offline, the tapped trip is cleared without the status dialog that
            // verifyCurrentFileRefreshing would show.
            Toast.makeText(context, R.string.generic_network_error, Toast.LENGTH_SHORT).show()
            swipeRefreshLayout.isRefreshing = false
            stopRefreshinglist()
        }
    }

    /**
     * After a refresh, shows the status dialog if the tapped trip is still PROCESSING in the
     * adapter's rows; the id is captured before stopRefreshinglist clears it.
     */
    private fun verifyCurrentFileRefreshing() {
        currentFileBeingRefreshedId?.let { idFile ->
            stopRefreshinglist()
            val result = adapter?.datas?.firstOrNull { it.data?.id == idFile }
            result?.data?.let { trip ->
                if (trip.state == Trip.STATE.PROCESSING) {
                    // Uses the vehicle's flag, or a Realm query when no vehicle is set.
                    val hasDwilen3AtLeast = vehicle?.isDwilen3() ?: VehicleInfo.queryAllDisabledWithDwilen3(realm!!)
                    val dialog = DialogTripStatusInfo.newInstance(
                        trip.state!!.ordinal,
                        hasDwilen3AtLeast
                    )
                    // A failure to show the dialog is logged instead of propagating.
                    try {
                        dialog.show(childFragmentManager, "child")
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    /**
     * Tells the adapter to stop the refresh state of the tapped trip, then forgets the id.
     */
    private fun stopRefreshinglist() {
        adapter?.stopRefresh(currentFileBeingRefreshedId)
        currentFileBeingRefreshedId = null
    }

    /**
     * Detaches the paginator from the RecyclerView.
     */
    override fun onDestroy() {
        super.onDestroy()
        paginate?.unbind()
    }

    /**
     * Both streams here are disposed with the onStart set, unlike those created in init.
     */
    override fun startSubscription(onStartDisposables: CompositeDisposable) {
        super.startSubscription(onStartDisposables)
        subscribeToTripsChange(onStartDisposables)

        // A 300 ms debounce turns a burst of load-more calls into one page request.
        eventLoadMore.debounce(300, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                // Errors become INVALID_PERCENT_VALUE so one failed page does not end the
                // load-more stream.
                viewModel.paginateTrip(batch).onErrorReturn { error ->
                    Timber.e(error, "error on refresh pagination")
                    INVALID_PERCENT_VALUE
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                swipeRefreshLayout.isRefreshing = false
            }
            .subscribe(
                {
                    // A page result below 20 ends paging; for example 12 sets no more items, while
                    // 20 keeps the paginator active.
                    if (it >= 0) {
                        isNoMore = it < 20
                        paginate?.setNoMoreItems(isNoMore)
                    } else {
                        paginate?.showError(true)
                    }
                },
                {
                }
            )
            .addTo(onStartDisposables)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToTripsChange(onStartDisposables: CompositeDisposable) {
        // Emits only after both sources have emitted once, then on every query change or
        // tripsUpdated event; the event's Int is ignored.
        Flowable.combineLatest(
            // 1. getting trip
            realm!!.where(Trip::class.java)
                .equalTo("vehiculeId", prefUtils.carId ?: "")
                .sort("timestamp", Sort.DESCENDING)
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded && it.isValid }
                .map { realm!!.copyFromRealm(it) }
                .observeOn(Schedulers.io())
                .map {
                    // Side effect on the io thread: 45 trips give batch 2.
                    batch = it.size / 20
                    return@map it
                },
            // 2. getting event
            Events.tripsUpdated.toFlowable(BackpressureStrategy.LATEST),
            BiFunction { t1: List<Trip>, _: Int -> getDatas(t1.toMutableList()) }
        )

            // it's about 1. & 2.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Reflags the tapped trip's row, because every emission builds new rows.
                    val idxRefreshed = it.indexOfFirst { trip -> trip.data?.id == currentFileBeingRefreshedId }
                    if (idxRefreshed >= 0) {
                        it[idxRefreshed].isRefreshing = true
                    }
                    adapter?.refreshData(it)
                    // The paginator is built only once, the first time rows exist, and not when
                    // the flavor check returns true.
                    if (it.isEmpty()) showEmptyView() else {
                        hideEmptyView()
                        if (paginate == null) {
                            if (!FlavorHelper.isMatmut()) {
                                paginate = NoPaginate.with(recyclerView)
                                    .setCustomErrorItem(ERROR_PAGINATION)
                                    .setOnLoadMoreListener {
                                        Timber.d("Should load more trip")
                                        eventLoadMore.onNext(true)
                                    }.build()
                            }
                        }
                    }
                    // Divider offsets are recomputed after the rows change.
                    recyclerView.invalidateItemDecorations()
                },
                {
                    Timber.e(it)
                }
            )
            .addTo(onStartDisposables)

    }

    /**
     * Stops the paginator's loading row and ends paging.
     */
    private fun showEmptyView() {
        emptyView.show()
        paginate?.showLoading(false)
        paginate?.setNoMoreItems(true)
    }

    /**
     * Restores the paging state from the last page result.
     */
    private fun hideEmptyView() {
        emptyView?.hide()
        paginate?.setNoMoreItems(isNoMore)
    }

    /**
     * Builds a new adapter over the given rows; item clicks are routed by trip.state.
     */
    private fun setAdapter(datas: MutableList<AdapterTrip.Data>) {
        val hasDwilen3AtLeast = vehicle?.isDwilen3()
                ?: VehicleInfo.queryAllDisabledWithDwilen3(realm!!)
        adapter = AdapterTrip(
            context = requireContext(),
            datas = datas,
            onItemClick = { trip ->
                if (trip.state == null) {
                    // A trip with no state opens its detail only if it has a mileage and is valid;
                    // otherwise the invalid trip dialog is shown.
                    if (trip.mileage != null && trip.valid) {
                        logCell(requireContext(), requireContext().getString(R.string.tag_trip_detail_item_id))
                        startActivity(ActivityDetailTrip.getIntentForTrip(requireContext(), trip.id))
                    } else {
                        DialogTripInvalid().show(childFragmentManager, "invalidTrip")
                    }
                } else if (trip.state == Trip.STATE.PROCESSING) {
                    // Only the first processing trip tapped is tracked; every tap still starts a
                    // refresh.
                    if (currentFileBeingRefreshedId == null) {
                        currentFileBeingRefreshedId = trip.id
                    }
                    refreshList()
                } else {
                    // Any other state shows the status dialog keyed by the state's ordinal.
                    val dialog = DialogTripStatusInfo.newInstance(
                        trip.state!!.ordinal,
                        hasDwilen3AtLeast
                    )
                    try {
                        dialog.show(childFragmentManager, "child")
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            },
            onHeaderClick = {
                it?.let { startActivity(ActivityDetailDailyTrip.getIntentForTrips(requireContext(), it)) }
            },
            onDwilenViewMoreClick = {
                wrapper?.getSettingsIntent(requireContext())?.let { startActivity(it) }
            },
            onCarChangeClick = {
                startActivityForResult(
                    Intent(
                        requireContext(),
                        ActivityChangeCar::class.java
                    ),
                    FragmentSettings.REQUEST_CHANGE_CAR
                )
            },
            isDwilen3 = hasDwilen3AtLeast
        )
        // Replaces any earlier adapter, which is why onActivityResult can call this again.
        recyclerView.adapter = adapter
    }

    /**
     * Adds device trip files newer than the newest stored trip plus two minutes; with the newest
     * at T, files after T + 120000 ms are asked for, or from 0 when the list is empty.
     */
    private fun addDwilenData(datas: MutableList<Trip>) {
        val format = SimpleDateFormat(getString(R.string.trip_date_format), Locale.getDefault())
        val minTimestamp = datas.firstOrNull()?.let { it.timestamp + TimeUnit.MINUTES.toMillis(2) } ?: 0L
        wrapper?.let { wrapper ->
            if (wrapper.hasPairedDwilen()) {
                // The first element is the newest because the Realm query sorts by timestamp
                // descending and getDatas sorts only after this call.
                val tripsDwilen = wrapper.getTripsFiles(minTimestamp, format, datas.map { it.id })

                // device trips already present in the list
                val listTripsToAddToList = tripsDwilen
                    .filter { tripDD ->
                        datas.any { tripDW ->
                            tripDD.id.substring(tripDD.id.lastIndexOf("_") + 1).let { fileName ->
                                tripDW.id.contains(fileName) && (tripDW.dayDate.time == tripDD.dayDate.time)
                            }
                        }
                    }
                // Removes device trips whose id part after the last underscore (file "123" from
                // "abc_123") appears in a stored trip id on the same dayDate; the rest are
                // appended.
                val list = tripsDwilen
                    .minus(listTripsToAddToList)

                datas.addAll(list)
            }
        }
    }

    /**
     * Appends one header row and then the trip rows for each day, newest day first.
     */
    private fun sortByDayAddToList(datas: List<Trip>, list: MutableList<AdapterTrip.Data>) {
        datas.forEach {
            Timber.d(it.toString())
        }
        val dayDate = SimpleDateFormat(getString(R.string.trip_header_date_format), Locale.getDefault())

        val today = Calendar.getInstance().apply {
            clearToDay()
        }
        val todayDate = today.time
        // Calendar.getTime returns a new Date, so todayDate keeps today's midnight while the
        // calendar moves back a day.
        val yesterdayDate = today.apply { add(Calendar.DATE, -1) }.time

        // trips whose begin field matches their day date in this format are kept even with a duplicated begin
        val oldDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        // today and yesterday are only looked for until the first day that is not today
        var pastToday = false
        // Keeps the first trip for each begin value, re-adds trips whose begin is their dayDate in
        // the GMT format, then drops duplicate ids.
        datas.distinctBy { it.begin }.toMutableList()
            .apply { addAll(datas.filter { oldDateFormat.format(it.dayDate) == it.begin }) }
            .distinctBy { it.id }
            .groupBy { it.dayDate }
            .entries
            .sortedByDescending { it.key }
            .forEach { entry ->
                val dateGroup = entry.key
                // With groups for today, yesterday and five days ago, the labels are Today,
                // Yesterday and a date; if the first group is not today, only it is checked
                // against yesterday.
                var isToday = false
                var isYesterday = false
                if (!pastToday) {
                    isToday = dateGroup == todayDate
                    if (!isToday) {
                        isYesterday = dateGroup == yesterdayDate
                        pastToday = true
                    }
                }

                // All trips in a group share a dayDate, so distinctBy leaves at most one trip for
                // the header's tripsId and dayDate.
                entry.value
                    .filter { it.state == null || (it.state == Trip.STATE.STREAMING && it.vehiculeId == vehicleId) }
                    .filter { it.id.isNotEmpty() }
                    .distinctBy { it.dayDate }
                    .let { onGoingTrips ->
                        val tripsGroup = entry.value
                            .filter { it.id.isNotEmpty() }
                        // Trips of any state with a non-empty id count towards the header totals.
                        val title = when {
                            isToday -> getString(R.string.trip_today)
                            isYesterday -> getString(R.string.trip_yesterday)
                            else -> dayDate.format(dateGroup)
                        }
                        var totalMileage = 0.0
                        tripsGroup.forEach {
                            // Each mileage is rounded by roundKM before summing; a missing mileage
                            // adds 0.
                            totalMileage += it.mileage?.roundKM() ?: 0.0
                        }
                        // durations are counted in whole minutes
                        var totalDurationInSeconds = 0L
                        tripsGroup.forEach {
                            // Each duration is rounded, then truncated to whole minutes: 125.6
                            // gives 126, then 120.
                            val duration = it.duration.roundToInt()
                            totalDurationInSeconds += duration - duration % 60
                        }
                        val header = AdapterTrip.Header(
                            date = title,
                            nbTrips = tripsGroup.size,
                            nbKm = totalMileage,
                            nbTime = totalDurationInSeconds,
                            tripsId = onGoingTrips.map { it.id }.joinToString(","),
                            dayDate = onGoingTrips.firstOrNull()?.dayDate
                        )
                        // The header row always comes before its day's trip rows.
                        list.add(AdapterTrip.Data(header = header))
                        tripsGroup
                            .sortedWith(TripComparator())
                    }
                    .filter { trip ->
                        when {
                            // A streaming trip whose id contains the wrapper's MAC address is
                            // kept; any other trip is kept only when vehicleId is set.
                            trip.state == Trip.STATE.STREAMING && trip.id.contains(wrapper?.getMacAddress().orEmpty()) -> true
                            vehicleId.isNotEmpty() -> true
                            else -> false
                        }

                    }
                    .forEach {
                        list.add(AdapterTrip.Data(data = it))
                    }
            }
    }

    /**
     * Runs for any request and result code; it repeats init's vehicle setup so the rows follow the
     * newly chosen vehicle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rebuilds the adapter and list for the vehicle picked in ActivityChangeCar.
        refreshVehicle() // to get the new vehicle
        wrapper = MetaWrapperImpl.getWrapperForVehicle(vehicle)
        vehicle?.let {
            vehicleId = it.id
        }
        setAdapter(datas = ArrayList())
        refreshList()
        if (prefUtils.carId.isNullOrBlank()) {
            paginate?.setNoMoreItems(true)
        }
        // Redraws the new adapter at once, before the next query emission fills it.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Row order: an optional Dwilen status row, the vehicle row, then each day's header and trips.
     */
    private fun getDatas(datas: MutableList<Trip>): MutableList<AdapterTrip.Data> {
        // Add the trips stored on the Dwilen when it is enabled
        if (DwilenHelper.isAnyDwilenEnabled(requireContext())) {
            addDwilenData(datas)
        }

        // Sorting after the merge places device trips among stored trips by day.
        datas.sortByDescending { it.dayDate }

        val list = mutableListOf<AdapterTrip.Data>()

        wrapper?.let { wrapper ->
            // Show the Dwilen item when a Dwilen is enabled and paired
            if (DwilenHelper.isAnyDwilenEnabled(requireContext()) && wrapper.hasPairedDwilen()) {
                // Blocks the calling thread until the last-connection source emits; Some gives a
                // relative time, anything else the never-seen text.
                val lastConnected = when (val last = wrapper.getLastConnectionObs().blockingFirst()) {
                    is Optional.Some -> PrettyTimeHolder.prettyTime.format(last.element)
                    else -> getString(R.string.trip_dwilen_last_seen_never)
                }

                list.add(
                    AdapterTrip.Data(dwilenLastConnection = lastConnected)
                )
            }
        }

        // The vehicle row is always added, even when vehicle is null.
        list.add(
            AdapterTrip.Data(
                vehicle = vehicle
            )
        )

        // Day headers and trip rows are added only when there are trips.
        if (datas.isNotEmpty())
            sortByDayAddToList(datas, list)

        return list
    }
}
