/*
 * Guides the user through granting BLUETOOTH_SCAN and BLUETOOTH_CONNECT. The button calls
 * askPermission, which either launches the system permission prompt for both permissions or opens
 * this app's details settings page. Both result callbacks run handleDenyPermission and then
 * handleResumeEvent. handleDenyPermission shows a dialog, an animated hint and a relabelled button
 * while a rationale is due. handleResumeEvent asks the hosting AuthorizationActivity to refresh
 * once AuthorizationUtils reports the permissions as granted.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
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

class FragmentPermissionBluetooth : AbstractFragment() {

    companion object {
        fun getNewInstance(): FragmentPermissionBluetooth {
            return FragmentPermissionBluetooth()
        }
    }

    private val TAG = "FragmentPermissionBluetooth"

    /**
     * The launchers are property initialisers, so they are registered while the fragment is
     * constructed, before it is created, as registerForActivityResult requires. Both callbacks
     * re-read the permission state; the permission callback also sends the user to the app's
     * settings page when a denial comes back with no rationale, as the prompt can no longer show.
     */
    private val requestPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.contains(false) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            requestSettingsResult.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireActivity().packageName}"))
            )
        }
        // This runs even when the settings page was just launched, so the explanation dialog and
        // hint can appear behind it.
        handleDenyPermission()
        handleResumeEvent()
    }

    /**
     * It is declared after requestPermissionResult, whose callback uses it. That works because the
     * callback only runs after construction has finished.
     */
    private val requestSettingsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The ActivityResult from the settings page is ignored. The permission state is re-read
        // from the system instead.
        handleDenyPermission()
        handleResumeEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_permission_bluetooth_layout
    }

    override fun configureView() {
        requireView().findViewById<ConstraintLayout>(R.id.dw2_bluetooth_permission_main_container)
            .setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))
        configureTitle(
            requireView().findViewById<TextView>(R.id.title_TextView_bluetooth_permission_dw2),
            requireContext()
        )
        configure(
            requireView().findViewById<TextView>(R.id.message_TextView_bluetooth_permission_dw2),
            requireContext()
        )
        configure(
            requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep_dw2),
            requireContext()
        )
        configure(
            requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dw2),
            requireContext()
        )

        requireActivity().window.statusBarColor =
            Dwilen2Api.Style.getBackgroundColor(requireContext())

        // The click listener is attached here rather than in onActivityCreated.
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dw2).setOnClickListener { askPermission() }
    }

    /**
     * The settings page is opened only when shouldShowRequestPermissionRationale is true for both
     * permissions. If either one is false, for example on the first request when neither has been
     * denied, the system prompt for both is launched instead.
     */
    private fun askPermission() {
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:${requireActivity().packageName}")
        settingsIntent.data = uri

        if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) &&
            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                // Redirect to settings
                Logger.d(TAG, "BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is not askable, send user to settings")
                requestSettingsResult.launch(settingsIntent)
            }
        } else {
            // Ask permission to user
            Logger.d(TAG, "BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is askable, request to user")
            requestPermissionResult.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        }
    }

    /**
     * Acts when either permission still has a rationale due. It shows the dialog and the hint
     * image and relabels the button. The button's click listener stays the same and still goes
     * through askPermission.
     */
    private fun handleDenyPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            // Explain how to grant the permission from the settings
            showDialog()
            showGIF()
            // The label is a hard-coded string rather than a string resource.
            requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dw2).text =
                "Réglages"
        }
    }

    /**
     * The cast throws a ClassCastException if this fragment is hosted by any activity other than
     * AuthorizationActivity. When the permissions are not yet granted, nothing happens here.
     */
    private fun handleResumeEvent() {
        if (AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
            // Permissions granted, refresh the screen
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    private fun showGIF() {
        // RoundedCorners takes its radius in pixels, so 25 gives a different visual size on
        // screens of different density.
        Glide.with(this)
            .load(R.drawable.grant_bluetooth_permission_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep_dw2))

        // The image view is made visible after the load is requested.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep_dw2).visibility =
            View.VISIBLE
    }

    /**
     * The dialog's only button dismisses it and has no further effect on the permission flow.
     */
    private fun showDialog() {
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.dwilen_grant_bluetooth_permission_title_dw2))
            .setMessage(getString(R.string.dwilen_grant_bluetooth_permission_desc_dw2)).setPositiveButton(
                getString(R.string.generic_ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }
}
