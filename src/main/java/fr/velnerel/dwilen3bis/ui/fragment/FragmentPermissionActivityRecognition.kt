/*
 * Wizard step for the ACTIVITY_RECOGNITION runtime permission. Pressing the button shows the
 * system permission prompt only while the permission is not granted. Whatever the user answers,
 * onRequestPermissionsResult hands control back to the hosting AuthorizationActivity through
 * refreshScreen. onActivityResult only logs the request code.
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
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

class FragmentPermissionActivityRecognition : AbstractFragment() {

    override fun setScreenAnalytics() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.e("on est dans la création de la vue")
        val buttonPermission = requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission)
        buttonPermission.setOnClickListener {
            // activity!! throws if the fragment is detached when clicked. When the permission is
            // already granted, the click does nothing.
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionDialog()
            }
        }
    }

    private fun requestPermissionDialog() {
        // The request is made from the fragment, so the answer arrives in this fragment's
        // onRequestPermissionsResult tagged with this request code.
        requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), MY_PERMISSIONS_ACTIVITY_RECOGNITION)
    }

    /**
     * grantResults is not inspected: both grant and denial lead to refreshScreen, which picks the
     * next step.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (requireActivity() as AuthorizationActivity).refreshScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("request code == $requestCode")
    }

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_android_q_activity_recognition_dw3bis

    override fun configureView() {
        requireView().findViewById<View>(R.id.FragmentPermissionActivityRecognition_View_Background).setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())

        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission).configure(requireContext())
        requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep).configure(requireContext())
    }

    companion object {
        /**
         * Request code passed to requestPermissions.
         */
        const val MY_PERMISSIONS_ACTIVITY_RECOGNITION = 40954

        /**
         * Logs each time a new instance is created.
         */
        fun getNewInstance(): FragmentPermissionActivityRecognition {
            Logger.e("new instance of FragmentPermissionActivityRecognition ")

            return FragmentPermissionActivityRecognition()
        }
    }
}
