/*
 * Builds the settings screen as a two-column grid of SettingsItem cards and keeps it in step with
 * the view model, the stored vehicle and panel, and the state of each paired device.
 * onActivityCreated creates every item once, wires the view model observers and picks which device
 * cards appear; onStart then rewrites each device card's action label and click handlers according
 * to whether its wrapper reports a paired device. All cards live in the shared `items` list, which
 * is kept sorted by `order` and is the same list the adapter reads, so every change is followed by
 * notifyDataSetChanged. Taps open other activities, and onActivityResult applies the car or panel
 * chosen there.
 */
package fr.velnerel.ddi.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityChangeCar
import fr.velnerel.ddi.activity.ActivityChangePanel
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.activity.ActivityMyAccount
import fr.velnerel.ddi.adapter.AdapterRecyclerSettings
import fr.velnerel.ddi.adapter.AdapterRecyclerSettings.SettingsItem
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.dwilen.DWILEN3BIS
import fr.velnerel.ddi.dwilen.DWILEN4
import fr.velnerel.ddi.dwilen.DWILENS
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.panel.PanelDescription
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.LogHelper
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.view.GridDividerItemDecoration
import fr.velnerel.ddi.viewmodel.ViewModelSettings
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_settings.*
import timber.log.Timber

/**
 * These properties are top-level, so there is one value per process, shared by every
 * FragmentSettings instance, and each new instance overwrites the previous one's values when it
 * initialises them.
 */
private lateinit var adapter: AdapterRecyclerSettings
lateinit var viewModel: ViewModelSettings

// Items
private lateinit var changeCarItem: SettingsItem
private lateinit var panelDescriptionItem: SettingsItem
private lateinit var accountItem: SettingsItem
private lateinit var dwilen2Item: SettingsItem
private lateinit var dwilen3Item: SettingsItem
private lateinit var dwilen3BisItem: SettingsItem
private lateinit var dwilen4Item: SettingsItem
private lateinit var dwilenSItem: SettingsItem

/**
 * Must be attached to an ActivityMain, because the car-change result casts `activity` to that
 * type.
 */
class FragmentSettings : AbstractFragmentLogged() {

    /**
     * The adapter holds this exact list, so addItem and removeItem change what is shown as soon as
     * notifyDataSetChanged is called.
     */
    private val items = mutableListOf<SettingsItem>()


    companion object {
        const val REQUEST_CHANGE_CAR = 43844
        const val REQUEST_CHANGE_PANEL = 43861
        const val REQUEST_MY_ACCOUNT = 43888
        const val REQUEST_DWILEN = 43878

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * The order matters. The adapter must exist before any item is added. The items must be built
     * before the observers run, because the observers write to changeCarItem and
     * panelDescriptionItem, and reading an uninitialised lateinit throws. addDwilenItems comes
     * after initAccountUtils because its checks go through MetaWrapperImpl.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Init viewModel
        viewModel = ViewModelProvider(this).get(ViewModelSettings::class.java)


        initRecyclerView()

        configViewItems()
        subscribeToViewModelData()

        //init accountUtils
        MetaWrapperImpl.initAccountUtils()
        // The account card is added here too, and sorting by order places it after the car and
        // panel cards.
        addDwilenItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs on every return to the screen, so a device paired or unpaired in another activity
     * changes its card's label and handlers without the fragment being recreated.
     */
    override fun onStart() {
        super.onStart()
        configureDwilenItems()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the view model's subscriptions only when the fragment itself is destroyed, not
        // when its view is.
        viewModel.clearDisposables()
    }


    /**
     * Creates the items without adding them to the list; the panel subtitle starts empty until
     * changePanelData or a panel result fills it.
     */
    private fun configViewItems() {
        changeCarItem = changeCarItem()
        panelDescriptionItem = panelDescriptionItem(null)
        dwilen2Item = dwilen2Item()
        dwilen3Item = dwilen3Item()
        dwilen3BisItem = dwilen3BisItem()
        dwilen4Item = dwilen4Item()
        dwilenSItem = dwilenSItem()
        accountItem = accountItem()
    }

    /**
     * `items` is still empty here. It fills later, and every change is followed by
     * notifyDataSetChanged.
     */
    private fun initRecyclerView() {
        adapter = AdapterRecyclerSettings(items)
        recyclerViewSettings.adapter = adapter

        recyclerViewSettings.setHasFixedSize(true)
        // The grid has two columns. Each item claims `size` of them through the lookup, so a size
        // of 2 takes a full row and a size of 1 takes half a row.
        recyclerViewSettings.layoutManager = GridLayoutManager(recyclerViewSettings.context, 2).apply {
            this.setRecycleChildrenOnDetach(true)
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return items[position].size
                }
            }
        }

