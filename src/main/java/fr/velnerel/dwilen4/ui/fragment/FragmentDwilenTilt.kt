/*
 * Shows a tilted-device screen from which the user can reactivate the device, contact support,
 * close the screen or start installation. configureView applies colors and fonts from
 * Dwilen4Api.Style. onActivityCreated wires throttled click streams and a connection-status
 * subscription, all collected in disposables. Reactivate branches on the current connection
 * status. When connected, it sends the time to the paired device while the button spins, and on
 * success finishes the host activity; otherwise it shows a toast. The installation activity is
 * launched for a result, and a RESULT_OK result closes this screen as well.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DiagnosticIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.status.ConnectionStatus
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import fr.velnerel.dwilen4.ui.utils.fromIOToMain
import fr.velnerel.dwilen4.ui.utils.setBackgroundColorWithCornerRadius

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentDwilenTilt : AbstractFragment() {

    companion object {
        /**
         * Matched in onActivityResult to recognise the result coming back from the installation
         * activity; other request codes are not handled here.
         */
        const val INSTALLATION_REQUEST_CODE = 85
    }

    /**
     * Kept so that a repeated "connect first" toast cancels the previous one instead of queuing
     * behind it.
     */
    protected var toast: Toast? = null

    override val layoutId: Int get() {
        return R.layout.fragment_dwilen_tilt_dw4
    }

    /**
     * Both calls use requireView(), so they must run after the fragment's view exists, which is
     * the case here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListeners()
        updateDisplay()
    }

    override fun configureView() {
        // The same main color fills the scroll view and layout backgrounds and colors the title,
        // link texts and reactivate button background.
        val mainColor: Int = Dwilen4Api.Style.getBackgroundColor(requireContext())
        requireView().findViewById<TextView>(R.id.tilt_fragment_title).setTextColor(mainColor)
        // The button gets a rounded background built from the main color with a corner radius of
        // 180.
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).background = setBackgroundColorWithCornerRadius(mainColor, 180)
        requireView().findViewById<ScrollView>(R.id.tilt_scroll_view).setBackgroundColor(mainColor)
        requireView().findViewById<LinearLayout>(R.id.linear_layout_fragment_tilt).setBackgroundColor(mainColor)
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltContactSupport).setTextColor(mainColor)
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall).setTextColor(mainColor)

        val fontColor: Int = Dwilen4Api.Style.getFontColor(requireContext())
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).setTextColor(fontColor)
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).setSpinningBarColor(fontColor)

        val font: Typeface? = Dwilen4Api.Style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltContactSupport).typeface = font
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall).typeface = font

        val boldFont: Typeface? = Dwilen4Api.Style.getBoldFont(requireContext())
        requireView().findViewById<TextView>(R.id.tilt_fragment_title).typeface = boldFont
    }

    private fun setListeners() {
        // throttleFirst keeps the first click and drops any further click within 2500 ms, so a
        // double tap cannot start two sends; all four listeners use the same window.
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d("Try to reactivate device..")

                    // Reads the status value at click time rather than subscribing, so the branch
                    // follows whatever the status is at that moment.
                    if (DwilenEvents.connectionStatus.value == ConnectionStatus.CONNECTED) {
                        handleButtonClickWhenDwilenConnectionIsActive()
                    } else {
                        handleButtonClickWhenDwilenConnectionIsInactive()
                    }
                }
                .addTo(disposables)

        requireView().findViewById<TextView>(R.id.textViewDwilenTiltContactSupport).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Dwilen4Api.Ui.startSupportScreen(requireContext())
                }
                .addTo(disposables)

        requireView().findViewById<AppCompatImageButton>(R.id.imageViewCloseDwilenTilt).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireActivity().finish()
                }
                .addTo(disposables)

        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startInstallationProcess()
                }
                .addTo(disposables)
    }

    private fun handleButtonClickWhenDwilenConnectionIsActive() {
        // Sends the time to the paired device, subscribing on IO and delivering on the main thread
        // so that the view calls below run on the UI thread.
        Dwilen4Api.Tasks
                .sendTime(requireContext(), DwilenDevice.paired?.id!!)
                .fromIOToMain()
                .doOnSubscribe {
                    requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).startAnimation()
                }
                .doFinally {
                    requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).revertAnimation()
                }
                .subscribe({
                    // The tilt issue is looked up only for the log line, which prints true when
                    // isOk() returns null.
                    val isTripStateNotif: DiagnosticIssue = IssueManager.issues.first { it is DwilenTiltIssue }

                    Logger.d("Is device trip state ? ${isTripStateNotif.isOk() ?: true}")

                    // The stored last tilt notification date is set to 0 once the send has
                    // succeeded.
                    prefUtils.lastTiltNotifSendDate = 0

                    Toast.makeText(context, R.string.dwilen_3_tilt_reactivate_success, Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                }) {
                    // The error can arrive after the fragment's view is destroyed, and Snackbar
                    // needs a view, so the message is skipped when view is null.
                    view?.let { view ->
                        Snackbar.make(view, R.string.dwilen_3_tilt_reactivate_failed,
                                Snackbar.LENGTH_SHORT)
                                .show()
                    }
                    Logger.e(it, "Error when sending sendTime cause $it")
                }
                .addTo(disposables)
    }

    private fun handleButtonClickWhenDwilenConnectionIsInactive() {
        toast?.cancel()
        // Shown whenever the device is not connected at click time.
        toast = Toast.makeText(requireContext(), getString(R.string.dwilen_setup_recent_connection_dw4), Toast.LENGTH_SHORT)
        toast!!.show()
    }

    private fun updateDisplay() {
        // Unlike the click handler, this follows every status change, so the secondary description
        // switches between the connected and disconnected texts while the fragment lives; errors
        // are only logged.
        DwilenEvents.connectionStatus.fromIOToMain().subscribe({
            if (it == ConnectionStatus.CONNECTED) {
                requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text = getString(R.string.dwilen_3_tilt_description_dwilen_connected)
            } else {
                requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text = getString(R.string.dwilen_3_tilt_description_dwilen_disconnected)
            }
        }) {
            Logger.d("Error cause $it")
        }.addTo(disposables)
    }

    private fun startInstallationProcess() {
        // The outcome comes back through onActivityResult under INSTALLATION_REQUEST_CODE.
        startActivityForResult(Intent(requireContext(), ActivityDwilen4Installation::class.java), INSTALLATION_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == INSTALLATION_REQUEST_CODE) {
            // A RESULT_OK result closes the host activity along with this screen.
            if (resultCode == Activity.RESULT_OK) {
                Logger.d("Send time has been done from FragmentDwilenInstallFinish, finish FragmentDwilenTilt")
                requireActivity().finish()
            }

            // On RESULT_CANCELED the screen stays open so the user can retry; any other result
            // code is ignored.
            if (resultCode == Activity.RESULT_CANCELED) {
                Logger.d("Send time has not been done from FragmentDwilenInstallFinish, stay here")
            }
        }
    }
}
