/*
 * Shows the tilt screen for the paired device and switches its content between a connected and a
 * disconnected layout by following DwilenEvents.connectionStatus. onActivityCreated first wires
 * the listeners and the status subscription, then renders the stream's current value at once, so
 * the screen is right before any new event arrives. The reactivate button sends the time to the
 * paired device, spins while the call runs, and on success clears the stored tilt notification
 * date and closes the screen. Every subscription is added to disposables.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.ui.utils.fromIOToMain
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.setBackgroundColorWithCornerRadius
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.utils.snackbar
import io.reactivex.rxkotlin.addTo

class FragmentDwilenTilt : AbstractFragment() {

    override fun getLayoutId() = R.layout.fragment_dwilen_tilt

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setListeners()
        updateDisplay(DwilenEvents.connectionStatus.value)
    }

    override fun configureView() {
        requireView().findViewById<LinearLayout>(R.id.close_tilt_screen)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<ScrollView>(R.id.tilt_scrollview_container)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.resume_trip_recording_tv)
            .setTextColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall)
            .setTextColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltContactSupport)
            .setTextColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        // Rounded background with corner radius 180 in the style background color; the !! throws
        // if the style gives no color.
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate).background =
            setBackgroundColorWithCornerRadius(
                (Dwilen3Api.Style.getBackgroundColor(requireContext())!!), 180
            )
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
            .setTextColor(Dwilen3Api.Style.getFontColor(requireContext())!!)
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
            .setSpinningBarColor(Dwilen3Api.Style.getFontColor(requireContext())!!)
        requireView().findViewById<TextView>(R.id.resume_trip_recording_tv)
            .typeface = Dwilen3Api.Style.getBoldFont(requireContext())
        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
            .typeface = Dwilen3Api.Style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall)
            .typeface = Dwilen3Api.Style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltContactSupport)
            .typeface = Dwilen3Api.Style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionPrimary)
            .typeface = Dwilen3Api.Style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary)
            .typeface = Dwilen3Api.Style.getFont(requireContext())
    }

    private fun setListeners() {
        requireView().findViewById<AppCompatImageButton>(R.id.imageViewCloseDwilenTilt)
            .setOnClickListener {
                activity?.finish()
            }

        // fromIOToMain may return null, and the ?. chain then skips subscribing, so the screen
        // keeps only the state rendered in onActivityCreated.
        DwilenEvents.connectionStatus.fromIOToMain()?.subscribe({
            updateDisplay(it)
        }, {
            // Errors on the connection status stream are ignored
        })
            ?.addTo(disposables)

        requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
            .setOnClickListener {
                // With no paired device the click does nothing: no request, no spinner and no
                // message.
                val device = DwilenDevice.paired

                if (device != null) {
                    val context = requireContext()

                    // If sendTime returns null the whole chain is skipped, so the button neither
                    // animates nor gives any feedback.
                    Dwilen3Api.Tasks.sendTime(context, device.id)?.fromIOToMain()
                        ?.doOnSubscribe {
                            requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
                                .startAnimation()
                        }
                        ?.doFinally {
                            requireView().findViewById<CircularProgressButton>(R.id.buttonDwilenTiltReactivate)
                                .revertAnimation()
                        }
                        ?.subscribe(
                            {
                                // On success the stored tilt notification date is set to 0, a
                                // short toast confirms the reactivation and the host activity is
                                // finished.
                                prefUtils.lastTiltNotifSendDate = 0
                                Toast.makeText(
                                    this@FragmentDwilenTilt.context,
                                    R.string.dwilen_3_tilt_reactivate_success,
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity?.finish()
                            },
                            {
                                // On failure the screen stays open, shows a short snackbar and
                                // logs the error, so the user can try again.
                                snackbar(
                                    R.string.dwilen_3_tilt_reactivate_failed,
                                    Snackbar.LENGTH_SHORT
                                )
                                Logger.e(it, "Error when sending sendTime")
                            }
                        )
                        ?.addTo(disposables)
                }
            }

        // The install link starts the installation process through the public API.
        requireView().findViewById<TextView>(R.id.textViewDwilenTiltInstall)
            .setOnClickListener { Dwilen3Api.Ui.startInstallationProcess(requireContext()) }
    }

    /**
     * Only CONNECTED shows the connected layout; any other status, null included, hides it with
     * GONE. For example, DISCONNECTED while the layout is VISIBLE hides it and sets the
     * disconnected text. The visibility checks only skip calls that would not change anything.
     */
    private fun updateDisplay(bleConnectionStatus: ConnectionStatus?) {
        if (bleConnectionStatus == ConnectionStatus.CONNECTED) {
            // Shows the layout only when it is GONE or INVISIBLE.
            if (requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
                    .visibility == View.GONE
                || requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected).visibility == View.INVISIBLE
            ) {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
                    .show()
            }
            requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text =
                getString(R.string.dwilen_3_tilt_description_dwilen_connected)
        } else {
            // Hides the layout when it is VISIBLE or INVISIBLE, so both become GONE.
            if (requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
                    .visibility == View.VISIBLE
                || requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected).visibility == View.INVISIBLE
            ) {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTiltConnected)
                    .gone()
            }
            requireView().findViewById<TextView>(R.id.textViewDwilenTiltDescriptionSecondary).text =
                getString(R.string.dwilen_3_tilt_description_dwilen_disconnected)
        }
    }
}
