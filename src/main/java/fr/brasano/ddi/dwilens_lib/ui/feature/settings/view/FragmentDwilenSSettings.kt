/*
 * Drives the settings screen in both directions. Clicks and switch changes become Rx streams whose
 * map steps push DwilenSSettingsFragmentEvent values into viewModel.settingsUIEvents, or handle
 * the no-internet and support actions locally. States from viewModel.moduleStore come back through
 * render, which updates the matching section of the view. onCreate must assign the shared
 * viewModel before onStart uses it; the store subscription lasts from onStart to onStop, while UI
 * subscriptions go into viewModel.disposable and are cleared when the view or fragment is
 * destroyed. The fragment also receives pause durations from the pause dialogs and device choices
 * from the Bluetooth list.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges

import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.utils.AuthorizationUtils
import fr.brasano.ddi.dwilens_lib.ui.dialog.custom_pause.DialogPause
import fr.brasano.ddi.dwilens_lib.ui.dialog.predefined_pause.BottomSheetDialogPause
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.BluetoothInfo
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.DialogListener
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.DwilenSSettingsFragmentEvent
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.HelperDwilenSSettings
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.RemoveDeviceEvent
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.SettingsState
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils
import fr.brasano.ddi.dwilens_lib.ui.utils.showOrGone
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Shared by every instance of this fragment and reassigned in each onCreate, so it must not be
 * read before the first onCreate has run.
 * Top-level lateinit: reading it before assignment throws UninitializedPropertyAccessException.
 */
internal lateinit var viewModel: ViewModelDwilenSSettings

/**
 * Lint's CheckResult warning is suppressed for the whole class; the subscriptions that are kept
 * are added to viewModel.disposable instead.
 */