        val divider = getDrawableCompat(requireContext(), R.drawable.separator)
        // The divider decoration gets the same lookup, so its lines follow the same spans as the
        // cards.
        recyclerViewSettings.addItemDecoration(
            GridDividerItemDecoration(
                divider,
                divider,
                2,
                0,
                recyclerViewSettings.layoutManager?.let { (it as GridLayoutManager).spanSizeLookup }!!
            )
        )
    }


    private fun subscribeToViewModelData() {
        // A null emission leaves the subtitle unchanged, and a null panelName shows as an empty
        // string; the adapter is refreshed in both cases.
        viewModel.changePanelData.observe(viewLifecycleOwner, Observer {
            it?.let {
                panelDescriptionItem.subtitle = it.panelName ?: ""
            }
            adapter.notifyDataSetChanged()
        })

        viewModel.validVehicleData.observe(viewLifecycleOwner, Observer {
            // The change-car card is shown only when the count is above 1: with 2 vehicles it is
            // added, with 1 or 0 it is removed.
            if (it > 1) {
                addItem(changeCarItem)
            } else {
                removeItem(changeCarItem)
            }
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * The subtitle is computed once here from the current vehicle; after a car change,
     * onActivityResult recomputes it.
     */
    private fun changeCarItem(): SettingsItem {
        return SettingsItem(getString(R.string.settings_car_choice),
            getCarName(),
            getString(R.string.generic_change),
            {
                logButton(requireContext(), requireContext().getString(R.string.tag_settings_car_choice_item_id))
                startActivityForResult(Intent(context, ActivityChangeCar::class.java), REQUEST_CHANGE_CAR)
            }, order = 1)
    }

    private fun panelDescriptionItem(panelDescription: PanelDescription?): SettingsItem {
        return SettingsItem(getString(R.string.settings_panel_choice),
            panelDescription?.panelName ?: "",
            getString(R.string.generic_change),
            {
                logButton(requireContext(), requireContext().getString(R.string.tag_settings_panel_choice_item_id))
                startActivityForResult(Intent(context, ActivityChangePanel::class.java), REQUEST_CHANGE_PANEL)
            }, order = 2)
    }

    private fun accountItem(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_account),
            getString(R.string.settings_my_account_sub),
            getString(R.string.generic_change),
            {
                logButton(requireContext(), requireContext().getString(R.string.tag_settings_my_account_item_id))
                startActivityForResult(Intent(context, ActivityMyAccount::class.java), REQUEST_MY_ACCOUNT)
            }, order = 3)
    }

    /**
     * Each device card gets a tap handler that opens its settings screen, plus a second handler
     * that creates a log ticket only when FlavorHelper allows it. configureDwilenItems may replace
     * these handlers and the action label in onStart.
     */
    private fun dwilen2Item(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_device),
            getString(R.string.generic_dw2),
            getString(R.string.settings_dwilen_setup),
            { goToDwilen2Screen() },
            {
                if (FlavorHelper.isSendLogEnabled()) {
                    LogHelper.createTicket(requireContext())
                }
            }, order = 4)
    }

    private fun dwilen4Item(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_device),
            getString(R.string.generic_dw3i),
            getString(R.string.settings_dwilen_setup),
            { goToDwilen4Screen() },
            {
                if (FlavorHelper.isSendLogEnabled()) {
                    LogHelper.createTicket(requireContext())
                }
            }, order = 5)
    }


    private fun dwilen3Item(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_device),
            getString(R.string.generic_dw3),
            getString(R.string.settings_dwilen_setup),
            { goToDwilen3Screen() },
            {
                if (FlavorHelper.isSendLogEnabled()) {
                    LogHelper.createTicket(requireContext())
                }
            }, order = 5)
    }

    private fun dwilenSItem(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_device),
            getString(R.string.generic_dwS),
            getString(R.string.settings_activate),
            { goToDwilenSScreen() },
            {
                if (FlavorHelper.isSendLogEnabled()) {
                    LogHelper.createTicket(requireContext())
                }
            }, order = 6)
    }


    private fun dwilen3BisItem(): SettingsItem {
        return SettingsItem(getString(R.string.settings_my_second_device),
            getString(R.string.generic_dw3),
            getString(R.string.settings_dwilen_setup),
            { goToDwilen3BisScreen() },
            {
                if (FlavorHelper.isSendLogEnabled()) {
                    LogHelper.createTicket(requireContext())
                }
            }, order = 7)
    }


    /**
     * Each check either adds or removes its card, so calling this again simply reconciles the list
     * without duplicates.
     */
    private fun addDwilenItems() {
        val context = requireContext()
        if (MetaWrapperImpl.canAddDwilen2Block(context)) {
            addItem(dwilen2Item)
        } else {
            removeItem(dwilen2Item)
        }

        if (MetaWrapperImpl.canAddDwilen3Block(context)) {
            addItem(dwilen3Item)
        } else {
            removeItem(dwilen3Item)
        }

        if (MetaWrapperImpl.canAddDwilen3BisBlock(context)) {
            addItem(dwilen3BisItem)
        } else {
            removeItem(dwilen3BisItem)
        }

        if (MetaWrapperImpl.canAddDwilen4Block(context)) {
            addItem(dwilen4Item)
        } else {
            removeItem(dwilen4Item)
        }

        if (MetaWrapperImpl.canAddDwilenSBlock(context)) {
            addItem(dwilenSItem)
        } else {
            removeItem(dwilenSItem)
        }

        addItem(accountItem)
    }

    /**
     * Every wrapper type sets its card's label and handlers: a paired device gets the setup label
     * and its settings screen, and an unpaired one gets the pair label and its pairing screen.
     * Type codes matched by no branch are ignored. For type 5 the long click also changes,
     * toggling tracking when paired and creating a log ticket otherwise.
     */
    private fun configureDwilenItems() {
        MetaWrapperImpl.types.forEach { wrapperTypeItem ->
            if (wrapperTypeItem.wrapper.hasPairedDwilen()) {
                when (wrapperTypeItem.type) {
                    2 -> {
                        dwilen2Item.action = getString(R.string.settings_dwilen_setup)
                        dwilen2Item.listener = { goToDwilen2Screen() }

                    }
                    3 -> {
                        dwilen3Item.action = getString(R.string.settings_dwilen_setup)
                        dwilen3Item.listener = { goToDwilen3Screen() }
                    }
                    4 -> {
                        dwilen3BisItem.action = getString(R.string.settings_dwilen_setup)
                        dwilen3BisItem.listener = { goToDwilen3BisScreen() }
                    }
                    40 -> {
                        dwilen4Item.action = getString(R.string.settings_dwilen_setup)
                        dwilen4Item.listener = { goToDwilen4Screen() }
                    }
                    5 -> {
                        dwilenSItem.action = getString(R.string.settings_dwilen_setup)
                        dwilenSItem.listener = { goToDwilenSScreen() }
                        dwilenSItem.longClick = { launchOrStopDwilenSTracking() }
                    }
                }
            } else {
                when (wrapperTypeItem.type) {
                    2 -> {
                        dwilen2Item.action = getString(R.string.dwilen_pair_device)
                        dwilen2Item.listener = { goDW2PairingScreen() }
                    }
                    3 -> {
                        dwilen3Item.action = getString(R.string.dwilen_pair_device)
                        dwilen3Item.listener = { goDW3PairingScreen() }
                    }
                    4 -> {
                        dwilen3BisItem.action = getString(R.string.dwilen_pair_device)
                        dwilen3BisItem.listener = { goDW3BisPairingScreen() }
                    }
                    40 -> {
                        dwilen4Item.action = getString(R.string.dwilen_pair_device)
                        dwilen4Item.listener = { goDW4PairingScreen() }
                    }
                    5 -> {
                        dwilenSItem.action = getString(R.string.settings_activate)
                        dwilenSItem.listener = { goDWSPairingScreen() }
                        dwilenSItem.longClick = {
                            if (FlavorHelper.isSendLogEnabled()) {
                                LogHelper.createTicket(requireContext())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing beyond logging the tap if no wrapper has the matching type or the wrapper
     * returns no settings intent. The result comes back as REQUEST_DWILEN, which onActivityResult
     * handles only with a refresh.
     */
    private fun goToDwilen2Screen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_dwilen_item_id))
        MetaWrapperImpl.types.firstOrNull { it.type == DWILEN2 }?.wrapper?.let { wrapper ->
            wrapper.getSettingsIntent(requireContext())?.let {
                startActivityForResult(it, REQUEST_DWILEN)
            }
        }
    }

    private fun goToDwilen3Screen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_dwilen_item_id))
        MetaWrapperImpl.types.firstOrNull { it.type == DWILEN3 }?.wrapper?.let { wrapper ->
            wrapper.getSettingsIntent(requireContext())?.let {
                startActivityForResult(it, REQUEST_DWILEN)
            }
        }
    }

    private fun goToDwilen3BisScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_dwilen_item_id))
        MetaWrapperImpl.types.firstOrNull { it.type == DWILEN3BIS }?.wrapper?.let { wrapper ->
            wrapper.getSettingsIntent(requireContext())?.let {
                startActivityForResult(it, REQUEST_DWILEN)
            }
        }
    }

    private fun goToDwilen4Screen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_dwilen_item_id))
        MetaWrapperImpl.types.firstOrNull { it.type == DWILEN4 }?.wrapper?.let { wrapper ->
            wrapper.getSettingsIntent(requireContext())?.let {
                startActivityForResult(it, REQUEST_DWILEN)
            }
        }
    }

    private fun goToDwilenSScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_dwilen_item_id))
        MetaWrapperImpl.types.firstOrNull { it.type == DWILENS }?.wrapper?.let { wrapper ->
            wrapper.getSettingsIntent(requireContext())?.let {
                startActivityForResult(it, REQUEST_DWILEN)
            }
        }
    }

    /**
     * Pairing screens are started by the wrapper itself and not for a result; the card updates on
     * the next onStart instead.
     */
    private fun goDW2PairingScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_pair_device_item_id))
        MetaWrapperImpl.types.firstOrNull { wrapperTypeItem -> wrapperTypeItem.type == DWILEN2 }?.wrapper?.let { wrapper ->
            wrapper.startPairingActivity(requireContext(), null)
        }
    }

    private fun goDW3PairingScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_pair_device_item_id))
        MetaWrapperImpl.types.firstOrNull { wrapperTypeItem -> wrapperTypeItem.type == DWILEN3 }?.wrapper?.let { wrapper ->
            wrapper.startPairingActivity(requireContext(), null)
        }
    }

    private fun goDW4PairingScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_pair_device_item_id))
        MetaWrapperImpl.types.firstOrNull { wrapperTypeItem -> wrapperTypeItem.type == DWILEN4 }?.wrapper?.let { wrapper ->
            wrapper.startPairingActivity(requireContext(), null)
        }
    }

    private fun goDW3BisPairingScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_pair_device_item_id))
        MetaWrapperImpl.types.firstOrNull { wrapperTypeItem -> wrapperTypeItem.type == DWILEN3BIS }?.wrapper?.let { wrapper ->
            wrapper.startPairingActivity(requireContext(), null)
        }
    }

    private fun goDWSPairingScreen() {
        logButton(requireContext(), requireContext().getString(R.string.tag_settings_pair_device_item_id))
        MetaWrapperImpl.types.firstOrNull { wrapperTypeItem -> wrapperTypeItem.type == DWILENS }?.wrapper?.let { wrapper ->
            wrapper.startPairingActivity(requireContext(), null)
        }
    }

    /**
     * The checks run in this order: a vehicle for which isDwilenS() is true always shows the fixed
     * device label, even if it has a name. Otherwise a non-blank name is shown as it is, a blank
     * name falls back to the last active device name for that vehicle id, and no vehicle at all
     * gives an empty string.
     */
    private fun getCarName(): String {
        if (vehicle != null && vehicle!!.isDwilenS()) {
            Timber.d("c'est un dwilen S")
            return requireContext().getString(R.string.generic_dwS)
        }
        return if (vehicle != null) {
            if (!vehicle!!.nameVehicule.isBlank()) {
                Timber.d("vehicle est différent de chaine vide")
                vehicle!!.nameVehicule
            } else {
                Timber.d("vehicle est == chaine vide")
                // `use` closes this Realm instance once the name has been read, so the lookup does
                // not keep its own instance open.
                Realm.getDefaultInstance().use { Vehicle.getLastActiveDwilenName(it, vehicle?.id) }
            }
        } else {
            Timber.d("vehicle est == chaine vide de retour à la fin de la méthode ")
            ""
        }
    }

    /**
     * Toggles tracking. If the service is running, tracking is stopped with no permission check.
     * Otherwise fine location is requested, and tracking starts only if it is granted.
     */
    private fun launchOrStopDwilenSTracking() {
        if (MetaWrapperImpl.types.firstOrNull { it.type == DWILENS }?.wrapper?.isServiceLaunched()!!) {
            MetaWrapperImpl.types.firstOrNull { it.type == DWILENS }?.wrapper?.stopTracking()
        } else {
            // Begin check of permissions
            val rxPermissions = RxPermissions(this)

            // The subscription is added to `disposables`, so the permission result handler is tied
            // to that container's lifetime.
            disposables += rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission ->
                    if (permission.granted) {
                        MetaWrapperImpl.types.firstOrNull { it.type == DWILENS }?.wrapper?.startTracking()

                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                        }
                    }
                }


        }

    }

    // Private functions to work with the SettingsItem list
    private fun addItem(item: SettingsItem) {
        // Duplicates are refused by an equality check, so calling this again with an item already
        // in the list only re-sorts it.
        if (!items.contains(item)) {
            items.add(item)
        }
        if (items.size > 1) {
            // sortBy is stable, so items with equal `order` keep the order in which they were
            // added.
            items.sortBy { it.order }
        }
    }

    private fun removeItem(item: SettingsItem) {
        // Removing an item that is not in the list changes nothing.
        if (items.contains(item)) {
            items.remove(item)
        }
        if (items.size > 1) {
            items.sortBy { it.order }
        }
    }

    /**
     * Both branches require RESULT_OK; any other request code or result only refreshes the
     * adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            ((requestCode == REQUEST_CHANGE_CAR) && resultCode == Activity.RESULT_OK) -> {
                // The vehicle is looked up again by the stored car id. If none is found, nothing
                // changes, including the subtitle and the activity's selected menu.
                Vehicle.findForId(realm!!, prefUtils.carId)?.let {
                    vehicle = it
                    changeCarItem.subtitle = getCarName()
                    (activity as ActivityMain).setModelName(it.nameVehicule)
                    (activity as ActivityMain).selectMenu(R.id.menu_home)
                }
            }
            ((requestCode == REQUEST_CHANGE_PANEL) && resultCode == Activity.RESULT_OK) -> {
                // The panel is read by the stored panel id; when none matches, the subtitle is
                // cleared to an empty string.
                val panelDescription =
                    realm!!.where(PanelDescription::class.java).equalTo("panelId", prefUtils.panelId).findFirst()
                panelDescriptionItem.subtitle = panelDescription?.panelName ?: ""
            }
        }
        // Runs for every result, including REQUEST_DWILEN and REQUEST_MY_ACCOUNT, so subtitle
        // changes made above become visible.
        adapter.notifyDataSetChanged()
    }
}
