/*
 * Screen that asks the user to grant background location. Its button checks
 * ACCESS_BACKGROUND_LOCATION and, when that permission is missing, opens the app's system settings
 * page instead of showing a runtime dialog. Before that, a fail beacon is logged if the system
 * reports that a rationale should be shown. configureView styles the views and loads an animated
 * explanation image, and any activity result makes the hosting AuthorizationActivity refresh.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

class FragmentPermissionLocationBackground : AbstractFragment() {

    companion object {

        internal const val MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 40265

        /**
         * Factory with no arguments; the fragment has no fields, so a plain constructor call is
         * all it needs.
         */
        fun getNewInstance(): FragmentPermissionLocationBackground {
            return FragmentPermissionLocationBackground()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener does nothing when background location is already granted, so taps after
        // granting have no effect.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                askPermission()
            }
        }
    }

    private fun askPermission() {
        // This is true only after an earlier denial that was not marked "don't ask again", so the
        // beacon records that denial; both branches then open settings the same way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) {
            Dwilen3BisApi.Beacon.generateFailBeacon(
                requireContext(),
                FailContext.LOCATION_PERMISSION,
                FailReason.ERROR,
                "Denied"
            )
            sendUserToPermissionSettings()
        } else {
            sendUserToPermissionSettings()
        }
    }

    private fun sendUserToPermissionSettings() {
        // Settings opens on this app's own details page, addressed by a package URI built from the
        // app's package name, where the user changes location access by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun setScreenAnalytics() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_android_q_location_permission_lib
    }

    override fun configureView() {
        // Each view is looked up by id in the layout from getLayoutId; an id missing from that
        // layout gives null here and the call on it throws.
        requireView().findViewById<View>(R.id.FragmentDwilenPermisisonLocation_View_Background)
            .setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).configure(requireContext())
        requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep).configure(requireContext())

        // Loads the explanation GIF into the icon view, fitted inside its bounds with corners
        // rounded by 25 pixels; Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
            .load(R.drawable.location_permission_explanation_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))
    }

    /**
     * Every result triggers a refresh, whatever its request or result code; the cast requires
     * AuthorizationActivity as host and throws under any other activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (requireActivity() as AuthorizationActivity).refreshScreen()
    }
}
