/*
 * Walks the user through granting location access, picking which permissions to ask for by API
 * level and switching to the app's system settings page once the system stops offering the
 * permission prompt. A button click runs askPermission, which either opens settings or starts a
 * per-API request through requestPermissionResult. The result callback runs handleDenyPermission
 * and then handlePermissionRequestResult, which may set goToSettingsOnAuthorizeClick, relabel the
 * button, and show a GIF and a dialog, or tell the host activity to refresh. onResume checks the
 * grants again, so returning from settings also triggers a refresh. The host must be
 * ActivityAuthorization, or the casts throw ClassCastException.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.utils.AuthorizationUtils
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle

class FragmentPermissionLocation : AbstractFragment() {
    override fun getLayoutId(): Int
        = R.layout.fragment_dwilen_location_fine_permission_dws
    /**
     * When true, the next click on the permission button opens the app details settings instead of
     * requesting permissions. It is set by handleDenyPermission and handlePermissionRequestResult,
     * and nothing in this class sets it back to false.
     */
    private var goToSettingsOnAuthorizeClick = false

    companion object {
        /**
         * Request code passed to startActivityForResult when askPermission opens the app details
         * settings.
         */
        const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264
        val newInstance: FragmentPermissionLocation
            get() = FragmentPermissionLocation()
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. The callback ignores the returned grant map and reads the
     * current state again through AuthorizationUtils.
     */
    private val requestPermissionResult: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handleDenyPermission()
            handlePermissionRequestResult()
        }
    private val requestSettingsResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDenyPermission()
            handlePermissionRequestResult()
        }

    /**
     * The background colour is applied only when DwilenSManager has styles; otherwise the layout's
     * own background stays.
     */
    override fun configureView() {
        DwilenSManager.INSTANCE.styles?.let { style ->
            requireView().findViewById<View>(R.id.fragmentEnableLocation_View_background)
                .setBackgroundColor(style.getBackgroundColor(requireContext()))
        }
        // Textes
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        // Bouton to go to settings
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because the view must already exist for requireView to succeed.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setOnClickListener {
            askPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        handleResumeEvent()
    }

    /**
     * On API 29+ both background and fine location must be granted to refresh; below 29, fine
     * location alone is enough. The refresh does not return, so the request branch below still
     * runs afterwards.
     */
    private fun askPermission() {
        /*
         * Refresh écran si condition OK
         */
        if (Build.VERSION.SDK_INT > 28 && checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && checkSinglePermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            (requireActivity() as ActivityAuthorization).refreshScreen()
        } else if (Build.VERSION.SDK_INT < 29 && checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (requireActivity() as ActivityAuthorization).refreshScreen()
        }

        // The "package:" URI makes Settings open this app's own details page rather than a general
        // list.
        if (goToSettingsOnAuthorizeClick) {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.parse(
                "package:" + requireActivity().packageName
            )
            intent.data = uri
            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_FINE_LOCATION)
        } else if (Build.VERSION.SDK_INT < 29) {
            // API 28 and below have no background permission, so only fine and coarse are
            // requested.
            checkAndRequestLocationPermissionAPI28()
        } else if (Build.VERSION.SDK_INT == 29) {
            // API 29 accepts background location in the same request as foreground, so all three
            // are asked together.
            checkAndRequestLocationPermissionAPI29()
        } else {
            // API 30
            checkAndRequestBackgroundLocationPermissionAPI30()
        }
    }

    /**
     * Runs on every resume, including the return from the settings screen, with the same grant
     * rules as askPermission.
     */
    private fun handleResumeEvent() {
        if (Build.VERSION.SDK_INT > 28 && checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            && checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            (requireActivity() as ActivityAuthorization).refreshScreen()
        } else if (Build.VERSION.SDK_INT < 29 && checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            (requireActivity() as ActivityAuthorization).refreshScreen()
        }
    }

    /**
     * Call this method to check and fire requests to user to enable permission for API 28
     */
    fun checkAndRequestLocationPermissionAPI28() {
        Logger.i("checkAndRequestLocationPermissionAPI28")
        // Launches only if fine or coarse is missing. When both are granted nothing is launched,
        // so no result callback follows.
        if (!AuthorizationUtils.isAccessFineLocationPermissionGranted() || !AuthorizationUtils.isAccessCoarseLocationPermissionGranted()) {
            requestPermissionResult.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Call this method to check and fire requests to user to enable permission for API 29
     */
    private fun checkAndRequestLocationPermissionAPI29() {
        Logger.i("checkAndRequestLocationPermissionAPI29")
        // All three granted means no request is launched and no callback runs.
        if (AuthorizationUtils.isAccessFineLocationPermissionGranted() && AuthorizationUtils.isAccessCoarseLocationPermissionGranted() &&
            AuthorizationUtils.isAccessBackgroundPermissionGranted()
        ) {
            return
        }
        requestPermissionResult.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        )
    }

    /**
     * Queries the platform directly through ContextCompat rather than AuthorizationUtils, using
     * this fragment's context.
     */
    private fun checkSinglePermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * On API 30+ background location is requested on its own, after foreground. Trace: first click
     * with nothing granted requests fine and coarse; once fine is granted, the next click reaches
     * the else branch and requests only background.
     */
    private fun checkAndRequestBackgroundLocationPermissionAPI30() {
        if (checkSinglePermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            Logger.i("checkAndRequestBackgroundLocationPermissionAPI30 !isAccessFineLocationPermissionGranted")
            requestPermissionResult.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            Logger.i("checkAndRequestBackgroundLocationPermissionAPI30 else")
            requestPermissionResult.launch(
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            )
        }
    }

    /**
     * Trace: on API 30 with fine granted and background denied, where the system no longer shows
     * the prompt (rationale false), the flag is set, the button reads "Réglages", and the dialog
     * and GIF are shown. If fine and background are both granted, or fine is granted below API 29,
     * the activity refreshes.
     */
    private fun handlePermissionRequestResult() {
        if (AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (!AuthorizationUtils.isAccessBackgroundPermissionGranted() && Build.VERSION.SDK_INT >= 29) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    goToSettingsOnAuthorizeClick = true
                    requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).text =
                        "Réglages"
                }
                showDialog()
                showGIF()
                return
            }
            (requireActivity() as ActivityAuthorization).refreshScreen()
        } else {
            // A false rationale after a denial is how Android reports that the prompt will not
            // appear again, so only settings can grant the permission.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                goToSettingsOnAuthorizeClick = true
                requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).text =
                    "Réglages"
                showGIF()
            }
            showDialog()
        }
    }

    /**
     * Triggered when the system would still show a rationale for fine or coarse location, which
     * means the user declined but was not permanently blocked. It still switches the button to the
     * settings path.
     */
    private fun handleDenyPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // Next click on the button opens the application settings
            goToSettingsOnAuthorizeClick = true
            showGIF()
            showDialog()
            requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).text = "Réglages"
        }
    }

    /**
     * Start the Gif logic
     */
    private fun showGIF() {
        // Chooses the animation from the grant state. Fine missing and no rationale gives the
        // settings animation, in its API 28 variant below 29. Fine granted, background missing and
        // no rationale gives location_settings. Example: API 30, fine granted, background missing,
        // rationale true gives location_only. Every other case gives null.
        val gif: Int? = if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT > 28) R.drawable.location_settings else R.drawable.location_settings28
            } else {
                null
            }
        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted()) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                R.drawable.location_settings
            } else if (Build.VERSION.SDK_INT > 29) {
                R.drawable.location_only
            } else {
                null
            }
        } else {
            null
        }
        // When no drawable was chosen, the image view's visibility is left unchanged.
        gif?.let {
            // RoundedCorners takes its radius in pixels, so the 25 does not scale with screen
            // density.
            Glide.with(this).load(it).centerInside().transform(CenterInside(), RoundedCorners(25))
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewEnableLocationGifStep))
            requireView().findViewById<AppCompatImageView>(R.id.imageViewEnableLocationGifStep).visibility =
                    View.VISIBLE
        }
    }

    private fun showDialog() {
        // The message depends on which permission is missing, whether the system prompt can still
        // appear (rationale true), and the API level. Example: fine missing on API 30 with
        // rationale true shows the "when in use" text.
        val dialogTextMessage: String = if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT < 29) getString(R.string.dwilen_enable_location_please_choose_authorize_dialog_dws) else if (Build.VERSION.SDK_INT == 29) getString(
                    R.string.dwilen_enable_location_please_choose_always_dialog_dws
                ) else getString(
                    R.string.dwilen_enable_location_please_choose_when_in_use_dialog_dws
                )
            } else {
                if (Build.VERSION.SDK_INT < 29)
                    getString(R.string.dwilen_enable_location_please_choose_authorize_settings_dialog_dws)
                else
                    getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog_dws)
            }
        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted() && Build.VERSION.SDK_INT > 28) {
            // When a rationale is available, the user is told to pick "always"; otherwise the
            // message points to settings.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                if (Build.VERSION.SDK_INT > 29) getString(R.string.dwilen_enable_location_please_choose_always_dialog_dws) else getString(
                    R.string.dwilen_enable_location_please_choose_always_dialog_dws
                )
            } else {
                getString(R.string.dwilen_enable_location_please_choose_always_settings_dialog_dws)
            }
        } else {
            // Nothing is missing for this API level, so no dialog is shown.
            return
        }
        // The OK button only dismisses the dialog and starts no further action.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dwilen_enable_location_title_dws))
            .setMessage(dialogTextMessage)
            .setPositiveButton(getString(R.string.generic_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
            .show()
    }
}
