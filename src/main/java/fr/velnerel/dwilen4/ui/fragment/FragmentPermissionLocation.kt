/*
 * Guides the user through granting location permission and picks the request path by SDK level:
 * API 28 and below asks for fine and coarse, API 29 asks for fine, coarse and background together,
 * and API 30+ asks for foreground first and background in a separate request. The permission
 * button calls askPermsission. Results arrive in onRequestPermissionsResult and are handled by
 * handlePermissionRequestResult, which shows an explanatory dialog and GIF. onResume re-checks the
 * grants, so coming back from system settings with everything granted closes the screen. Two flags
 * carry state between these calls. backgroundLocationRequested is set before any request that
 * includes background location. goToSettingsOnAuthorizeClick turns the next button click into
 * opening the app's settings page.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.Manifest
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

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentPermissionLocation : AbstractFragment() {

    companion object {
        const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        /**
         * Request code used by every permission request and by the settings launch;
         * onRequestPermissionsResult only reacts to this value.
         */
        const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264

        /**
         * A getter rather than a stored value, so each read builds a new fragment and logs at
         * error level.
         */
        val newInstance: FragmentPermissionLocation get() {
            Logger.e("new instance of FragmentPermissionLocationFine ")
            return FragmentPermissionLocation()
        }
    }

    /**
     * Becomes true once a needed permission can no longer be shown in the system dialog; from then
     * on askPermsission opens the app details settings instead. It is never reset to false here.
     */
    private var goToSettingsOnAuthorizeClick = false

    /** Set once background location has been requested through the system dialog. */
    private var backgroundLocationRequested = false

    /////////// abstract fragment override
    override val layoutId get() = R.layout.fragment_dwilen4_permission_location

    override fun configureView() {
        // screen background
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(requireContext())
        view?.setBackgroundColor(backgroundColor)
        // button
        val buttonTextColor = Dwilen4Api.Style.getFontColor(requireContext())
        val buttonLocationPermission = requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
        buttonLocationPermission.setTextColor(buttonTextColor)

        //configure
        val title = requireView().findViewById<TextView>(R.id.titleTextView)
        title.configureTitle(requireContext())

        val message = requireView().findViewById<TextView>(R.id.messageTextView)
        message.configure(requireContext())

        // Same view as buttonLocationPermission above, looked up again.
        val buttonAction = requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
        buttonAction.configure(requireContext())
    }

    /**
     * No screen analytics are sent for this fragment.
     */
    override fun setScreenAnalytics() = Unit

    /**
     * Both buttons use throttleFirst(2500 ms): taps at 0 ms and 1000 ms produce one action, and a
     * tap at 2600 ms produces a second one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // on click enableDwilen4Location
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission)
                .clicks()
                .throttleFirst(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { askPermsission() }
                .addTo(disposables)

        // handle the case of the dwilen already paired
        requireView().findViewById<Button>(R.id.buttonLocationPermissionSkip)
                .showOrGone(DwilenDevice.hasDevicePaired())

        // The skip button is visible only when DwilenDevice reports a paired device.
        requireView().findViewById<Button>(R.id.buttonLocationPermissionSkip)
                .clicks()
                .throttleFirst(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Closes the activity directly, without the GPS issue refresh that finish()
                    // performs.
                    requireActivity().finish()
                }
                .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the grants on every resume, which covers the user returning from the settings
        // page opened by askPermsission.
        handleResumeEvent()
    }

    ////////// check for permissions
    private fun checkSinglePermission(
            permission: String
    ) = ContextCompat.checkSelfPermission(
            requireContext(),
            permission
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Unlike the other checks, this one is public. It does nothing when fine and coarse are both
     * granted; otherwise it requests both in one dialog.
     */
    fun checkLocationPermissionAPI28(
            locationRequestCode: Int
    ) {
        if (!(checkSinglePermission(ACCESS_FINE_LOCATION) && checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            requestPermissions(
                    arrayOf(ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    locationRequestCode
            )
        }
    }

    private fun checkLocationPermissionAPI29(
            locationRequestCode: Int
    ) {
        // If any of the three is missing, all three are requested in one dialog. The flag is set
        // first so the result handler knows background was asked for.
        if (!(checkSinglePermission(ACCESS_FINE_LOCATION) && checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION) && checkSinglePermission(
                        ACCESS_BACKGROUND_LOCATION
                ))
        ) {
            backgroundLocationRequested = true
            requestPermissions(
                    arrayOf(ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION),
                    locationRequestCode
            )
        }
    }

    private fun checkBackgroundLocationPermissionAPI30(
            backgroundLocationRequestCode: Int
    ) {
        // API 30+: background location is requested on its own, once fine location is granted.

        if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION)) {
            // Full permission isn't available, so we request access to the fine location:
            if (!checkSinglePermission(ACCESS_FINE_LOCATION)) {
                // First pass on API 30+: only foreground is requested. The result handler then
                // prompts the user, and the next click reaches the else branch below.
                requestPermissions(
                        arrayOf(
                                ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        backgroundLocationRequestCode
                )
            } else {
                // If the fine only access is already granted, it's worth a try to
                // specifically call for BACKGROUND_LOCATION permission:
                backgroundLocationRequested = true
                requestPermissions(
                        arrayOf(ACCESS_BACKGROUND_LOCATION),
                        backgroundLocationRequestCode
                )
            }
        }
    }

    /** Called once the fragment receives a permission request's result. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes are ignored. grantResults is not read, because the handler queries
        // the current permission state again.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_FINE_LOCATION -> {
                handlePermissionRequestResult()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only prints the code; a grant made in settings is picked up by handleResumeEvent
        // instead.
        println("request code == $requestCode")
    }

    private fun finish() {
        // first throws NoSuchElementException if IssueManager.issues holds no
        // GPSAuthorizationIssue.
        IssueManager.issues.first { it is GPSAuthorizationIssue }.forceRefresh()
        requireActivity().finish()
    }


    /////////// internal businness logic
    private fun permissionIsAskable(permission: String): Boolean {
        // After a request, false means the system dialog will no longer appear for this
        // permission. Before any request has been made it is also false.
        return shouldShowRequestPermissionRationale(permission)
    }

    private fun handleResumeEvent() {
        // The conditions split at 29, so every SDK level has one rule: 29 and above needs
        // background and fine, below 29 needs fine only.
        if (Build.VERSION.SDK_INT > 28 && checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        } else if (Build.VERSION.SDK_INT < 29 && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        }
    }

    private fun handlePermissionRequestResult() {
        // Example on API 30: the user grants "while in use", so fine is held and background is
        // missing. backgroundLocationRequested is still false, so the button is not switched to
        // settings, and a dialog and location_only GIF are shown. The next click requests
        // background alone.
        if (!checkSinglePermission(ACCESS_FINE_LOCATION)) {
            if (!permissionIsAskable(ACCESS_FINE_LOCATION)) {
                goToSettingsOnAuthorizeClick = true
                // The label is set in code rather than from a string resource.
                requireActivity().findViewById<Button>(R.id.buttonDwilenLocationPermission).text = "Réglages"
                showGIF()
            }
            // The dialog appears whether or not the permission is still askable; showDialog picks
            // the settings wording when it is not.
            showDialog()
        } else if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT >= 29) {
            // The flag check keeps a background permission that was never requested from being
            // treated as permanently denied.
            if (backgroundLocationRequested && !permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                goToSettingsOnAuthorizeClick = true
                requireActivity().findViewById<Button>(R.id.buttonDwilenLocationPermission).text = "Réglages"
            }
            showDialog()
            showGIF()
        } else {
            finish()
        }
    }

    private fun askPermsission() {
        // Same completion test as handleResumeEvent.
        if (Build.VERSION.SDK_INT > 28 && checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        } else if (Build.VERSION.SDK_INT < 29 && checkSinglePermission(ACCESS_FINE_LOCATION)) {
            finish()
        }
        // The settings flag takes priority over every SDK branch.
        if (goToSettingsOnAuthorizeClick) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.parse("package:${requireActivity().packageName}")
            intent.data = uri
            // The result of this launch is only printed by onActivityResult; grants are detected
            // in onResume.
            this.startActivityForResult(intent, MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT < 29) {
            checkLocationPermissionAPI28(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT == 29) {
            checkLocationPermissionAPI29(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else {
            checkBackgroundLocationPermissionAPI30(MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        }
    }

    private fun showGIF() {
        // Picks a GIF. Fine not askable gives the settings GIF, with a separate variant below API
        // 29. Background not askable gives location_settings. Background askable on API 30+ gives
        // location_only. Otherwise it picks null and the image view is left unchanged.
        val id: Int? = if (!checkSinglePermission(ACCESS_FINE_LOCATION)) {
            if (!permissionIsAskable(ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT > 28) {
                    R.drawable.location_settings
                } else {
                    R.drawable.location_settings28
                }
            } else {
                null
            }
        } else if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION)) {
            if (!permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                R.drawable.location_settings
            } else {
                if (Build.VERSION.SDK_INT > 29) {
                    R.drawable.location_only
                } else {
                    null
                }
            }
        } else {
            null
        }
        // Inside run, this is the drawable id; the fragment is reached through
        // this@FragmentPermissionLocation.
        id?.run {
            Glide.with(this@FragmentPermissionLocation)
                    .load(this)
                    .centerInside()
                    .transform(CenterInside(), RoundedCorners(25))
                    .into(requireActivity().findViewById<ImageView>(R.id.imageViewEnableLocationGifStep))
            // The view is made visible after the load is started; nothing here hides it again.
            requireActivity().findViewById<AppCompatImageView>(R.id.imageViewEnableLocationGifStep).visibility = View.VISIBLE
        }
    }

    private fun showDialog() {
        // Every branch below either assigns message once or returns, which lets it stay a val.
        val message: String
        if (!checkSinglePermission(ACCESS_FINE_LOCATION)) {
            if (permissionIsAskable(ACCESS_FINE_LOCATION)) {
                message = if (Build.VERSION.SDK_INT < 29) {
                    getString(R.string.dwilen_enable_location_please_choose_authorize_dialog)
                } else if (Build.VERSION.SDK_INT == 29) {
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                } else {
                    getString(R.string.dwilen_enable_location_please_choose_when_in_use_dialog)
                }
            } else {
                message = if (Build.VERSION.SDK_INT < 29) {
                    getString(R.string.dwilen_enable_location_please_choose_authorize_settings_dialog)
                } else {
                    getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog)
                }
            }
        } else if (!checkSinglePermission(ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT > 28) {
            message = if (permissionIsAskable(ACCESS_BACKGROUND_LOCATION)) {
                if (Build.VERSION.SDK_INT > 29) {
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                } else {
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog)
                }
            } else {
                getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog)
            }
        } else {
            // Nothing is missing, so no dialog is shown.
            return
        }
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.dwilen_enable_location_title_dw4))
                .setMessage(message)
                .setPositiveButton(getString(R.string.generic_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
    }
}
