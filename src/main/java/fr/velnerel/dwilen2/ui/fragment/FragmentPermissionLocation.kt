/*
 * Guides the user through granting location access, picking which permissions to request by API
 * level and switching the button to open the app's system settings once the system stops showing
 * its own prompt. A button click runs askPermission, which either opens settings or launches
 * requestPermissionResult. Each permission result runs handleDenyPermission and then
 * handlePermissionRequestResult, which can show an explanatory dialog and an animated image. Both
 * onResume and askPermission call refreshScreen on the hosting AuthorizationActivity once the
 * needed permissions are held. The shared goToSettingsOnAuthorizeClick flag is only ever set to
 * true, so once settings mode starts it lasts for the fragment's lifetime.
 */
package fr.velnerel.dwilen2.ui.fragment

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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

class FragmentPermissionLocation : AbstractFragment() {

    /**
     * When true, a button click opens the app details settings page instead of requesting
     * permissions. It is set by the result handlers together with the button label.
     */
    private var goToSettingsOnAuthorizeClick = false
    private val TAG = "FragmentPermissionLocation"

    companion object {
        /**
         * Request code passed to startActivityForResult when askPermission opens the settings
         * page.
         */
        const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264

        /**
         * Each read builds a new fragment instance, so callers never share one.
         */
        val newInstance: FragmentPermissionLocation
            get() = FragmentPermissionLocation()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. The granted map is ignored and state is read again from the
     * system. handleDenyPermission runs first, so the flag and label are updated before the dialog
     * and image logic runs.
     */
    private val requestPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handleDenyPermission()
            handlePermissionRequestResult()

        }
    private val requestSettingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDenyPermission()
            handlePermissionRequestResult()
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_location_permission
    }

    /**
     * Applies the host-provided style to the background, title, subtitle, button and image, and
     * gives the status bar the same colour as the screen background.
     */
    override fun configureView() {
        requireView().findViewById<ConstraintLayout>(R.id.dw2_location_permission_view_background)
            .setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.dw2_location_permission_title).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.dw2_location_permission_subtitle).configure(requireContext())
        requireView().findViewById<Button>(R.id.dw2_location_permission_button).configure(requireContext())
        requireView().findViewById<ImageView>(R.id.dw2_location_permission_imageview_gif)
            .configure(requireContext())

        requireActivity().window.statusBarColor =
            Dwilen2Api.Style.getBackgroundColor(requireContext())
    }

    /**
     * The click listener is attached here because requireView throws until the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.dw2_location_permission_button).setOnClickListener {
            askPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks again on every resume, so coming back from system settings with access granted
        // moves the flow forward without another click.
        handleResumeEvent()
    }

    /**
     * If the needed permissions are already held, the method first refreshes the host screen: fine
     * plus background on API 29 and up, fine alone below. It then still runs the when block. For
     * example, on API 30 with fine granted, background missing and the flag false, no refresh
     * happens and only background is requested.
     */
    private fun askPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && checkSinglePermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
        when {
            goToSettingsOnAuthorizeClick -> {
                // Opens this app's details page in system settings, targeted through a package URI
                // built from the activity's package name.
                val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:" + requireActivity().packageName)
                intent.data = uri
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_FINE_LOCATION)
            }
            // API 28 and below have no background permission. API 29 asks for all permissions in
            // one prompt. Later versions use a two-step request.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> checkAndRequestLocationPermissionAPI28()
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> checkAndRequestLocationPermissionAPI29()
            else -> checkAndRequestBackgroundLocationPermissionAPI30()
        }
    }

    /**
     * Same sufficiency test that askPermission runs before acting on a click.
     */
    private fun handleResumeEvent() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && checkSinglePermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    /**
     * Asks for fine and coarse together if either one is missing. Does nothing when both are
     * already held.
     */
    fun checkAndRequestLocationPermissionAPI28() {
        Logger.i(TAG, "checkAndRequestLocationPermissionAPI28")
        if (!AuthorizationUtils.isAccessFineLocationPermissionGranted() ||
            !AuthorizationUtils.isAccessCoarseLocationPermissionGranted()
        ) {

            val permissionsName = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )


            requestPermissionResult.launch(permissionsName)

        }
    }

    /**
     * On API 29, background location can be requested in the same prompt as foreground location,
     * so all three are asked for when any one is missing.
     */
    private fun checkAndRequestLocationPermissionAPI29() {
        Logger.i(TAG, "checkAndRequestLocationPermissionAPI29")
        if (!AuthorizationUtils.isAccessFineLocationPermissionGranted() ||
            !AuthorizationUtils.isAccessCoarseLocationPermissionGranted() ||
            !AuthorizationUtils.isAccessBackgroundPermissionGranted()
        ) {

            val permissionsName = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )

            requestPermissionResult.launch(permissionsName)
        }
    }

    /**
     * Returns true only when the fragment's context reports PERMISSION_GRANTED for the given
     * permission.
     */
    private fun checkSinglePermission(permissionToCheck: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permissionToCheck
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * From API 30, background location must be requested separately after foreground access is
     * granted. The first click therefore asks for fine and coarse, and a later click asks for
     * background alone. Nothing is launched once background is already granted.
     */
    private fun checkAndRequestBackgroundLocationPermissionAPI30() {
        if (!checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                Logger.i(
                    TAG,
                    "checkAndRequestBackgroundLocationPermissionAPI30 !isAccessFineLocationPermissionGranted"
                )

                requestPermissionResult.launch(permissions)
            } else {
                Logger.i(
                    TAG,
                    "checkAndRequestBackgroundLocationPermissionAPI30 else"
                )
                val permissions = arrayOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                // Second step, reached only after fine location is already granted.
                requestPermissionResult.launch(permissions)
            }
        }
    }

    /**
     * If fine is held on API 29 or later without background, a dialog and image are shown.
     * Otherwise, with fine held, the host screen is refreshed. If fine is missing, the dialog is
     * always shown. In either denied case, a false rationale switches the button to settings mode,
     * because the system will no longer show the prompt.
     */
    private fun handlePermissionRequestResult() {
        if (AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (!AuthorizationUtils.isAccessBackgroundPermissionGranted() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {
                // After a request, a false rationale means further in-app prompts for background
                // location will not be shown, so the user is sent to settings instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    goToSettingsOnAuthorizeClick = true
                    requireView().findViewById<Button>(R.id.dw2_location_permission_button).text =
                        "Réglages"

                }
                showDialog()
                showGIF()
            } else {
                (requireActivity() as AuthorizationActivity).refreshScreen()

            }

        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                goToSettingsOnAuthorizeClick = true
                requireView().findViewById<Button>(R.id.dw2_location_permission_button).text =
                    "Réglages"
                showGIF()

            }
            showDialog()
        }
    }

    /**
     * Runs before handlePermissionRequestResult on every result. When the system reports that a
     * rationale should be shown for fine or coarse location, it enters settings mode, relabels the
     * button and shows the image.
     */
    private fun handleDenyPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            goToSettingsOnAuthorizeClick = true
            showGIF()
            requireView().findViewById<Button>(R.id.dw2_location_permission_button).text =
                "Réglages"
        }

    }

    /**
     * Fine missing with no rationale selects location_settings, or location_settings28 on API 28
     * and below. Fine held, background missing and no rationale selects location_settings. A
     * rationale on API 30 and up selects location_only. All other cases select no image. For
     * example, on API 31 with fine granted and background denied once, the result is
     * location_only.
     */
    private fun showGIF() {
        val gifId: Int? = if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    R.drawable.location_settings
                } else {
                    R.drawable.location_settings28
                }
            } else null
        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted()) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                R.drawable.location_settings
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                R.drawable.location_only

            } else null
        } else null

        // Only when an image was chosen is it loaded centered with 25-pixel rounded corners and
        // the view made visible. Otherwise the view is left as it was.
        gifId?.let {
            Glide.with(this)
                .load(it)
                .centerInside()
                .transform(CenterInside(), RoundedCorners(25))
                .into(requireView().findViewById<AppCompatImageView>(R.id.dw2_location_permission_imageview_gif))
            requireView().findViewById<AppCompatImageView>(R.id.dw2_location_permission_imageview_gif)
                .visibility = View.VISIBLE

        }
    }

    /**
     * The message depends on which permission is missing, whether a rationale applies, and the API
     * level. For example, on API 29 with fine missing and a rationale, the message asks the user
     * to choose "always". Without a rationale on API 30 it points to settings. The method returns
     * without a dialog when fine is held and either background is held or the API is 28 or lower.
     */
    private fun showDialog() {
        val message: String = if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                    getString(R.string.dwilen_enable_location_please_choose_authorize_dialog_dw2)
                else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog_dw2)
                else getString(R.string.dwilen_enable_location_please_choose_when_in_use_dialog_dw2)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                getString(R.string.dwilen_enable_location_please_choose_authorize_settings_dialog_dw2)
            else
                getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog_dw2)

        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted() &&
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog_dw2)
                } else {
                    getString(R.string.dwilen_enable_location_please_choose_always_dialog_dw2)
                }
            } else {
                getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog_dw2)
            }
        } else {
            return
        }

        // The single OK button only dismisses the dialog and triggers no further request.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dwilen_enable_location_title_dw2))
            .setMessage(message)
            .setPositiveButton(getString(R.string.generic_ok)) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }
}
