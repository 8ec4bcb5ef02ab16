/*
 * Guides the user through granting location access, with a different request path for each Android
 * level: below 10 it asks for fine and coarse location, on 10 it adds background location to the
 * same request, and from 11 it asks for background location in a separate second step. A button
 * click goes through askPermsission to a version-specific request. The system result comes back to
 * handlePermissionRequestResult, which either finishes or explains the next step with a dialog and
 * an illustrative image. The fields goToSettingsOnAuthorizeClick and backgroundRequested carry
 * state between clicks. Each onResume rechecks the grants, so coming back from the settings screen
 * with everything granted moves the flow on.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api.Style
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentPermissionLocation : AbstractFragment() {

    /**
     * When true, the authorize button opens the app's system settings page instead of requesting
     * permissions. Only handlePermissionRequestResult sets it, and only to true, once a needed
     * permission is judged no longer askable.
     */
    private var goToSettingsOnAuthorizeClick = false

    /**
     * Marks background location as already requested, so permissionIsAskable stops treating a
     * false rationale result as "never asked yet". It is set on Android 10 in askPermsission and
     * from 11 just before the background-only request.
     */
    private var backgroundRequested = false

    override fun getLayoutId() = R.layout.fragment_dwilen3_permission_location

    /**
     * Applies the style colours to the root view and the button text, then passes the title,
     * message and button to the shared ui utils configurers.
     */
    override fun configureView() {
        val backgroundColor = Style.getBackgroundColor(requireContext())
        view?.setBackgroundColor(backgroundColor)

        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setTextColor(Style.getFontColor(requireContext()))

        requireView().findViewById<TextView>(R.id.titleTextView)
            .configureTitle(requireContext())

        requireView().findViewById<TextView>(R.id.messageTextView)
            .configure(requireContext())

        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
            .configure(requireContext())
    }

    override fun setScreenAnalytics() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst lets only the first click in each 2.5 s window through, so a double tap
        // cannot launch two permission requests at once. The subscription is added to the
        // fragment's disposables.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                askPermsission()
            }
            .addTo(disposables)

        // The skip button is shown only when a device is already paired. Skipping closes the
        // activity without any permission granted.
        requireView().findViewById<Button>(R.id.buttonLocationPermissionSkip)
            .showOrGone(DwilenDevice.hasDevicePaired())

        requireView().findViewById<Button>(R.id.buttonLocationPermissionSkip)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Covers the return from the settings page: if the grants now hold, the flow finishes
        // without another click.
        handleResumeEvent()
    }

    //Vérifie si la permission a déjà été accordée
    private fun checkSinglePermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    //vérifie si la permission n'a pas déjà été accordée
    fun checkLocationPermissionAPI28(locationRequestCode: Int){
        // Below Android 10, both foreground permissions are requested if either one is missing. If
        // both are already granted, no request is made and no result callback follows.
        if (!checkSinglePermission(ACCESS_FINE_LOCATION) || !checkSinglePermission(ACCESS_COARSE_LOCATION))
            requestPermissions(
                arrayOf(
                    ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION
                ),
                locationRequestCode
            )
    }

    //vérifie si la permission n'a pas déjà été accordée
    private fun checkLocationPermissionAPI29(locationRequestCode: Int){
        // On Android 10, background location can be requested in the same system dialog as the
        // foreground permissions.
        if (!checkSinglePermission(ACCESS_FINE_LOCATION) || !checkSinglePermission(ACCESS_COARSE_LOCATION)
            || !checkSinglePermission(ACCESS_BACKGROUND_LOCATION))
            requestPermissions(
                arrayOf(
                    ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION,
                    ACCESS_BACKGROUND_LOCATION
                ),
                locationRequestCode
            )
    }

    //vérifie si la permission n'a pas déjà été accordée
    private fun checkBackgroundLocationPermissionAPI30(backgroundLocationRequestCode: Int){
        // From Android 11, background location must be requested after foreground access is held,
        // so the flow takes two clicks. On a fresh install, the first click asks for fine and
        // coarse. After that grant, the next click takes the else branch and asks for background
        // only.
        if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION)) {
            if (!checkSinglePermission(ACCESS_FINE_LOCATION)) {
                requestPermissions(
                    arrayOf(
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION
                    ),
                    backgroundLocationRequestCode
                )
            } else {
                backgroundRequested = true
                requestPermissions(
                    arrayOf(
                        ACCESS_BACKGROUND_LOCATION
                    ),
                    backgroundLocationRequestCode
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Every request path and the settings intent use this one code. State is re-read with
        // checkSelfPermission instead of from grantResults.
        if (requestCode == MY_PERMISSIONS_REQUEST_FINE_LOCATION)
            handlePermissionRequestResult()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("request code == $requestCode")
    }

    /**
     * In diagnostic mode, the GPS authorization issue is refreshed and the activity closes. first
     * throws if no such issue is registered. Otherwise the hosting AuthorizationActivity is asked
     * to refresh its screen.
     */
    private fun finish() {
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            val issue = IssueManager.issues.first { it is GPSAuthorizationIssue }

            issue.forceRefresh()

            requireActivity().finish()
        } else {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    /**
     * The rationale check returns false both before the first request and after the user refuses for
     * good. Background location not yet requested here counts as askable; otherwise false is read
     * as "no longer askable".
     */
    private fun permissionIsAskable(permission: String) = shouldShowRequestPermissionRationale(permission)
        || (permission == ACCESS_BACKGROUND_LOCATION && !backgroundRequested)

    /**
     * "All granted" depends on the version: from Android 10 (SDK_INT > P) both background and fine
     * location are needed, while below 10 fine location alone is enough.
     */
    private fun handleResumeEvent() {
        //tout autorisé
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            && checkSinglePermission(ACCESS_BACKGROUND_LOCATION)
            && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        }
    }

    private fun handlePermissionRequestResult() {
        //si on a le ACCESS_FINE_LOCATION
        if (checkSinglePermission(ACCESS_FINE_LOCATION)) {
            //et qu'on ne l'a pas le ACCESS_BACKGROUND_LOCATION
            if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //et que le ACCESS_BACKGROUND_LOCATION n'est plus askabe
                if (!permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                    // Example on Android 11: the background request has been made
                    // (backgroundRequested is true) and the rationale check returns false. The
                    // button label becomes "Réglages", and the next click opens the settings page.
                    goToSettingsOnAuthorizeClick = true
                    requireActivity().findViewById<Button>(R.id.buttonDwilenLocationPermission).text = "Réglages"
                }
                showDialog()
                showGIF()
            } else {
                finish()
            }
        } else {
            // Fine location is still denied and the rationale check returns false, which is read
            // as a permanent refusal, so the settings route and its illustration are used.
            if (!permissionIsAskable(ACCESS_FINE_LOCATION)) {
                goToSettingsOnAuthorizeClick = true
                requireActivity().findViewById<Button>(R.id.buttonDwilenLocationPermission).text = "Réglages"
                showGIF()
            }
            showDialog()
        }
    }

    private fun askPermsission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            && checkSinglePermission(ACCESS_BACKGROUND_LOCATION)
            && checkSinglePermission(ACCESS_FINE_LOCATION))
            finish()
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && checkSinglePermission(ACCESS_FINE_LOCATION))
            finish()

        //if the permission is no longer askable, clicking on the button redirects to settings
        if (goToSettingsOnAuthorizeClick) {
            // Opens this package's app details page in system settings. The permission state is
            // checked again in onResume when the user comes back.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${requireActivity().packageName}")
            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            checkLocationPermissionAPI28(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Set before the request, because on Android 10 background location is requested
            // together with the foreground pair.
            backgroundRequested = true
            checkLocationPermissionAPI29(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else {
            checkBackgroundLocationPermissionAPI30(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        }
    }

    private fun showGIF() {
        // Chooses an illustration. A settings walkthrough is used when the missing permission can
        // no longer be asked, with a separate drawable below Android 10 for fine location.
        // location_only is used from Android 11 when background can still be asked. Null leaves
        // the image view as it is.
        val res: Int? = when {
            //on n'a pas le ACCESS_FINE_LOCATION
            !checkSinglePermission(ACCESS_FINE_LOCATION) -> {
                if (!permissionIsAskable(ACCESS_FINE_LOCATION)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        R.drawable.location_settings
                    } else {
                        R.drawable.location_settings28
                    }
                } else {
                    null
                }
            }
            //voilà on a le ACCESS_FINE_LOCATION, et on a pas le ACCESS_BACKGROUND_LOCATION
            !checkSinglePermission(ACCESS_BACKGROUND_LOCATION) -> {
                if (!permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                    R.drawable.location_settings
                } else {
                    when {
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                            R.drawable.location_only
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
            //tout est ok
            else -> {
                null
            }
        }
        if (res != null) {
            // Glide draws the drawable centred inside the view with 25 px rounded corners. The
            // view is then made visible, and nothing in this fragment hides it again.
            Glide.with(this)
                .load(res)
                .centerInside()
                .transform(CenterInside(), RoundedCorners(25))
                .into(requireActivity().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep))

            requireActivity().findViewById<AppCompatImageView>(R.id.imageViewEnableLocationGifStep).visibility = View.VISIBLE
        }
    }

    private fun showDialog() {
        // The message depends on which permission is missing, whether it can still be asked, and
        // the Android level. Example: on Android 10 with fine location denied but askable, the
        // "choose always" text is shown, because background is requested in the same dialog.
        val message: String = when {
            //on n'a pas le ACCESS_FINE_LOCATION
            !checkSinglePermission(ACCESS_FINE_LOCATION) -> {
                if (permissionIsAskable(ACCESS_FINE_LOCATION)) {
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            getString(R.string.dwilen_enable_location_please_choose_authorize_dialog)
                        }
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                            getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                        }
                        else -> {
                            getString(R.string.dwilen_enable_location_please_choose_when_in_use_dialog)
                        }
                    }
                } else {
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            getString(R.string.dwilen_enable_location_please_choose_authorize_settings_dialog)
                        }
                        else -> {
                            getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog)
                        }
                    }
                }
            }
            //on a le ACCESS_FINE_LOCATION, mais pas encore le ACCESS_BACKGROUND_LOCATION
            (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) -> {
                if (permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                    } else {
                        getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                    }
                } else {
                    getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog)
                }
            }
            //tout est ok...
            else -> {
                // Everything is granted, so the method returns without building a dialog.
                return
            }
        }
        MaterialAlertDialogBuilder(
            requireContext()
        )
            .setTitle(getString(R.string.dwilen_enable_location_title_dw3))
            .setMessage(message)
            .setPositiveButton(getString(R.string.generic_ok)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }


    companion object {
        /**
         * Permission names are written as plain strings, next to the ACCESS_COARSE_LOCATION import
         * from Manifest.
         */
        const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
        const val ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION"
        /**
         * Shared by all permission requests and the settings intent; onRequestPermissionsResult
         * ignores results that carry any other code.
         */
        const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264

        /**
         * Each read of this property builds a new fragment and writes an error-level log line.
         */
        val newInstance: FragmentPermissionLocation get() {
            Logger.e("new instance of FragmentPermissionLocationFine ")
            return FragmentPermissionLocation()
        }
    }
}
