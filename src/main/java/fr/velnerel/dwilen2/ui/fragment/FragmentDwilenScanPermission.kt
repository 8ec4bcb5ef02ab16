/*
 * Asks for the camera permission before scanning, and offers manual PIN entry as another way in.
 * The button calls Fragment.requestPermissions, so the answer comes back to this fragment's
 * onRequestPermissionsResult with MY_PERMISSIONS_REQUEST_CAMERA. On grant, the host is cast to
 * ActivityDwilenCamera and told to refresh its screen. On denial, a fail beacon is sent through
 * Dwilen2Api.Beacon and the screen stays as it is.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.bumptech.glide.Glide
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenManual
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle
import kotlinx.android.synthetic.main.fragment_dwilen_camera_permission_dw2.*
import kotlinx.android.synthetic.main.fragment_dwilen_camera_permission_dw2.view.*

class FragmentDwilenScanPermission : AbstractFragment() {

    companion object {
        /**
         * The result handler matches on this code to tell its own request apart from others.
         */
        const val MY_PERMISSIONS_REQUEST_CAMERA = 45678

        fun getNewInstance(): FragmentDwilenScanPermission {
            return FragmentDwilenScanPermission()
        }
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view!! depends on the fragment view already existing when onActivityCreated runs.
        Glide.with(this).load(R.drawable.ic_dwilen_2).into(view!!.imageViewIconStep)

        setListeners()
    }

    // region listeners
    private fun setListeners() {
        buttonDwilenCameraAskPermission.setOnClickListener { askPermission() }
        // Manual entry replaces this flow entirely, so the host activity is finished.
        textViewDwilenCameraManual.setOnClickListener {
            startActivity(Intent(context, ActivityDwilenManual::class.java))
            activity?.finish()
        }
    }

    // endregion

    // region functions

    private fun askPermission() {
        // Only CAMERA is requested, so the result has a single entry to check.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), FragmentDwilenScanPermission.MY_PERMISSIONS_REQUEST_CAMERA)
    }

    override fun configureView() {
        view10.setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))
        textViewChooseDeviceTitle.configureTitle(requireContext())
        textView4.configure(requireContext())
        buttonDwilenCameraAskPermission.configure(requireContext())
        textViewDwilenCameraManual.configure(requireContext())

        requireActivity().window.statusBarColor = Dwilen2Api.Style.getBackgroundColor(requireContext())
    }

    override fun getLayoutId() = R.layout.fragment_dwilen_camera_permission_dw2

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            FragmentDwilenScanPermission.MY_PERMISSIONS_REQUEST_CAMERA -> {
                // Empty grantResults means the request was interrupted, and it is treated as a
                // denial. On grant, the host must be an ActivityDwilenCamera, or the cast throws.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    (requireActivity() as ActivityDwilenCamera).refreshScreen()
                } else {
                    // A denial is reported with the CAMERA_PERMISSION context, the ERROR reason
                    // and the text "Denied".
                    Dwilen2Api.Beacon.generateAndSendFailBeacon(requireContext(), FailContext.CAMERA_PERMISSION, FailReason.ERROR, "Denied")
                }
                // Any other request code passes through the when without any action.
                return
            }
        }
    }

    // endregion
}
