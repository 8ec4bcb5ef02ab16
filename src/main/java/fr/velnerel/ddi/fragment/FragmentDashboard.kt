/*
 * Builds and maintains the home dashboard: a two-column grid of home items (header, device
 * warnings, driving score, daily averages, latest trip and environment distributions) plus a pager
 * of vehicle, battery and advice cards. Its scroll-driven header fades the activity toolbar.
 * onActivityCreated prepares the toolbar drawable, initData reads pager cards from Realm, and
 * initRecycler calls generateItems and installs the adapter, layout manager and dividers.
 * Afterwards refreshItems rebuilds the item list and hands it to the same adapter. This happens on
 * onStart, on several event-bus events, and when a screen opened with REQUEST_DWILEN returns. The
 * adapter's click callbacks land here, where they log the tap and open an activity, a dialog or a
 * pairing flow.
 */
package fr.velnerel.ddi.fragment

import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityDailyDriving
import fr.velnerel.ddi.activity.ActivityDistribution
import fr.velnerel.ddi.activity.ActivityListTrip
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.activity.ActivityScore
import fr.velnerel.ddi.activity.ActivityUserCorner
import fr.velnerel.ddi.adapter.AdapterRecyclerHome
import fr.velnerel.ddi.adapter.AdapterRecyclerPagerHome
import fr.velnerel.ddi.dialog.DialogAdvice
import fr.velnerel.ddi.dialog.DialogDwilenBleScanning
import fr.velnerel.ddi.dialog.DialogDwilenLowBattery
import fr.velnerel.ddi.dialog.DialogDwilenPowerSaving
import fr.velnerel.ddi.dialog.DialogInfo
import fr.velnerel.ddi.dialog.DialogLockedDwilen
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.dwilen.DWILEN3BIS
import fr.velnerel.ddi.dwilen.DWILEN4
import fr.velnerel.ddi.dwilen.DWILENS
import fr.velnerel.ddi.dwilen.Dwilen3BisWrapper
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.ext.round
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.HOMEITEM_VIEWTYPE.*
import fr.velnerel.ddi.model.HomeItem
import fr.velnerel.ddi.model.VEHICULE_STATUS
import fr.velnerel.ddi.model.realm.Battery
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.Distribution
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.DateUtils
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.VehicleTypeUtils
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.utils.logCell
import fr.velnerel.ddi.utils.logClickDashboard
import fr.velnerel.ddi.view.GridDividerItemDecoration
import fr.velnerel.ddi.viewItems.RecyclerPagerItem
import fr.velnerel.ddi.viewmodel.ViewModelDashBoard
import fr.velnerel.okparallax.OnParallaxScrollListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.realm.Realm
import io.realm.Sort

import org.kodein.di.direct
import org.kodein.di.instance

import timber.log.Timber

/**
 * Acts as the parallax scroll listener and as the click listener for both the home grid adapter
 * and its pager adapter, so every cell and card interaction is routed into this fragment.
 */
class FragmentDashboard : AbstractFragmentLogged(), OnParallaxScrollListener, AdapterRecyclerHome.OnDashboardElementClickListener, AdapterRecyclerPagerHome.OnPagerClickListener {

