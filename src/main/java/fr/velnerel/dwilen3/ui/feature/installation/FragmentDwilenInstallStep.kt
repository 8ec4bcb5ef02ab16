/*
 * Runs one step of the device installation screen. It styles the host toolbar and its own views,
 * then turns toolbar navigation clicks, the next button and the system back key into navigation
 * events sent to the shared installation view model. It also renders each step state the view
 * model publishes. A state can swap the Lottie animation, title and HTML description, toggle a
 * progress overlay that blocks the next button, show a snackbar error, or trigger the cancel
 * dialog or the finish screen. Click subscriptions sit in one composite that is cleared with the
 * view and disposed with the fragment, and the view model's disposables follow the same two steps.
 */
package fr.velnerel.dwilen3.ui.feature.installation

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.events.dwilenInstallCancelEvents
import fr.velnerel.dwilen3.ui.utils.showOrGone
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.instance

class FragmentDwilenInstallStep : Fragment() {

    /**
     * The view model is pulled straight from the library's Kodein container, not from a
     * ViewModelProvider. This fragment only clears or disposes its subscriptions and never owns
     * its lifetime.
     */
    private val viewModel: ViewModelDwilen3Installation = Dwilen3Api.lateInitKodein.direct.instance()

    /**
     * clear() in onDestroyView keeps the composite usable if the view is created again. dispose()
     * in onDestroy makes it dispose anything added later right away.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dwilen_install_step_lib, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarStyle()
        customUi()

        // This call is made before the back handler, click streams and state observer below are
        // attached.
        viewModel.getFragmentEvents()
        handleOnBackPressedCallback()
        observeFragmentEvents()
        observeViewModelEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        viewModel.clearDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        viewModel.disposeDisposable()
    }

    private fun setToolbarStyle() {
        // The icon and title style are set on the toolbar found in the activity.
        // setSupportActionBar below is given the toolbar with the same id found under this
        // fragment's view.
        requireActivity().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.arrow_bottom_white)
        requireActivity().findViewById<Toolbar>(R.id.toolbar).setTitleTextAppearance(context, R.style.dw3_Toolbar_TitleText)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))

        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        // Turning on the up affordance is what makes the navigation icon set above show and send
        // navigation clicks.
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // --------------------
    // Ui handler
    // --------------------


    private fun customUi() {
        requireView().findViewById<ConstraintLayout>(R.id.install_step_container).setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        val backgroundButtonColor = Dwilen3Api.Style.getButtonColor(requireContext())
        val fontColor = Dwilen3Api.Style.getFontColor(requireContext())
        requireView().findViewById<Button>(R.id.buttonNext).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewTitle).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.device_init_desc).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewDescription).setTextColor(fontColor)
        // The indeterminate spinner is tinted with the font colour so it matches the text on the
        // styled background.
        requireView().findViewById<ProgressBar>(R.id.progressSendTimeUndeterminate).indeterminateTintList = ColorStateList.valueOf(fontColor)

        val font = Dwilen3Api.Style.getFont(requireContext())
        requireView().findViewById<Button>(R.id.buttonNext).typeface = font
        requireView().findViewById<TextView>(R.id.textViewTitle).typeface = font
        requireView().findViewById<TextView>(R.id.textViewDescription).typeface = font

        val boldFont = Dwilen3Api.Style.getBoldFont(requireContext())
    }

    private fun handleOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.installationNavigationEvents.onNext(Dwilen3InstallationNavigationEvent.OnPreviousEvent)
                }
            }
        )
    }

    // --------------------
    // Events
    // --------------------

    private fun observeFragmentEvents() {

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        val buttonNext = requireView().findViewById<Button>(R.id.buttonNext)

        observeFragmentEvents(
            plObservers = listOf(
                toolbar.navigationClicks().map {
                    viewModel.installationNavigationEvents.onNext(Dwilen3InstallationNavigationEvent.OnPreviousEvent)
                },
                buttonNext.clicks().map {
                    viewModel.installationNavigationEvents.onNext(Dwilen3InstallationNavigationEvent.OnNextEvent)
                },
            )
        )
    }

    /**
     * Each stream is subscribed on the main thread with an empty onNext, because the work already
     * happens inside map. An error is only logged, and it ends that stream, so that control stops
     * forwarding clicks.
     */
    private fun observeFragmentEvents(plObservers: List<Observable<Unit>>) {
        plObservers.forEach {
            it
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    {
                        Logger.d("Error when createUiEventsListeners() cause $it")
                    }
                ).addTo(disposables)
        }
    }

    private fun observeViewModelEvents() {
        // The observer is bound to the activity as lifecycle owner, not to this fragment's view
        // lifecycle.
        viewModel.navigationSubject.observe(requireActivity() as LifecycleOwner) {
            requireActivity().runOnUiThread {
                // Every field of the state is optional. A null field leaves its view as it was, so
                // one state can, for example, change only the title.
                it.anim?.let { animation ->
                    requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).setAnimation(animation)
                    requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).playAnimation()
                }
                it.title?.let { title ->
                    requireView().findViewById<TextView>(R.id.textViewTitle).setText(title)
                }
                it.description?.let { description ->
                    requireView().findViewById<TextView>(R.id.textViewDescription).text = Html.fromHtml(getString(description))
                }
                it.action?.let { action ->
                    handleAction(action)
                }
                it.showProgress?.let { show ->
                    requireView().findViewById<ConstraintLayout>(R.id.progress_bar_dwilen3_install_progress).showOrGone(show)
                    // While the progress overlay is shown, the next button ignores taps, so no
                    // OnNextEvent is sent during that work.
                    requireView().findViewById<Button>(R.id.buttonNext).isClickable = !show
                }

                it.error?.let { error ->
                    view?.let {
                        Snackbar.make(it, error, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun handleAction(action: Action) {
        // Only the cancel and finish actions are handled. Any other action changes nothing on
        // screen.
        when (action) {
            Action.CANCEL_INSTALLATION -> {
                showCancelInstallationDialog()
            }
            Action.FINISH_INSTALLATION -> {
                showFinishInstallScreen()
            }
            else -> {
                // Do nothing
            }
        }
    }

    // --------------------
    // Dialog
    // --------------------

    private fun showCancelInstallationDialog() {
        Logger.d("Cancel installation required")
        MaterialDialog(requireContext())
            .title(R.string.dwilen_3_installation_cancel_alert_title_dw3)
            .message(R.string.dwilen_3_installation_cancel_alert_message_dw3)
            .positiveButton(R.string.dwilen_3_installation_cancel_alert_continue_install_dw3, click = {

                dwilenInstallCancelEvents.accept(false)

                it.dismiss()
            })
            .negativeButton(R.string.dwilen_3_installation_cancel_alert_stop_install_dw3, click = {
                dwilenInstallCancelEvents.accept(true)
                Dwilen3Api.Ui.Events.eventPairing.accept(Dwilen3Api.Ui.PairingStatus.CANCELLED)
                Dwilen3Api.Device.unpairDevice(requireContext())
                Dwilen3Api.Beacon.generateFailBeacon(requireContext(), FailContext.WINDSCREEN_MANUAL, FailReason.CANCEL, null, DwilenDevice.getFirst()?.id ?: "")
                requireActivity().finish()
            })
            .show()
    }

    private fun showFinishInstallScreen() {
        // The finish fragment replaces this one without being added to the back stack, so back
        // navigation cannot return to this step.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.container_framelayout, FragmentDwilenInstallFinish())
            commit()
        }
    }
}
