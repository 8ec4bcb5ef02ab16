/*
 * Asks for camera permission before scanning, with a manual route as an alternative. The ask
 * button requests CAMERA only when it is not yet granted. The answer comes back through
 * onRequestPermissionsResult and is matched on the request code. A grant tells
 * ActivityDwilenCamera to refresh its screen. A denial sends a fail beacon with the
 * camera-permission context and the reason "Denied". The manual link opens AuthorizationActivity
 * and finishes the current activity.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

class FragmentDwilenScanPermission : AbstractFragment() {

    companion object {
        /**
         * Request code that links the permission request to its result; onRequestPermissionsResult
         * ignores results with any other code.
         */
        const val MY_PERMISSIONS_REQUEST_CAMERA = 45678

        /**
         * Each read builds a new fragment rather than returning a shared one.
         */
        val newInstance: FragmentDwilenScanPermission
            get() = FragmentDwilenScanPermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_camera_permission_dw3bis
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Glide.with(this)
            .load(R.drawable.ic_dwilen_3)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        // set the click listeners of the buttons
        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<Button>(R.id.buttonDwilenCameraAskPermission).setOnClickListener {
            // When the permission is already granted the tap does nothing.
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askPermission()
            }
        }

        requireView().findViewById<TextView>(R.id.textViewDwilenCameraManual).setOnClickListener {
            startActivity(Intent(context, AuthorizationActivity::class.java))
            // Finishing removes this screen, so leaving AuthorizationActivity does not return to
            // it.
            activity?.finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CAMERA -> {
                // Only one permission is requested, so the first result decides the outcome; an
                // empty array from a cancelled request counts as a denial and also sends the
                // beacon.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted! → refresh screen
                    (requireActivity() as ActivityDwilenCamera).refreshScreen()
                } else {
                    // NOT permission granted!
                    Dwilen3BisApi.Beacon.generateFailBeacon(
                        requireContext(),
                        FailContext.CAMERA_PERMISSION,
                        FailReason.ERROR,
                        "Denied"
                    )
                }
            }
        }
    }

    private fun askPermission() {
        // Requesting through the fragment sends the result to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
    }

    override fun configureView() {
        requireView().findViewById<View>(R.id.view10).setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenCameraAskPermission).configure(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenCameraManual).configure(requireContext())
    }

}