    /**
     * Created on first access, which is inside generateItems, through the injected factory and
     * scoped to this fragment.
     */
    val mViewModel: ViewModelDashBoard by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(ViewModelDashBoard::class.java)
    }

    /**
     * Stays null until initRecycler runs; refreshItems uses a safe call, so a refresh before that
     * point is silently skipped.
     */
    private var adapterRecycler: AdapterRecyclerHome? = null

    override fun onLockedDeviceClickedDw3() {
        DialogLockedDwilen(Dwilen3Wrapper).show(childFragmentManager, "dialogLockedDwilen")
    }

    override fun onLockedDeviceClickedDw3Bis() {
        DialogLockedDwilen(Dwilen3BisWrapper).show(childFragmentManager, "dialogLockedDwilen")
    }

    /**
     * Switches Bluetooth on directly through the default adapter instead of asking the user
     * through a settings screen.
     */
    override fun onBleDisactivated() {
        BluetoothAdapter.getDefaultAdapter().enable()
    }

    /**
     * Holds the parallax header view returned by the adapter delegate; displayHeader fills its
     * texts and image.
     */
    private var header: View? = null

    /**
     * This drawable is installed as the activity toolbar background, and onParallaxScroll changes
     * its alpha.
     */
    private var toolbarDrawable: ColorDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }


    override fun onStart() {
        super.onStart()
        // Rebuilding on every start picks up changes made while the user was away, such as
        // Bluetooth state, pairing or battery-optimisation exemption.
        refreshItems()
    }

    /**
     * Maps the scroll fraction to toolbar opacity. For example, 0.5 gives round(127.5) = 128, and
     * 1.0 gives 255. A NaN fraction is treated as fully opaque.
     */
    override fun onParallaxScroll(percentage: Float, offset: Float, parallax: View) {
        if (percentage.isNaN()) {
            toolbarDrawable?.alpha = 255
        } else {
            toolbarDrawable?.alpha = Math.round(255 * percentage)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the context is gone the colour falls back to 0, which is fully transparent. mutate
        // gives the drawable its own state, so alpha changes here do not leak into other drawables
        // sharing it.
        toolbarDrawable =
                ColorDrawable(context?.getColorCompat(R.color.ddi_navbar_blue) ?: 0)
                        .apply { mutate() }
        activity?.findViewById<Toolbar>(R.id.toolbar)?.background = toolbarDrawable
        requireView().findViewById<RecyclerView>(R.id.recyclerView).show()

        // initData runs before the subscriptions below, so events that call refreshItems always
        // find an adapter to update.
        initData()


        // Each subscription is added to disposables so it ends with the fragment. Only the
        // device-state and time-sent streams are moved to the main thread explicitly; the others
        // run on whatever thread emits.
        disposables += Events.dwilenPowerSaveModeDisabledEvents.subscribe {
            disableBatteryOptimisation()
        }

        disposables += Events.dwilen3Paired.subscribe {
            refreshItems()
        }

        disposables += Events.dwilen4Paired.subscribe {
            refreshItems()
        }

        disposables += Events.dwilenDeviceStateEvents.observeOn(AndroidSchedulers.mainThread()).subscribe {
            refreshItems()
        }

        disposables += Events.dwilenBleScanningEvents.subscribe {
            // Opens location settings with REQUEST_DWILEN, so onActivityResult rebuilds the list
            // when the user comes back.
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_DWILEN)
        }

        // Only a true value triggers a rebuild; false emissions are ignored.
        Events.eventTimeSent.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                refreshItems()
            }
        }.addTo(disposables)
    }

    /**
     * Asks the system to exempt this package from battery optimisation. This only happens on API
     * 23+; on older versions the method does nothing. If no activity handles the request, a toast
     * is shown instead.
     */
    private fun disableBatteryOptimisation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:${context?.packageName}")
            try {
                startActivityForResult(intent, REQUEST_DWILEN)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.dwilen_power_saving_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the adapter's swiper and restores full toolbar opacity, so later screens do not
        // inherit a faded toolbar.
        adapterRecycler?.swiper?.dispose()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.background?.alpha = 255
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The user-corner menu exists only in the DDI flavor, so onOptionsItemSelected can only
        // receive that item there.
        if (FlavorHelper.isDdi()) {
            inflater.inflate(R.menu.menu_dashboard, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_user_corner -> {
                logButton(requireContext(), getString(R.string.tag_menu_user_corner_click_item_id))
                startActivity(Intent(context, ActivityUserCorner::class.java))

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the list in display order: header, Bluetooth warning, device warnings and pairing
     * prompts, behaviour, driving section and environment section. Every call creates a new list
     * and also has side effects: it re-registers the Bluetooth observer and may start a service.
     */
    private fun generateItems(): ArrayList<HomeItem> {
        val items = arrayListOf<HomeItem>()

        items.add(HomeItem(TYPE_HEADER))

        //Bluetooth désactivé (GeoClip)
        mViewModel.hasBluetoothActivated.removeObservers(this)
        // Removing old observers first leaves one observer at a time. The lambda captures this
        // call's list and mutates it in place, inserting the warning at index 1 right after the
        // header, or removing it. Because the fragment is the owner, delivery waits until it is
        // started. A null value makes the !! throw.
        mViewModel.hasBluetoothActivated.observe(this) {
            if (it!!) {
                items.remove(items.firstOrNull { item -> item.type == TYPE_DWILEN_BLE_DISACTIVATED })
                adapterRecycler?.refreshItems(items)
            } else {
                items.add(1, HomeItem(TYPE_DWILEN_BLE_DISACTIVATED))
                adapterRecycler?.refreshItems(items)
            }
        }
        // Section informations
        if (DwilenHelper.isAnyDwilenEnabled(requireContext())) {

            //Dwilen 3
            MetaWrapperImpl.types.firstOrNull { it.type == DWILEN3 }?.wrapper?.let {
                // The same low-battery cell type is used for DW3 and DW3 Bis, so two such cells
                // appear if both devices report low battery.
                if (it.hasPairedDwilen() && it.isBatteryLow()) {
                    items.add(HomeItem(TYPE_DWILEN_LOW_BATTERY))
                }
                if (it.hasPairedDwilen() && it.isDeviceLocked()) {
                    items.add(HomeItem(TYPE_DWILEN_DEVICE_LOCKED))
                }
            }

            //Dwilen 3 Bis
            MetaWrapperImpl.types.firstOrNull { it.type == DWILEN3BIS }?.wrapper?.let {
                if (it.hasPairedDwilen() && it.isBatteryLow()) {
                    items.add(HomeItem(TYPE_DWILEN_LOW_BATTERY))
                }
                if (it.hasPairedDwilen() && it.isDeviceLocked()) {
                    items.add(HomeItem(TYPE_DWILEN_DEVICE_BIS_LOCKED))
                }
            }

        }


        // Every rebuild starts the service of a paired DWILENS device, if one is paired.
        DwilenHelper.getPairedType().firstOrNull {
            it.type == DWILENS
        }?.wrapper?.startService(requireContext())

        if (DwilenHelper.isAnyDwilenEnabled(requireContext())) {

            // One pairing prompt is added per device type that can still be paired; types missing
            // from that list get no prompt.
            DwilenHelper.getTypesThatCanBePaired().let {
                if (it.firstOrNull { it.type == DWILEN2 } != null) {
                    items.add(HomeItem(TYPE_PAIR_DWILEN))
                }
                if (it.firstOrNull { it.type == DWILEN3 } != null) {
                    items.add(HomeItem(TYPE_PAIR_DWILEN3))
                }
                if (it.firstOrNull { it.type == DWILEN4 } != null) {
                    items.add(HomeItem(TYPE_PAIR_DWILEN4))
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DwilenHelper.hasAtLeastOneDwilenPaired()) {
                    val packageName = requireContext().packageName
                    val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
                    // The power-save cell is shown only while at least one device is paired and
                    // the package is not yet exempt from battery optimisation.
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        items.add(HomeItem(TYPE_DWILEN_POWER_SAVE))
                    }
                }
            }

            if (FlavorHelper.isDdi()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && DwilenHelper.hasAtLeastOneDwilenPaired()
            ) {
                try {
                    // getInt without a default throws when the global setting is absent. That case
                    // is caught and logged, and no cell is added.
                    if (Settings.Global.getInt(requireContext().contentResolver, "ble_scan_always_enabled") == 1)
                        items.add(HomeItem(TYPE_DWILEN_BLE_SCANNING))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }


        //Section Comportement
        when (VEHICULE_STATUS.findStatus(vehicle?.description?.status)) {
            null -> items.add(HomeItem(TYPE_WAITING_BEHAVIOR))
            VEHICULE_STATUS.OK -> {
                val scoreDataV3 = ScoreDataV3.findGlobalForCarId(realm!!, prefUtils.carId!!)
                val scoreDataV2 = ScoreDataV2.findGlobalForCarId(realm!!, prefUtils.carId)
                when {
                    scoreDataV2 != null && scoreDataV2.value > 0 -> items.add(HomeItem(TYPE_SCORE).apply {
                        // The score is copied out of Realm so the adapter holds an object that
                        // does not depend on the open Realm.
                        tag = realm!!.copyFromRealm(scoreDataV2)
                    })
                    scoreDataV3 != null && scoreDataV3.value > 0 && vehicle?.isDwilenS() == true -> items.add(HomeItem(TYPE_SCORE).apply {
                        tag = realm!!.copyFromRealm(scoreDataV3)
                    })
                    else -> items.add(HomeItem(TYPE_WAITING_BEHAVIOR))
                }
            }
            else -> {
            }
        }


        //Section mes trajets
        items.add(HomeItem(getString(R.string.my_driving_title)))


        // The three daily averages are formatted strings from getKmJour, getDrivingTime and
        // getTrajetJour, each divided by the stored day count.
        items.add(HomeItem(getString(R.string.my_driving_average_daily_distance_title), getKmJour()))

        items.add(HomeItem(getString(R.string.my_driving_average_daily_duration_title), getDrivingTime()))
        items.add(HomeItem(getString(R.string.my_driving_average_daily_journey_count_title), getTrajetJour()))
        if (!prefUtils.carId.isNullOrBlank()) {
            // Sorting by timestamp descending and taking the first entry selects the most recent
            // trip of the current car; with no trips the cell is left out.
            realm!!.where(Trip::class.java)
                    .equalTo("vehiculeId", prefUtils.carId)
                    .sort("timestamp", Sort.DESCENDING)
                    .findAll()?.firstOrNull()?.let {
                        items.add(HomeItem(TYPE_TRIP_LIST).apply { tag = realm!!.copyFromRealm(it) })
                    }
        }

        // Section Mesconditions particulières
        items.add(HomeItem(getString(R.string.home_my_environment)))

        // Each environment cell shows one randomly chosen category, so the text can differ between
        // rebuilds. A missing distribution falls back to an empty instance of the matching type.
        items.add(getRandomDistribution(vehicle?.statistics?.roadCycleDistribution
                ?: RoadCycleDistribution(), getString(R.string.road_distribution)))

        items.add(getRandomDistribution(vehicle?.statistics?.weatherDistribution
                ?: WeatherDistribution(), getString(R.string.weather_distribution)))

        items.add(getRandomDistribution(vehicle?.statistics?.reliefDistribution
                ?: ReliefDistribution(), getString(R.string.relief_distribution)))


        items.add(getRandomDistribution(vehicle?.statistics?.dayNightDistribution
                ?: DayNightDistribution(), getString(R.string.day_night_distribution)))
        return items
    }

    /**
     * Pager cards come from a Realm instance that use closes at the end of the block, which is why
     * the vehicle and battery are copied out first. The cards are collected before initRecycler so
     * the adapter receives them at construction.
     */
    private fun initData() {
        val data = arrayListOf<RecyclerPagerItem>()
        Realm.getDefaultInstance()?.use { realm ->
            Vehicle.findForId(realm, prefUtils.carId)?.let {
                val vehicle = realm.copyFromRealm(it)
                data.add(RecyclerPagerItem.PagerStats(vehicle))
                data.add(RecyclerPagerItem.PagerYearLykm(vehicle))
                data.add(RecyclerPagerItem.PagerWear(vehicle))
            }
            Battery.findForId(realm, prefUtils.carId)?.let {
                val battery = realm.copyFromRealm(it)
                // The battery card is added only when a resting voltage above zero is recorded. It
                // is built with null, not with the copied battery.
                if ((battery.value?.restingVoltage ?: 0f) > 0)
                    data.add(RecyclerPagerItem.PagerBattery(null))
            }
            Advice.getLast(realm)?.let {
                data.add(RecyclerPagerItem.PagerAdvice(it))
            }
        }
        initRecycler(data)
    }

    private fun initRecycler(data: List<RecyclerPagerItem>) {
        val items = generateItems()

        // With exactly one paired type, the flag is true only when that type is DWILEN3. Otherwise
        // the vehicle decides, and without a vehicle the Realm query answers.
        val isLegacyVehicle = if (DwilenHelper.getPairedType().size == 1) {
            DwilenHelper.getPairedType().first().type == DWILEN3
        } else {
            vehicle?.isDwilen3() ?: VehicleInfo.queryAllDisabledWithDwilen3(realm!!)
        }

        adapterRecycler = AdapterRecyclerHome(
                requireContext(),
                items,
                prefUtils.carId,
                this,
                this,
                isLegacyVehicle,
                data)


        val delegate = adapterRecycler!!.delegate
        // The delegate creates the parallax header inside the recycler and reports scroll to this
        // fragment, which drives toolbar fading.
        header = delegate.setParallaxHeader(R.layout.headerp, requireView().findViewById<RecyclerView>(R.id.recyclerView), this)
        displayHeader(header!!)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        val layoutManager = GridLayoutManager(context, 2).apply {
            initialPrefetchItemCount = 20
            // Positions 0 and 1 always take both columns. From position 2 on, the span comes from
            // homeItems at position - 1, so position 5 reads item 4. A missing item gives 1, and
            // any span outside 1..2 is clamped, so a span of 3 becomes 2.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return (if (position <= 1) {
                        2
                    } else {
                        adapterRecycler?.homeItems?.getOrNull(position - 1)?.type?.span ?: 1
                    }).coerceIn(1, 2)
                }
            }
            recycleChildrenOnDetach = true
        }

        val sep = requireContext().getDrawableCompat(R.drawable.separator)
        // The divider decoration receives the same span lookup so its separators match the column
        // layout.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridDividerItemDecoration(sep, sep, 2, 2, layoutManager.spanSizeLookup))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterRecycler
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_DWILEN is shared by the location and battery-optimisation screens; returning
        // from either rebuilds the list. resultCode is not checked.
        if (requestCode == REQUEST_DWILEN) {
            refreshItems()
        }
    }

    private fun refreshItems() {
        val items = generateItems()
        adapterRecycler?.refreshItems(items)
    }

    /**
     * Fills the header with the vehicle name, last update text, today's header date and an image
     * chosen from the vehicle segment. A null vehicle passes a null segment to VehicleTypeUtils.
     */
    private fun displayHeader(header: View) {
        val vehicleName = getVehicleName(vehicle)
        header.findViewById<TextView>(R.id.fragment_home_textview_name_vehicle).text = vehicleName
        header.findViewById<TextView>(R.id.fragment_home_textview_last_update).text = DateUtils.getDateLastUpdateHome(requireContext(), prefUtils.dateLastUpdate)
        header.findViewById<TextView>(R.id.fragment_home_textview_date_vehicle).text = DateUtils.getDateHomeHeader()
        header.findViewById<ImageView>(R.id.fragment_home_imageview_vehicle).setImageResource(VehicleTypeUtils.getResourceVehicle(vehicle?.description?.segment))
    }

    /**
     * A Dwilen S vehicle gets the generic name. A blank stored name is replaced by the last active
     * dwilen name, read through a Realm instance that is closed right away. A null vehicle returns
     * an empty string.
     */
    private fun getVehicleName(poVehicle: Vehicle?): String? {

        var fsName: String? = ""

        if (null != poVehicle && poVehicle.isDwilenS()) {
            Timber.d("c'est un dwilen S")
            fsName = requireContext().getString(R.string.generic_dwS)
        } else if (null != poVehicle) {
            Timber.d("vehicle est différent de null")

            if (poVehicle.nameVehicule.isNullOrBlank()) {
                Timber.d("vehicle est == chaine vide")
                fsName = Realm.getDefaultInstance().use { Vehicle.getLastActiveDwilenName(it, poVehicle.id) }
            } else {
                Timber.d("vehicle est différent de chaine vide")
                fsName = poVehicle.nameVehicule
            }
        } else {
            Timber.d("vehicle est == chaine vide de retour à la fin de la méthode ")
        }
        return fsName
    }

    // ---------------------------------------------------------------------------------------------
    // Action
    // ---------------------------------------------------------------------------------------------
    private fun showAdvice(advice: Advice) {
        // first() needs at least one description; an empty list throws here, unlike onClickAdvice,
        // which uses firstOrNull. commitAllowingStateLoss lets the dialog be added even after
        // state has been saved.
        advice.adviceDescriptions.first()?.let {
            DialogAdvice.newInstance(it.summary, it.description, advice.timestamp).also {
                childFragmentManager.beginTransaction().add(it, "dialog_advice").commitAllowingStateLoss()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // UTILS
    // ---------------------------------------------------------------------------------------------
    private fun getDrivingTime(): String {
        // Averages the total duration over the day count. For example, 7200 over 4 days gives
        // 1800, which DateUtils formats. Missing statistics give 0 duration and a divisor of 1.
        val duration = vehicle?.statistics?.dailyStatistics?.TOTAL?.durationAndDistance?.duration ?: 0.0
        val dayCount = vehicle?.statistics?.dailyStatistics?.TOTAL?.dayCount ?: 1
        return DateUtils.getElapseTime((duration / dayCount).toLong())
    }

    private fun getKmJour() =
            getString(R.string.my_driving_distance_format, Math.round(if (null == vehicle?.statistics) 0.0 else {
                // Distance divided by day count, rounded. For example, 1234.0 over 10 days gives
                // 123.4, shown as 123. Without statistics the value is 0.
                vehicle?.statistics!!.distance / (vehicle?.statistics?.dailyStatistics?.TOTAL?.dayCount ?: 1)
            }).toString())

    private fun getTrajetJour(): String =
            Math.round(if (null == vehicle?.statistics) 0f else {
                // The day count is converted to Float so the division keeps decimals. For example,
                // 25 journeys over 10 days gives 2.5, which Math.round turns into 3.
                vehicle?.statistics!!.journeyCount / (vehicle?.statistics?.dailyStatistics?.TOTAL?.dayCount ?: 1).toFloat()
            }).toString()

    private fun getRandomDistributionNotNull(distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>): Pair<DurationDistanceSpeed?, DistributionEnum>? {
        val newList = arrayListOf<Pair<DurationDistanceSpeed?, DistributionEnum>>()
        distributions.forEach { pair ->
            if (pair.first!!.distance > 1) {
                newList.add(pair)
            }
        }
        return getRandomDistributionInList(newList)
    }

    private fun getRandomDistribution(distribution: Distribution?, title: String): HomeItem {
        // The empty-title item is returned when the distribution or its list is null, or when
        // nothing can be selected.
        var homeItemDistribution = HomeItem("")
        distribution?.distributions?.let { distributions ->
            val selectedDistributions = getRandomDistributionNotNull(distributions) ?: getRandomDistributionInList(distributions)
            selectedDistributions?.let {
                val distribEnum = it.second
                val ressourceId = distribEnum.ressourceId
                val categoryItem = getString(distribEnum.titleId)
                // Both distances are rounded and truncated to Int, with 0 for missing values. They
                // give the chosen category's distance and the vehicle's total distance.
                val valueKm = it.first?.distance?.round()?.toInt() ?: 0
                val valueKmTotal = vehicle?.statistics?.distance?.round()?.toInt() ?: 0

                homeItemDistribution = HomeItem(
                        title,
                        ressourceId,
                        categoryItem,
                        valueKm,
                        valueKmTotal,
                        distribEnum,
                        distribution.isEmpty
                )

            }
        }
        return homeItemDistribution

    }

    private fun getRandomDistributionInList(distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?): Pair<DurationDistanceSpeed?, DistributionEnum>? {
        return if (distributions?.isNotEmpty() == true) {
            // Math.random is in [0, 1), so the index stays within 0..size-1. For example, size 3
            // and 0.7 give 2.1, which becomes 2.
            val indexRandom = (Math.random() * distributions.size).toInt()
            return distributions[indexRandom]
        } else null
    }

    // ---------------------------------------------------------------------------------------------
    // LISTENER CELL
    // ---------------------------------------------------------------------------------------------
    override fun onDistributionClicked(homeItem: HomeItem) {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_distribution_item_id))
            if (!isVehicleNull())
                // The activity opens only when a vehicle is present. distributionEnum!! assumes
                // the clicked item was built by getRandomDistribution with a selected category.
                this@FragmentDashboard.startActivity(ActivityDistribution.getIntent(this@FragmentDashboard.context, homeItem.distributionEnum!!.categId, homeItem.title))
        }
    }

    override fun onConduiteClicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_conduite_click_item_id))
            this@FragmentDashboard.startActivity(Intent(this, ActivityDailyDriving::class.java))
        }
    }

    override fun onAdviceClicked(advice: Advice) {
        showAdvice(advice)
    }

    override fun onTripListClicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_trip_item_id))
            this@FragmentDashboard.startActivity(Intent(this, ActivityListTrip::class.java))
        }
    }

    override fun onDrivingBehaviorClicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_comportement_item_id))
            this@FragmentDashboard.startActivity(Intent(this, ActivityScore::class.java))
        }
    }

    override fun onPairDwilenClicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_dwilen_item_id))
            // Pairing is delegated with the hosting activity; if the fragment is detached, the tap
            // is logged but nothing opens.
            activity?.let { MetaWrapperImpl.onPairDwilenClicked(it) }
        }
    }

    override fun onPairDwilen3Clicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_dwilen_item_id))
            activity?.let { MetaWrapperImpl.onPairDwilen3Clicked(it) }
        }
    }

    override fun onPairDwilen4Clicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_dwilen_item_id))
            activity?.let { MetaWrapperImpl.onPairDwilen4Clicked(it) }
        }
    }

    override fun onPowerSaveModeClicked() {
        requireContext().apply {
            logCell(this, getString(R.string.tag_cell_dwilen_power_save))
        }

        // The log call only needs the context; the dialog is shown regardless.
        DialogDwilenPowerSaving().show(childFragmentManager, "dialogPowerSave")
    }

    companion object {
        /**
         * Shared request code identifying screens whose return should trigger refreshItems.
         */
        const val REQUEST_DWILEN = 43878
    }

    override fun onClickWear() {
        context?.let {
            logClickDashboard(it, it.getString(R.string.tag_dashboard_brake_item_id))
        }
        // Checking the tag first stops repeated taps from stacking several copies of the same
        // dialog.
        if (childFragmentManager.findFragmentByTag("wear") == null) {
            DialogInfo.newInstance(getString(R.string.severity_title), getString(R.string.info_severity)).show(childFragmentManager, "wear")
        }
    }

    override fun onClickBattery() {
        context?.let {
            logClickDashboard(it, it.getString(R.string.tag_dashboard_battery_item_id))
        }
        if (childFragmentManager.findFragmentByTag("battery") == null) {
            DialogInfo.newInstance(getString(R.string.battery_health_title), getString(R.string.info_battery)).show(childFragmentManager, "battery")
        }
    }

    /**
     * Nothing happens when the advice is null or has no description. isCancelable is set right
     * after show; the dialog has not been created yet at that point.
     */
    override fun onClickAdvice(advice: Advice?) {
        advice?.adviceDescriptions?.let {
            it.firstOrNull()?.let { adviceDescription ->
                requireContext().apply {
                    logClickDashboard(this, getString(R.string.tag_dashboard_advice_item_id))
                    DialogAdvice.newInstance(adviceDescription.summary, adviceDescription.description, advice.timestamp).let {
                        it.show(childFragmentManager, "fragment_dialog_conseil")
                        it.isCancelable = true
                    }
                }
            }
        }
    }

    /**
     * Hands navigation to the host activity's advices menu; a host that is not ActivityMain makes
     * this cast throw.
     */
    override fun onClickAdviceMore() {
        requireContext().apply {
            logClickDashboard(this, getString(R.string.tag_dashboard_advice_more_item_id))
        }
        (activity as ActivityMain).selectMenu(R.id.menu_advices)
    }

    override fun onBleScanningClicked() {
        DialogDwilenBleScanning().show(childFragmentManager, "dialogBleScanning")
    }

    /**
     * Shows the low-battery explanation dialog. No tag check guards against duplicates here,
     * unlike the wear and battery dialogs.
     */
    override fun onlowBatteryClicked() {
        DialogDwilenLowBattery().show(childFragmentManager, "dialogDwilenLowBattery")
    }

}
