/*
 * Shows a screen tied to the device's connection state and lets the user reactivate the paired
 * device by sending it the time, or start the installation flow. onActivityCreated wires the
 * listeners and then paints the current connection status once, and each later status emission
 * repaints the same views through updateDisplay. Every subscription is added to the inherited
 * disposables container. The reactivate call animates its button while it runs, and on success it
 * clears the stored tilt notification date and closes the activity.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus
import fr.velnerel.dwilen3bis.ui.utils.fromIOToMain
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.show
import fr.velnerel.dwilen3bis.ui.utils.snackbar
import io.reactivex.rxkotlin.addTo

class FragmentDwilenTilt : AbstractFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_dwilen_tilt_dw3_bis

    override fun configureView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached before the first paint, and the status value read here may be
        // null, which updateDisplay treats as not connected.
        setListeners()
        updateDisplay(DwilenEvents.connectionStatus.value)
    }

    private fun setListeners() {
        requireView().findViewById<AppCompatImageButton>(R.id.imageViewCloseDwilenTilt).setOnClickListener {
            activity?.finish()
        }

        // An onError handler is passed on purpose: RxJava throws OnErrorNotImplementedException
        // for a subscription without one, so status stream errors are dropped here instead.
        DwilenEvents.connectionStatus.fromIOToMain()?.subscribe({
            updateDisplay(it)
        }, {

            /* Ignored */
        })?.addTo(disposables)

        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).setOnClickListener {

            // When no device is paired, the click does nothing, with no feedback and no animation.
            DwilenDevice.paired?.let { pairedDevice ->

                Dwilen3BisApi.Tasks.sendTime(requireContext(), pairedDevice.id)
                    ?.fromIOToMain()
                    ?.doOnSubscribe {
                        // The spinner starts on subscribe, and doFinally reverts it after success,
                        // error or disposal, so the button does not stay in its loading state.
                        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).startAnimation()
                    }
                    ?.doFinally {
                        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).revertAnimation()
                    }
                    ?.subscribe({
                        // This runs only after sendTime succeeds: the stored date is reset to 0, a
                        // toast confirms the result, and then the activity finishes.
                        prefUtils.lastTiltNotifSendDate = 0

                        Toast.makeText(context, R.string.dwilen_3_tilt_reactivate_success, Toast.LENGTH_SHORT).show()

                        activity?.finish()

                    }, {
                        // On failure the screen stays open, so the user can press the button
                        // again, and the error is logged with its cause.
                        snackbar(R.string.dwilen_3_tilt_reactivate_failed, Snackbar.LENGTH_SHORT)

                        Logger.e(it, "Error when sending sendTime")
                    })
                    ?.addTo(disposables)
            }
        }

        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall).setOnClickListener {
            Dwilen3BisApi.Ui.startInstallationProcess(requireContext())
        }
    }

    /**
     * Any status other than CONNECTED, including null, takes the disconnected branch.
     */
    private fun updateDisplay(bleConnectionStatus: ConnectionStatus?) {
        if (bleConnectionStatus == ConnectionStatus.CONNECTED) {
            val layoutConnected = requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
            // Visibility is changed only when it differs from the target. For example, an already
            // shown layout is left untouched.
            if (layoutConnected.isGone || layoutConnected.isInvisible) {
                layoutConnected.show()
            }

            requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text =
                getString(R.string.dwilen_3_tilt_description_dwilen_connected)

        } else {
            val layoutConnected = requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
            if (layoutConnected.isVisible || layoutConnected.isInvisible) {
                layoutConnected.gone()
            }

            requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text =
                getString(R.string.dwilen_3_tilt_description_dwilen_disconnected)
        }
    }

}
