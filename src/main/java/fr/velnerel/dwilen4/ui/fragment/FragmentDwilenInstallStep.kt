/*
 * Runs one page of a five-page installation flow, picked by the integer KEY_PAGE argument and tied
 * to the device id in KEY_DWILEN_ID. onActivityCreated reads both arguments, builds a raw sender
 * for the id, and then fills the step label, title, animation, description and next button. On
 * pages 0 to 3 the button asks the host activity for the next page. On page 4 a repeating timer
 * lights the installation LED, and the button sends the time and ready mode, then pairs and swaps
 * in the finish screen or a failure screen. onStop ends the LED timer and onDestroyView cancels a
 * pending send; click subscriptions go into the inherited disposables.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import fr.velnerel.dwilen4.ui.activity.OnInstallNext
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.fromIOToMain
import fr.velnerel.dwilen4.ui.utils.replaceFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

internal class FragmentDwilenInstallStep : AbstractFragment(), OnBackPressedListener {

    /**
     * Set once from the arguments, where a missing id becomes an empty string, so the later !! and
     * let never see null after onActivityCreated.
     */
    private var dwilenId: String? = null
    private var drawable: LottieDrawable? = null
    /**
     * Held apart from disposables so that stopLed can end the LED timer on its own in onStop; it
     * is set to null once disposed.
     */
    private var ledDisposable: Disposable? = null
    /**
     * Kept so that onDestroyView can cancel a send still in flight; both result handlers also
     * dispose it when they finish.
     */
    private var sendTimeDisposable: Disposable? = null
    /**
     * Assigned in onActivityCreated; reading it, or rawConnection, any earlier throws.
     */
    private lateinit var installPage: ActivityDwilen4Installation.InstallPage
    private lateinit var rawConnection: DwilenRawSender

    override val layoutId: Int get() = R.layout.fragment_dwilen4_install_step_lib

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing page argument falls back to page 0; an index outside pages throws on the next
        // lookup.
        val currentInstallStep = arguments?.getInt("KEY_PAGE") ?: 0
        dwilenId = arguments?.getString("KEY_DWILEN_ID") ?: ""
        installPage = ActivityDwilen4Installation.pages[currentInstallStep]
        // Must be built before handleLedLogicDuringInstallProcess, because its timer ticks at once
        // and uses this sender.
        rawConnection = DwilenRawSender(dwilenId!!)

        displayStepIndicator(currentInstallStep)
        // Runs before the listener is wired, so the send loader is already hidden when the button
        // becomes live.
        customFragmentUi()
        configButtonNextText(currentInstallStep)
        configButtonNextClickListener(currentInstallStep)
        handleLedLogicDuringInstallProcess(currentInstallStep)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a send that finishes after the view is gone would call requireView in its
        // handlers and throw.
        sendTimeDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        drawable?.cancelAnimation()
    }

    override fun onBackPressed(): Boolean {
        (requireActivity() as OnInstallNext).onPrevious()
        return true
    }

    override fun onStop() {
        super.onStop()
        // The timer is only started from onActivityCreated, so once stopped here it does not
        // resume when the fragment becomes visible again.
        stopLed()
    }

    override fun configureView() {
        // Gives the root layout the style background and every label, the button and the spinner
        // tint the style font color, then adds the shared title and body styling.
        requireView().findViewById<ConstraintLayout>(R.id.view6).setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        val fontColor = Dwilen4Api.Style.getFontColor(requireContext())
        requireView().findViewById<Button>(R.id.buttonNext).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewDescription).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewTitle).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.progress_send_time_dwilen4_desc).setTextColor(fontColor)
        requireView().findViewById<ProgressBar>(R.id.progress_send_time_dwilen4_undeterminate).indeterminateTintList = ColorStateList.valueOf(fontColor)

        requireView().findViewById<TextView>(R.id.textViewTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDescription).configure(requireContext())
    }

    private fun customFragmentUi() {
        requireView().findViewById<TextView>(R.id.textViewTitle).setText(installPage.title)
        requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).setAnimation(installPage.anim)
        requireView().findViewById<LottieAnimationView>(R.id.imageViewAnimation).playAnimation()
        // The description resource is parsed as HTML, so any markup inside it is rendered as
        // formatting.
        requireView().findViewById<TextView>(R.id.textViewDescription).text = Html.fromHtml(getString(installPage.description))

        // The send time loader is only shown on the last step, so it starts hidden.
        requireView().findViewById<TextView>(R.id.progress_send_time_dwilen4_desc).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_send_time_dwilen4_undeterminate).visibility = View.GONE
    }

    private fun displayStepIndicator(currentInstallStep: Int) {
        // Pages outside 0 to 4 leave the indicator with whatever text the layout gives it.
        when (currentInstallStep) {
            0 -> requireView().findViewById<TextView>(R.id.install_step_indicator).text = getString(
                R.string.step_install_zero
            )
            1 -> requireView().findViewById<TextView>(R.id.install_step_indicator).text = getString(
                R.string.step_install_one
            )
            2 -> requireView().findViewById<TextView>(R.id.install_step_indicator).text = getString(
                R.string.step_install_two
            )
            3 -> requireView().findViewById<TextView>(R.id.install_step_indicator).text = getString(
                R.string.step_install_three
            )
            4 -> requireView().findViewById<TextView>(R.id.install_step_indicator).text = getString(
                R.string.step_install_four
            )
        }
    }

    private fun configButtonNextText(currentInstallStep: Int) {
        // Only the last page gets the settings label; every other page reads as next.
        if (currentInstallStep != 4) {
            requireView().findViewById<Button>(R.id.buttonNext).text = getString(R.string.generic_next_dw4)
        } else {
            requireView().findViewById<Button>(R.id.buttonNext).text = getString(R.string.dwilen_3_installation_final_step_menu_settings_dw4)
        }
    }

    private fun configButtonNextClickListener(currentInstallStep: Int) {
        // If this is any of the step except the last one
        if (currentInstallStep != 4) {
            requireView().findViewById<Button>(R.id.buttonNext)
                .clicks()
                .throttleFirst(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (requireActivity() as OnInstallNext).onNextPage()
                }
                .addTo(disposables)
        }

        // If this is the last step: Connect and show loading and fail or finish
        if (currentInstallStep == 4) {
            // The check runs once, at setup, not at click time. first throws if no InternetIssue
            // is registered, and because of != false a null result counts as ok; only an explicit
            // false leads to the failure screen.
            if (IssueManager.issues.first { it is InternetIssue }.isOk() != false) {
                requireView().findViewById<Button>(R.id.buttonNext)
                    .clicks()
                    .throttleFirst(2500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        requireView().findViewById<TextView>(R.id.progress_send_time_dwilen4_desc).visibility = View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.progress_send_time_dwilen4_undeterminate).visibility = View.VISIBLE
                        // Disabling the button stops a second send from starting while the first
                        // is still pending, even after the throttle window has passed.
                        requireView().findViewById<Button>(R.id.buttonNext).isEnabled = false
                        sendTimeAndFinish()
                    }
                    .addTo(disposables)
            } else {
                // This swap happens at once during setup, before the user taps anything.
                replaceFragment(
                    FragmentInstallFailed.newInstance(getString(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw4)),
                    R.id.container_framelayout
                )
            }
        }
    }

    private fun handleLedLogicDuringInstallProcess(currentInstallStep: Int) {
        if (currentInstallStep == 4) {
            dwilenId?.let {
                // Ticks at 0, 10, 20 seconds and so on; each tick starts a new LED request whose
                // subscription is added to disposables, so these pile up for as long as the timer
                // runs.
                ledDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A failed LED request is only logged and the timer keeps ticking.
                        rawConnection.showInstallationLed().subscribe({}, { error ->
                            Logger.d("Error when showInstallationLed cause $error")
                        }).addTo(disposables)
                    }, {
                        Logger.d("Error when handleLedLogicDuringInstallProcess cause $it")
                    })
            }
        }
    }

    private fun stopLed() {
        // A second call finds the field null and does nothing.
        ledDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                ledDisposable = null
            }
        }
    }

    /** Set the time of Dwilen4 and finish the pairing */
    private fun sendTimeAndFinish() {
        // A successful result reaches the handlers three seconds late; they touch views, so they
        // must run on the main thread.
        sendTimeDisposable = rawConnection.sendTimeAndReadyMode(requireContext())
            .delay(3L, TimeUnit.SECONDS)
            .fromIOToMain()
            .subscribe({
                // Pairing is started before the loader is hidden and the finish screen is shown.
                Dwilen4Api.Device.pairAndFinish(requireActivity())

                Logger.d("Send time finish successfully")
                requireView().findViewById<TextView>(R.id.progress_send_time_dwilen4_desc).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress_send_time_dwilen4_undeterminate).visibility = View.GONE
                requireView().findViewById<Button>(R.id.buttonNext).isEnabled = true

                // Both outcomes place their screen in the same container_framelayout.
                parentFragmentManager
                    .beginTransaction()
                    .replace(R.id.container_framelayout, FragmentDwilenInstallFinish())
                    .commit()

                sendTimeDisposable?.dispose()
            }, {
                Logger.d("Send time finish with error cause $it")

                // Force UI update
                requireView().findViewById<TextView>(R.id.progress_send_time_dwilen4_desc).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.progress_send_time_dwilen4_undeterminate).visibility = View.GONE
                requireView().findViewById<Button>(R.id.buttonNext).isEnabled = true

                // Show the failure screen
                replaceFragment(
                    FragmentInstallFailed.newInstance(getString(R.string.fragment_install_dw4_failed_desc)),
                    R.id.container_framelayout
                )

                sendTimeDisposable?.dispose()
            })
    }
}
