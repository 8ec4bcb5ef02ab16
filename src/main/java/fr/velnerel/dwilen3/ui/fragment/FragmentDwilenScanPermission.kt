/*
 * Shows a prompt asking for camera permission, with a button that requests it and a text link to a
 * manual authorization flow instead. A grant is passed back to the hosting ActivityDwilenCamera,
 * which is asked to refresh its screen; a denial or a cancelled request is reported as a fail
 * beacon. Clicks are wired in onActivityCreated, once the view exists, and configureView applies
 * the shared style colors and fonts.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

class FragmentDwilenScanPermission : AbstractFragment() {

    companion object {
        /**
         * Request code sent with requestPermissions and checked again in
         * onRequestPermissionsResult, so only the result of this request is handled here.
         */
        const val MY_PERMISSIONS_REQUEST_CAMERA = 45678
        /**
         * The getter builds a new fragment on every access rather than returning a shared
         * instance.
         */
        val newInstance: FragmentDwilenScanPermission get() = FragmentDwilenScanPermission()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loads the step icon with Glide; the !! throws if the view is not yet created or has no
        // imageViewIconStep.
        Glide.with(this)
            .load(R.drawable.ic_dwilen_3)
            .into(view?.findViewById<ImageView>(R.id.imageViewIconStep)!!)

        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<Button>(R.id.buttonDwilenCameraAskPermission).setOnClickListener {
            // When the permission is already granted the click does nothing, so the screen only
            // changes through the permission result callback.
            if (ContextCompat.checkSelfPermission(
                    this.activity!!,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                askPermission()
            }
        }

        requireView().findViewById<TextView>(R.id.textViewDwilenCameraManual).setOnClickListener {
            // Opens the manual authorization flow and then finishes the host activity, which
            // removes it from the back stack.
            startActivity(Intent(context, AuthorizationActivity::class.java))
            activity?.finish()
        }
    }

    private fun askPermission() {
        // Uses the fragment's own requestPermissions so the answer is delivered to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
    }

    override fun getLayoutId() = R.layout.fragment_dwilen_camera_permission_lib

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Only the first entry is checked because only CAMERA is requested; an empty array, as
            // when the request is cancelled, falls to the failure branch, and the cast throws if
            // the host is not ActivityDwilenCamera.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (requireActivity() as ActivityDwilenCamera).refreshScreen()
            } else {
                Dwilen3Api.Beacon.generateFailBeacon(
                    requireContext(),
                    FailContext.CAMERA_PERMISSION,
                    FailReason.ERROR,
                    "Denied"
                )
            }
        }
    }

    /**
     * Applies the style background color to view10 and the shared text styling to the title, the
     * body text, the button and the manual link.
     */
    override fun configureView() {
        requireView().findViewById<View>(R.id.view10)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle)
            .configureTitle(requireContext())

        requireView().findViewById<TextView>(R.id.textView4)
            .configure(requireContext())

        requireView().findViewById<Button>(R.id.buttonDwilenCameraAskPermission)
            .configure(requireContext())

        requireView().findViewById<TextView>(R.id.textViewDwilenCameraManual)
            .configure(requireContext())
    }
}
