/*
 * Shows a screen about the system setting that automatically resets this app's permissions. The
 * views are styled from Dwilen4Api.Style and the shared configure helpers. The skip button, shown
 * only when a device is paired, finishes the host activity. The settings page is opened by
 * requestPermissionDialog, which runs from onRequestPermissionsResult when the request code
 * matches and the result is empty or not granted.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * FragmentPermissionAuthorizationAutoReset.
 *
 * Permission fragment that need to be hosted in the app, it sends the user to the settings
 * controlling the automatic reset of the app permissions.
 *
 * It can be created with [FragmentPermissionAuthorizationAutoReset.getNewInstance]
 */
class FragmentPermissionAuthorizationAutoReset : AbstractFragment() {

    override val layoutId get() = R.layout.fragment_dwilen4_android_r_authorization_auto_reset

    override fun configureView() {
        // The background color comes from the library style; the title, body text, button and icon
        // use the shared configure helpers.
        requireView().findViewById<View>(R.id.fragmentPermissionAuthorizationAutoReset_View_Background)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(
            requireContext()
        )
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenAuthorizationAutoResetPermission)
            .configure(requireContext())
        requireView().findViewById<ImageView>(R.id.imageViewIconStep).configure(
            requireContext()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clicks on the permission button trigger no action
        requireView().findViewById<Button>(R.id.buttonDwilenAuthorizationAutoResetPermission)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
            .addTo(disposables)

        // Configure skip button
        requireView().findViewById<Button>(R.id.buttonAuthorizationAutoResetSkip)
            .showOrGone(DwilenDevice.hasDevicePaired())

        // Throttled to one click per 2.5 seconds, like the permission button, so a double tap
        // calls finish only once.
        requireView().findViewById<Button>(R.id.buttonAuthorizationAutoResetSkip)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     *  [FragmentPermissionAuthorizationAutoReset.requestPermissionDialog]
     *
     *  Re direct the user to the settings controlling the automatic reset of the app permissions.
     */

    private fun requestPermissionDialog() {
        // ACTION_AUTO_REVOKE_PERMISSIONS with this package's URI opens the auto-reset setting for
        // this app; the action exists from Android 11 (API 30).
        val dialogIntent =
            Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS, Uri.parse("package:${requireActivity().packageName}"))

        // The request code tags this launch with the same constant that onRequestPermissionsResult
        // matches on.
        startActivityForResult(dialogIntent, MY_PERMISSIONS_AUTHORIZATION_AUTO_RESET)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_AUTHORIZATION_AUTO_RESET -> {
                // Example: an empty grantResults, as when the request is cancelled, or a first
                // entry of PERMISSION_DENIED reopens the settings page; any other request code is
                // ignored.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Request code shared by the settings launch and the permission result check.
         */
        const val MY_PERMISSIONS_AUTHORIZATION_AUTO_RESET = 40955
        /**
         * Returns a new fragment with no arguments on each call.
         */
        fun getNewInstance(): FragmentPermissionAuthorizationAutoReset {
            return FragmentPermissionAuthorizationAutoReset()
        }
    }

    /**
     * Empty override, so this screen records no analytics.
     */
    override fun setScreenAnalytics() {
    }
}
