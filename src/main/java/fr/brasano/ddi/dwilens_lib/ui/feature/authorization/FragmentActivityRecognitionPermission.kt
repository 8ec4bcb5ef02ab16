/*
 * Asks for the activity recognition permission from a styled screen. A throttled button tap opens
 * the system permission dialog. A grant makes the hosting ActivityAuthorization refresh and move
 * on to its next check, while a refusal sends the user to this app's details page in system
 * settings.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FragmentActivityRecognitionPermission : AbstractFragment() {

    companion object {
        /**
         * This request code tags both the runtime permission request and the settings launch. Only
         * the permission result is matched against it.
         */
        const val MY_PERMISSIONS_ACTIVITY_RECOGNITION = 40954

        val newInstance: FragmentActivityRecognitionPermission
            get() = FragmentActivityRecognitionPermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity_recognition_permission_dws
    }

    override fun configureView() {
        // Background
        DwilenSManager.INSTANCE.styles?.let { style ->
            val background = requireView().findViewById<View>(R.id.fragmentPermissionActivityRecognition_View_Background)
            // The root is tinted only when styles are configured. Otherwise the layout's own
            // background stays.
            background.setBackgroundColor(style.getBackgroundColor(requireContext()))
        }

        // Text View
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())

        // Button
        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst passes the first tap and drops the others for 2.5 s. Taps at 0 s and 1 s
        // open one dialog, and a tap at 3 s opens another. The subscription is added to
        // disposables.
        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { requestPermissionDialog() }
            .addTo(disposables)
    }

    private fun requestPermissionDialog() {
        requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), MY_PERMISSIONS_ACTIVITY_RECOGNITION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_ACTIVITY_RECOGNITION) {
            // An empty result array counts as a refusal, just as a denial does. Only the first
            // entry is read, because a single permission is requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (activity as ActivityAuthorization).refreshScreen()
            } else {
                requestPermissionWithSettings()
            }
        }
    }

    private fun requestPermissionWithSettings() {
        Logger.d("sendUserToPermissionSettings")
        // activity!! throws if the fragment is detached. On return from settings, this screen is
        // checked again when ActivityAuthorization starts and runs refreshScreen.
        startActivityForResult(Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply { data = Uri.parse("package:" + activity!!.packageName) }, MY_PERMISSIONS_ACTIVITY_RECOGNITION)

    }

}
