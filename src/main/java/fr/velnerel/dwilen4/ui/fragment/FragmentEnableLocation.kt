/*
 * Shows a screen asking the user to turn on device location, sending them to the system location
 * settings and closing the host activity when they return. The location state comes from the
 * GPSActivationIssue held by IssueManager. The main button opens settings only while that issue
 * reports false, and onResume closes the screen once it no longer does. onActivityResult refreshes
 * the issue before finishing. A skip button, shown only when a device is already paired, finishes
 * without any check.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.view.View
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

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Page to let the user enable location
 * Refreshes the GPS activation issue once the user comes back from the location settings.
 * Action : - button to go to Android settings
 */
class FragmentEnableLocation : AbstractFragment() {

    companion object {
        val newInstance: FragmentEnableLocation
            get() = FragmentEnableLocation()

        /**
         * Request code for the settings launch; onActivityResult acts only on results carrying
         * this code.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 45116
    }

    override fun setScreenAnalytics() {
    }

    override val layoutId: Int
        get() = R.layout.fragment_dwilen4_location_lib


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst(2500 ms) passes the first tap and drops any further tap within the next
        // 2.5 seconds.
        this.requireView().findViewById<View>(R.id.buttonDwilenLocationPermission).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val locationIssue =
                    IssueManager.issues.first { it is GPSActivationIssue }
                // When the issue is already OK the tap does nothing here, because onResume has
                // closed the screen in that case.
                if (locationIssue.isOk() == false) {
                    sendUserToLocationSettings()
                }

            }
            .addTo(disposables)

        val buttonEnableLocationSkip =
            requireView().findViewById<Button>(R.id.buttonEnableLocationSkip)
        // The skip button is offered only when a device is already paired.
        buttonEnableLocationSkip.showOrGone(DwilenDevice.hasDevicePaired())

        requireView().findViewById<View>(R.id.buttonEnableLocationSkip).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { requireActivity().finish() }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        val locationIssue =
            IssueManager.issues.first { it is GPSActivationIssue }
        // Anything but an explicit false closes the screen, so coming back to the foreground with
        // location on skips this page.
        if (locationIssue.isOk() != false) {
            requireActivity().finish()
        }
    }

    override fun configureView() {
        this.requireView().findViewById<ConstraintLayout>(R.id.fragmentEnableLocation_main_container)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        this.requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
            .setTextColor(Dwilen4Api.Style.getFontColor(requireContext()))
        this.requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        this.requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        this.requireView().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep).configure(requireContext())

        // The animated image is centered inside its view and then given rounded corners with a 25
        // pixel radius by the MultiTransformation.
        Glide.with(this)
            .load(R.drawable.enable_location_gif)
            .centerInside()
            .transform(MultiTransformation(CenterInside(), RoundedCorners(25)))
            .into(requireView().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep))
    }

    private fun sendUserToLocationSettings() {
        val locationSourceIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The result code is never read afterwards; only the request code is matched in
        // onActivityResult.
        startActivityForResult(locationSourceIntent, MY_PERMISSIONS_REQUEST_LOCATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // The issue is refreshed and the activity finishes whatever the user chose in
            // settings; results with other request codes are ignored.
            val locationIssue = IssueManager.issues.first { it is GPSActivationIssue }
            locationIssue.forceRefresh()
            requireActivity().finish()
        }
    }
}
