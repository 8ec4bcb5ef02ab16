/*
 * Shows a screen asking the user to turn on location services, styled with Dwilen3Api.Style
 * colours and an animated image. The main button opens the system location settings while the
 * GPSActivationIssue reports false. Coming back from settings, or resuming, either finishes the
 * activity (in diagnostic mode, once the issue is no longer false) or asks AuthorizationActivity
 * to refresh its screen. A skip button, shown only when a device is paired, finishes the activity
 * directly. Every lifecycle method casts the host to AuthorizationActivity, so it must be hosted
 * there.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FragmentEnableLocation : AbstractFragment() {

    companion object {
        val newInstance get() = FragmentEnableLocation()

        const val MY_PERMISSIONS_REQUEST_LOCATION: Int = 45116
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_location_dw3
    }

    override fun setScreenAnalytics() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst passes the first click and drops any further clicks for 2.5 seconds, so a
        // double tap cannot open settings twice.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // first throws NoSuchElementException if IssueManager.issues holds no
                // GPSActivationIssue.
                val issue =
                    IssueManager.issues.first { it is GPSActivationIssue }
                // Only an explicit false opens settings; a true or null result makes the click do
                // nothing.
                if (issue.isOk() == false) {
                    // Il manque la permission pour activer gps
                    sendUserToLocationSettings()
                }
            }
            .addTo(disposables)

        // The skip button is visible only once a device has been paired.
        requireView().findViewById<Button>(R.id.buttonEnableLocationSkip)
            .showOrGone(DwilenDevice.hasDevicePaired())
        requireView().findViewById<Button>(R.id.buttonEnableLocationSkip)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On passe à la suite en ingorant les erreurs diagnostic gps
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        // In diagnostic mode the screen closes as soon as the issue stops reporting false. Outside
        // it, the screen is refreshed only when location is already enabled.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            val issue =
                IssueManager.issues.first { it is GPSActivationIssue }
            // The != false test treats null like true, so an undetermined issue also finishes the
            // activity.
            if (issue.isOk() != false) {
                // A fix l'erreur donc on passe à la suite
                requireActivity().finish()
            }
        } // Ne plus vérifier = skip
        else if(AuthorizationUtils.isLocationEnabled()) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    override fun configureView() {
        requireView().findViewById<ConstraintLayout>(R.id.fragmentEnableLocation_main_container)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
            .setTextColor(Dwilen3Api.Style.getFontColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).apply {
            configureTitle(requireContext())
        }
        requireView().findViewById<TextView>(R.id.textView4).apply {
            configure(requireContext())
        }

        requireView().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep).apply {
            configure(requireContext())
        }
        // The image is scaled to fit inside its view, then its corners are rounded with a radius
        // of 25 pixels.
        Glide.with(this)
            .load(R.drawable.enable_location_gif)
            .centerInside()
            .transform(MultiTransformation(CenterInside(), RoundedCorners(25)))
            .into(requireView().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep))
    }

    private fun sendUserToLocationSettings() {
        startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            MY_PERMISSIONS_REQUEST_LOCATION
        )
    }

    /**
     * The request code is not checked, so any result returned to this fragment takes this path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Unlike onResume, the non-diagnostic branch refreshes the screen without checking whether
        // location is enabled.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            // On verifie si l'utilisateur a bien approuvé la permission sur le gps
            val issue =
                IssueManager.issues.first { it is GPSActivationIssue }
            if (issue.isOk() != false) {
                // On passe à la suite pour le scan
                requireActivity().finish()
            }
        } // Ne plus vérifier = skip
        else {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }
}
