/*
 * Screen that asks for fine location through the standard runtime permission dialog. Its button
 * checks ACCESS_FINE_LOCATION and, when that permission is missing, requests it with code 40264,
 * logging a fail beacon first if the system reports that a rationale should be shown. Once the
 * user answers, onRequestPermissionsResult makes the hosting AuthorizationActivity refresh,
 * whether or not the permission was granted.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

/**
 * A simple [Fragment] subclass.
 * Use the [FragmentPermissionLocationFine.getNewInstance] factory method to
 * create an instance of this fragment.
 */
class FragmentPermissionLocationFine : AbstractFragment() {

    companion object {
        /**
         * Request code sent with the permission request and handed back to
         * onRequestPermissionsResult.
         */
        internal const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264

        fun getNewInstance(): FragmentPermissionLocationFine {
            return FragmentPermissionLocationFine()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // No request is made when fine location is already granted.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                askPermission()
            }
        }
    }

    private fun askPermission() {
        // This is true only after an earlier denial not marked "don't ask again"; the beacon
        // records it, and both branches then show the same dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            Dwilen3BisApi.Beacon.generateFailBeacon(
                requireContext(),
                FailContext.LOCATION_PERMISSION,
                FailReason.ERROR,
                "Denied"
            )
            requestPermissionDialog()
        } else {
            requestPermissionDialog()
        }
    }

    private fun requestPermissionDialog() {
        // Fragment.requestPermissions routes the answer to this fragment's
        // onRequestPermissionsResult; after a "don't ask again" denial the system answers with a
        // denial and shows no dialog.
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            MY_PERMISSIONS_REQUEST_FINE_LOCATION
        )
    }

    override fun setScreenAnalytics() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_location_permission_dw3bis
    }

    override fun configureView() {

        // Each view is looked up by id in the layout from getLayoutId; an id missing from that
        // layout gives null and the call on it throws.
        requireView().findViewById<View>(R.id.FragmentDwilenPermisisonLocation_View_Background)
            .setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).configure(requireContext())
        requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep).configure(requireContext())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Grant and denial are handled alike, because the host refreshes either way; the cast
        // requires AuthorizationActivity as host.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (requireActivity() as AuthorizationActivity).refreshScreen()
    }

    /**
     * Location kinds this screen can request; only FINE is defined.
     */
    enum class TypeLocationRequested {
        FINE
    }
}