@SuppressLint("CheckResult")
class FragmentDwilenSSettings : Fragment(), DialogListener,
    BluetoothDeviceInfoAdapter.OnFavoriteDeviceSelectedListener {

    /**
     * Receives this fragment as its listener, so row taps come back through
     * onFavoriteDeviceSelectedListener.
     */
    lateinit var adapter: BluetoothDeviceInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so a configuration
        // change returns the same instance while a new fragment gets a new one; either way the
        // shared top-level property is pointed at it.
        viewModel =
            ViewModelProvider(this)[ViewModelDwilenSSettings::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_dwilen_s_settings, container, false)
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customViewItemsColor()
        setToolbarStyle()
    }

    override fun onStart() {
        super.onStart()

        // Registering render before the calls below lets any state they lead to reach the view;
        // the matching unsubscribe in onStop stops rendering while the fragment is not started.
        viewModel.moduleStore subscribe ::render

        viewModel.getFragmentEvents()

        // Subscribes the view streams anew on each start; they are added to viewModel.disposable,
        // which is cleared only in onDestroyView and onDestroy.
        initUiEventsListeners()

        viewModel.getConnectedBluetoothDevice()
    }

    override fun onStop() {
        super.onStop()
        viewModel.moduleStore unsubscribe ::render
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposes the click and switch subscriptions, which keep listeners on views of the
        // destroyed hierarchy.
        viewModel.disposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The view model outlives this fragment across configuration changes, so the container is
        // only cleared and stays usable for the recreated fragment.
        viewModel.disposable.clear()
    }

    private fun customViewItemsColor() {
        // Runs only when the host app supplied styles; otherwise the colors from the layout
        // resources stay in place.
        DwilenSManager.INSTANCE.styles?.let { styles ->

            val buttonColor = Color.parseColor(styles.getButtonColor(requireContext()))
            requireView().findViewById<MaterialButton>(R.id.recordButton)
                .setBackgroundColor(buttonColor)

            requireView().findViewById<MaterialButton>(R.id.forceSyncButton)
                .setBackgroundColor(buttonColor)

            val backgroundColor = styles.getBackgroundColor(requireContext())
            requireView().findViewById<ConstraintLayout>(R.id.collapse_header_container)
                .setBackgroundColor(backgroundColor)

            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings)
                .setBackgroundColor(backgroundColor)

            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
                .setBackgroundColor(backgroundColor)

            requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings)
                .setBackgroundColor(backgroundColor)

            // The parsed string form of the background color is used for the status bar and the
            // two section titles, while the int form above colors the header, app bar, collapsing
            // layout and toolbar.
            val backgroundColorStr = Color.parseColor(styles.getBackgroundColorStr(requireContext()))
            requireActivity().window.statusBarColor = backgroundColorStr
            requireView().findViewById<TextView>(R.id.my_vehicle_title)
                .setTextColor(backgroundColorStr)
            requireView().findViewById<TextView>(R.id.my_mobile_title)
                .setTextColor(backgroundColorStr)

            val fontColor = styles.getFontColor(requireContext())
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
                .setCollapsedTitleTextColor(fontColor)

            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
                .setExpandedTitleColor(fontColor)
        }
    }

    private fun setToolbarStyle() {
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings)
            .setNavigationIcon(R.drawable.arrow_bottom_white)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setTitleTextAppearance(context, R.style.dws_toolbar_style)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val currentTypefaceActivatedItem: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.circularstd_bold)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
            .setExpandedTitleTypeface(currentTypefaceActivatedItem)

        val currentTypefaceNormal: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.circularstd_medium)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
            .setCollapsedTitleTypeface(currentTypefaceNormal)
    }

    private fun initUiEventsListeners() {
        val recordButton = requireView().findViewById<MaterialButton>(R.id.recordButton)
        val forceSyncButton = requireView().findViewById<MaterialButton>(R.id.forceSyncButton)

        val incognitoSwitch = requireView().findViewById<SwitchCompat>(R.id.incognito_switch)
        val wifiOnlySwitch = requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch)
        val autoLogSwitch = requireView().findViewById<SwitchCompat>(R.id.autolog_switch)

        val supportContainer = requireView().findViewById<ConstraintLayout>(R.id.support_container)
        val removeDwilenContainer =
            requireView().findViewById<ConstraintLayout>(R.id.remove_dwilens_container)


        // Each stream does its work inside map, which returns Unit, so createUiEventsListeners
        // only needs an empty onNext; map runs on the thread the view emits on, before observeOn.
        createUiEventsListeners(
            listOf(
                recordButton.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .map {
                        viewModel.settingsUIEvents.onNext(
                            DwilenSSettingsFragmentEvent.RecordingUiEvent
                        )
                    },
                forceSyncButton.clicks()
                    .map {
                        // Checked at click time; without a connection no event is sent and only
                        // the no-internet toast is shown.
                        if (AuthorizationUtils.isInternetEnabled()) {
                            viewModel.settingsUIEvents.onNext(
                                DwilenSSettingsFragmentEvent.ForceSyncUiEvent
                            )
                        } else {
                            applyNoInternetUI()
                        }
                    },
                incognitoSwitch.checkedChanges()
                    .skipInitialValue()
                    .map {
                        handlePauseDialog(isChecked = it)
                    },
                wifiOnlySwitch.checkedChanges()
                    .map {
                        viewModel.settingsUIEvents.onNext(
                            DwilenSSettingsFragmentEvent.WifiOnlyUiEvent(
                                isChecked = it
                            )
                        )
                    },
                autoLogSwitch.checkedChanges()
                    .map {
                        viewModel.settingsUIEvents.onNext(
                            DwilenSSettingsFragmentEvent.AutoLogUiEvent(
                                isChecked = it
                            )
                        )
                    },
                supportContainer.clicks()
                    .map {
                        if (AuthorizationUtils.isInternetEnabled()) {
                            NotificationSender.notifyToOpenSupport(
                                requireContext()
                            )
                        } else {
                            applyNoInternetUI()
                        }
                    },
                removeDwilenContainer.clicks()
                    .map {
                        viewModel.settingsUIEvents.onNext(
                            DwilenSSettingsFragmentEvent.RemoveDeviceUiEvent
                        )
                    }
            )
        )
    }

    /**
     * An error ends only that stream: it is logged, and that view produces no more events until
     * the listeners are subscribed again in the next onStart.
     */
    private fun createUiEventsListeners(plObservers: List<Observable<Unit>>) {
        for (observable in plObservers) {
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    { error ->
                        Logger.d("Error when createUiEventsListeners() cause $error")
                    }).addTo(viewModel.disposable)
        }
    }

    /**
     * The body is posted with runOnUiThread, which runs it at once when already on the main
     * thread; by the time it runs the view may be gone, which the null check catches. Idle redraws
     * every section, each other state only its own.
     */
    fun render(state: SettingsState) {
        requireActivity().runOnUiThread {
            if (view == null) return@runOnUiThread
            when (state) {
                is SettingsState.Idle -> {
                    applyForceRecordingTripsUI((state.data.isRecordingTripsTheme))
                    applyForceSyncTripsUI(state.data.tripActionTheme)
                    applyIncognitoUI(state.data.enableIncognitoForDurationTheme)
                    applyWifiOnlyUI(state.data.enableWifiOnlyTheme)
                    applyFavoriteBluetoothDeviceUi(state.data.connectedDeviceTheme)
                    applyDwilenInfoUI(state.data.dwilenInformationTheme)
                    applyAutoLogUI(state.data.enableAutoLogTheme)
                    applyRemoveDeviceUI(state.data.removeDeviceTheme)
                }
                is SettingsState.ForceRecordingState -> applyForceRecordingTripsUI((state.data.isRecordingTripsTheme))
                is SettingsState.TripsSynchronizationState -> applyForceSyncTripsUI(state.data.tripActionTheme)
                is SettingsState.IncognitoState -> applyIncognitoUI(state.data.enableIncognitoForDurationTheme)
                is SettingsState.WifiOnlyState -> applyWifiOnlyUI(state.data.enableWifiOnlyTheme)
                is SettingsState.FavoriteBluetoohState -> applyFavoriteBluetoothDeviceUi(state.data.connectedDeviceTheme)
                is SettingsState.DwilenInfoState -> applyDwilenInfoUI(state.data.dwilenInformationTheme)
                is SettingsState.AutoLogState -> applyAutoLogUI(state.data.enableAutoLogTheme)
                is SettingsState.RemoveDeviceState -> applyRemoveDeviceUI(state.data.removeDeviceTheme)
            }
        }
    }

    private fun applyForceRecordingTripsUI(isRecording: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.recordButton).text =
            when (isRecording) {
                false -> requireContext().getString(R.string.settings_record_active_title)
                true -> requireContext().getString(R.string.settings_record_inactive_title)
            }
    }

    private fun applyForceSyncTripsUI(syncRecording: ActionState) {
        // HelperDwilenSSettings turns the action state into the button's enabled flag, spinner
        // visibility, description and optional toast; the toast shows on every render carrying
        // such a state, Idle included.
        val buttonSyncUiData = HelperDwilenSSettings.customForceSyncButton(syncRecording, requireContext())
        requireView().findViewById<MaterialButton>(R.id.forceSyncButton).isEnabled =
            buttonSyncUiData.buttonEnabled
        requireView().findViewById<ProgressBar>(R.id.last_sync_spinner)
            .showOrGone(buttonSyncUiData.spinnerShouldLoading)
        requireView().findViewById<TextView>(R.id.last_sync_textview).text =
            buttonSyncUiData.description

        if (buttonSyncUiData.showToastMessage) {
            Toast.makeText(
                requireContext(),
                buttonSyncUiData.toastMessageText,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun applyIncognitoUI(duration: Long) {
        // Zero means incognito is off: 0 unchecks the switch and hides the timer, any other value
        // checks it and shows the timer with text built by DateUtils.
        val newStatus = duration != 0L
        // Only writes when the value differs; a write is delivered to the incognito checkedChanges
        // stream and from there to handlePauseDialog.
        if (requireView().findViewById<SwitchCompat>(R.id.incognito_switch).isChecked != newStatus) {
            requireView().findViewById<SwitchCompat>(R.id.incognito_switch).isChecked = newStatus
        }

        requireView().findViewById<TextView>(R.id.incognito_timer)
            .showOrGone(newStatus)

        // The text is set even when the timer is hidden, so it is already current when the timer
        // becomes visible.
        requireView().findViewById<TextView>(R.id.incognito_timer).text =
            getString(
                R.string.pause_remaining_time,
                DateUtils.getGenericElapseTime(requireContext(), duration)
            )
    }

    private fun handlePauseDialog(isChecked: Boolean) {
        // Turning the switch on opens one of the two pause dialogs instead of sending an event;
        // the only incognito event with a nonzero duration comes from
        // onPauseDurationSelectedListener. Turning it off sends duration 0, which applyIncognitoUI
        // renders as off.
        if (isChecked) {
            val allowOnlyPredefinedPauseRecordingDuration =
                viewModel.allowOnlyPredefinedPauseRecordingDuration()
            if (allowOnlyPredefinedPauseRecordingDuration) {
                showPauseDialogForPredefinedDuration()
            } else {
                showPauseDialogForCustomDuration()
            }
        } else {
            viewModel.settingsUIEvents.onNext(DwilenSSettingsFragmentEvent.IncognitoModeUiEvent(0))
        }
    }

    /**
     * Called with the chosen pause duration, which is forwarded unchanged; a value of 0 would be
     * rendered as incognito off.
     */
    override fun onPauseDurationSelectedListener(pauseDuration: Long) {
        viewModel.settingsUIEvents.onNext(
            DwilenSSettingsFragmentEvent.IncognitoModeUiEvent(
                pauseDuration
            )
        )
    }

    private fun applyWifiOnlyUI(enableWifiOnly: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch)
            .isChecked = enableWifiOnly
    }

    private fun applyFavoriteBluetoothDeviceUi(bluetoothInfoList: List<BluetoothInfo>) {
        // The adapter and layout manager are set once per view, on the first render that carries
        // Bluetooth data.
        if (!this::adapter.isInitialized ||
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dwilenS_vehicle_info_favorite_imageView).adapter == null
        ) {
            adapter = BluetoothDeviceInfoAdapter(this)
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dwilenS_vehicle_info_favorite_imageView).adapter =
                adapter
            val vinRv =
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dwilenS_vehicle_info_favorite_imageView)
            vinRv.layoutManager = LinearLayoutManager(vinRv.context)
        }
        // submitList diffs against the previous list with IncognitoDiffUtilCallback; submitting
        // the same list instance again is ignored by ListAdapter.
        adapter.submitList(bluetoothInfoList)
    }

    /**
     * Forwards the tapped device unchanged; the stars only change when a later state redraws the
     * list.
     */
    override fun onFavoriteDeviceSelectedListener(mSelectedItem: BluetoothDevice) {
        viewModel.settingsUIEvents
            .onNext(
                DwilenSSettingsFragmentEvent.BluetoothFavoriteUpdatedUiEvent(
                    mSelectedItem
                )
            )
    }

    private fun applyDwilenInfoUI(info: String) {
        requireView().findViewById<TextView>(R.id.dwilenS_info_subtitle).text = info
    }

    private fun applyAutoLogUI(enableAutoLog: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.autolog_switch).isChecked = enableAutoLog
    }

    /**
     * The flags are independent: one state can show the spinner, finish the host activity and show
     * the error toast together.
     */
    private fun applyRemoveDeviceUI(removeDeviceEvent: RemoveDeviceEvent) {
        requireView().findViewById<ProgressBar>(R.id.remove_dwilen_spinner)
            .showOrGone(removeDeviceEvent.isLoading)

        if (removeDeviceEvent.shouldFinish) {
            requireActivity().finish()
        }
        if (removeDeviceEvent.endWithError) {
            Toast.makeText(requireContext(), R.string.settings_remove_dwilen_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shared by the force-sync and support actions when no connection is available.
     */
    private fun applyNoInternetUI() {
        Toast.makeText(requireContext(), R.string.dw_s_generic_no_internet, Toast.LENGTH_SHORT)
            .show()
    }

    private fun showPauseDialogForCustomDuration() {
        // Shown through childFragmentManager under its tag, so the dialog is tied to this
        // fragment's lifecycle.
        DialogPause(this).show(childFragmentManager, "customPause")
    }

    private fun showPauseDialogForPredefinedDuration() {
        BottomSheetDialogPause(this).show(childFragmentManager, "predefinedPause")
    }
}
