/*
 * A wizard screen for the Bluetooth scan and connect runtime permissions. Throttled taps reach
 * askPermission, which either requests both permissions together or sends the user to this app's
 * Settings page. The permission callback, the settings callback and onResume all funnel into
 * handleResumeEvent, which leaves the screen only when both permissions are granted on S or later.
 * handleDenyPermission switches to a denied state: a dialog, an animated hint and a "Réglages"
 * label. The private finish() decides whether to close the activity or ask the host
 * AuthorizationActivity to refresh.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentPermissionBluetooth : AbstractFragment() {

    companion object {
        /**
         * A getter, so each read logs and returns a new fragment.
         */
        val newInstance: FragmentPermissionBluetooth get() {
            Logger.i("new instance of FragmentPermissionBluetooth ")
            return FragmentPermissionBluetooth()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen3_android_s_bluetooth_permissions
    }

    override fun configureView() {
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionSkip_dw3)
            .showOrGone(DwilenDevice.hasDevicePaired())
        val backgroundColor = Dwilen3Api.Style.getBackgroundColor(requireContext())
        // The fragment's root view gets the background colour; the buttons get the font colour
        // below.
        view?.let {
            it.setBackgroundColor(backgroundColor)
        }
        val fontColor = Dwilen3Api.Style.getFontColor(requireContext())
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionSkip_dw3).setTextColor(fontColor)
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dw3).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.title_TextView_bluetooth_permission_dw3).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.message_TextView_bluetooth_permission_dw3).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.d("FragmentPermissionBluetooth onActivityCreated")
        // Running this before any tap means that a user who has already denied once sees the
        // denied state as soon as the screen opens.
        handleDenyPermission()

        // Taps within 2500 ms of the last accepted one are dropped; subscriptions are held in
        // disposables.
        this.requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dw3).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                askPermission()
            }
            .addTo(disposables)

        this.requireView().findViewById<Button>(R.id.buttonBluetoothPermissionSkip_dw3).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                // This is the activity's own finish(), not the private one below, so the
                // diagnostic issue is not refreshed on skip.
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        handleResumeEvent()
    }

    private fun finish(){
        // In diagnostic mode, first throws NoSuchElementException when IssueManager holds no
        // BluetoothAuthorizationIssue; otherwise the issue rereads its state before the activity
        // closes.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            IssueManager.issues.first { i -> i is BluetoothAuthorizationIssue }.forceRefresh()
            requireActivity().finish()
        } else {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    /* ************************************************************************************
     * User interaction
     ************************************************************************************* */

    /**
     * Listener for request permission result
     */
    private val requestPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // If a permission is denied and neither can be asked again, settings are opened.
            // Otherwise grant state is reread, the denial UI is updated, then the screen is left if
            // both permissions are granted.
            Logger.i("Activity result from check for bluetooth permissions")
            // Example: results {SCAN=false, CONNECT=true} with no rationale for either opens
            // Settings at once. The return skips the UI update and grant check, which the settings
            // callback then runs. If a rationale is showable for either permission, execution
            // falls through instead.
            if (it.containsValue(false)
                && !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN)
                && !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                requestSettingsResult.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireActivity().packageName))
                )
                return@registerForActivityResult
            }
            handleDenyPermission()
            handleResumeEvent()
        }

    /* ************************************************************************************
     * Goto settings
     ************************************************************************************* */
    /**
     * Listener for settings results
     */
    private val requestSettingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored; grant state is read again from the system on return.
            Logger.i("Activity result from settings for bluetooth permissions")
            handleDenyPermission()
            handleResumeEvent()
        }

    /**
     * Request permissions BLUETOOTH_SCAN and BLUETOOTH_CONNECT
     */
    private fun askPermission() {
        // The details-page intent is built on every call, even when the permission prompt is used
        // instead.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        // Settings is chosen only when a rationale is showable for both permissions. For example,
        // SCAN=true with CONNECT=false launches the prompt for both again.
        if (isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN)
            && isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            if (isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) || isPermissionShouldShowDialogRationale(
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is not askable, send user to settings")
                requestSettingsResult.launch(intent)
            }
        } else {
            Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is askable, request to user")
            requestPermissionResult.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        }
    }

    /**
     * Check if permission should show dialog rationale
     */
    private fun isPermissionShouldShowDialogRationale(permission: String): Boolean {
        // A thin wrapper over the fragment's rationale check, used for both Bluetooth permissions.
        return shouldShowRequestPermissionRationale(permission)
    }

    private fun handleResumeEvent() {
        // Below S this check is false, so the screen is left only through the skip button.
        if (IssueManager.isAtLeastS &&
            BluetoothAuthorizationIssue.isBluetoothScanPermissionGranted()
            && BluetoothAuthorizationIssue.isBluetoothConnectPermissionGranted()) {
            finish()
        }
    }

    private fun handleDenyPermission() {
        // The denied state is shown when a rationale is showable for either permission. Each call
        // builds and shows a new dialog and reloads the image.
        if (isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) ||
            isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            showDialog()
            showGIF()
            requireView().findViewById<Button>(
                R.id.buttonBluetoothPermissionRequest_dw3
            ).text = "Réglages"
        }
    }

    private fun showGIF() {
        // Glide loads the animated drawable into the step image, centred inside its bounds with
        // 25-pixel rounded corners. The view is then made visible.
        Glide.with(this)
            .load(R.drawable.grant_bluetooth_permission_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep_dw3))
        requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep_dw3)
            .visibility = View.VISIBLE
    }

    private fun showDialog() {
        // The dialog's only button dismisses it and triggers no other action.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dwilen_grant_bluetooth_permission_title_dw3))
            .setMessage(getString(R.string.dwilen_grant_bluetooth_permission_desc_dw3))
            .setPositiveButton(
                getString(R.string.generic_ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }.create()
            .show()
    }


}
