/*
 * Guides the user through granting the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions.
 * The request button calls askPermission, which either opens the system permission dialog or this
 * app's settings page. Both result callbacks, and every onResume, re-run handleDenyPermission and
 * handleResumeEvent. When both permissions are granted on S or later, the screen refreshes the
 * BluetoothAuthorizationIssue and closes the host activity. permissionsPermanentlyDenied is
 * written by the dialog callback and read by askPermission to choose the next route.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_dwilen4_android_s_bluetooth_permissions.*

/**
 * Display instructions to inform user how to accept OR DENY permission request
 * - Display detail about the next popup of system
 * - Display simple skip button
 */
class FragmentPermissionBluetooth : AbstractFragment() {

    // Registered at construction because activity result launchers must be registered before the
    // fragment starts. Denial counts as permanent when any permission came back refused and
    // neither now reports a rationale. For example, {SCAN=false, CONNECT=true} with no rationales
    // sets the flag true.
    private val requestPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            permissionsPermanentlyDenied = results.containsValue(false) &&
                !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) &&
                !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
            handleDenyPermission()
            handleResumeEvent()
        }


    // The settings screen's result code is ignored. The permission state is read again instead,
    // since the user may have changed it there.
    private val requestSettingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDenyPermission()
            handleResumeEvent()
        }

    // Set when the last request was refused and the system no longer reports a rationale.
    private var permissionsPermanentlyDenied = false

    override val layoutId: Int get() = R.layout.fragment_dwilen4_android_s_bluetooth_permissions

    override fun configureView() {
        // The skip button is offered only when DwilenDevice reports a paired device.
        buttonBluetoothPermissionSkip.showOrGone(DwilenDevice.hasDevicePaired())

        // Background, text colors and text styling come from Dwilen4Api.Style.
        Dwilen4Api.Style.run {
            view?.setBackgroundColor(getBackgroundColor(requireContext()))
            val fontColor = getFontColor(requireContext())
            buttonBluetoothPermissionSkip.setTextColor(fontColor)
            buttonBluetoothPermissionRequest.setTextColor(fontColor)
            title_TextView_bluetooth_permission_dw4.configureTitle(requireContext())
            message_TextView_bluetooth_permission_dw4.configure(requireContext())
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.d("FragmentPermissionBluetooth onActivityCreated")

        // Runs at creation so that a permission refused earlier shows the explanation straight
        // away.
        handleDenyPermission()

        // throttleFirst keeps the first click and drops any others for 2.5 s, so a double tap
        // cannot launch two requests. The subscription is added to the fragment's disposables.
        buttonBluetoothPermissionRequest.clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                askPermission()
            }
            .addTo(disposables)

        buttonBluetoothPermissionSkip.clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skip closes the host activity directly, without the issue refresh that the
                // private finish() performs.
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Checks the grants again on every resume, which also covers changes made outside the two
        // launchers.
        handleResumeEvent()
    }

    private fun finish() {
        // first throws NoSuchElementException if IssueManager holds no
        // BluetoothAuthorizationIssue. Forcing a refresh lets the issue reflect the new grant
        // before the activity closes.
        IssueManager.issues.first { it is BluetoothAuthorizationIssue }.run {
            (this as BluetoothAuthorizationIssue).forceRefresh()
            requireActivity().finish()
        }
    }

    private fun askPermission() {
        val intentMySettings =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI points the settings intent at this app's own details page.
                this.data = Uri.parse("package:${requireActivity().packageName}")
            }

        // The settings screen opens when both permissions report a rationale, or when the last
        // request was refused without one. Otherwise the system dialog is requested for both.
        if (permissionsPermanentlyDenied || isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) && isPermissionShouldShowDialogRationale(
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            if (permissionsPermanentlyDenied || isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is not askable, send user to settings")
                requestSettingsResult.launch(intentMySettings)
            }
        } else {
            Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is askable, request to user")
            // Both permissions are requested together, and the callback receives one result entry
            // per permission.
            requestPermissionResult.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        }
    }

    private fun isPermissionShouldShowDialogRationale(permission: String): Boolean {
        // Android returns true after an earlier refusal while asking again can still show a
        // dialog. It returns false both on the first request and after a permanent refusal, which
        // is why permissionsPermanentlyDenied is tracked separately.
        return shouldShowRequestPermissionRationale(permission)
    }

    private fun handleResumeEvent() {
        // Below S this check never closes the screen.
        if (IssueManager.isAtLeastS && BluetoothAuthorizationIssue.isBluetoothScanPermissionGranted() &&
            BluetoothAuthorizationIssue.isBluetoothConnectPermissionGranted()
        ) {
            finish()
        }
    }

    private fun handleDenyPermission() {
        // A rationale for either permission switches the screen to settings mode: an explanation
        // dialog, an animated guide and a relabeled request button.
        if (isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) ||
            isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            showDialog()
            showGIF()

            buttonBluetoothPermissionRequest.text = "Réglages"
        }
    }

    private fun showGIF() {
        // The animation is centered inside the view with corners rounded by 25 pixels.
        Glide.with(this)
            .load(R.drawable.grant_bluetooth_permission_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(imageViewGrantBluetoothPermissionGifStep)

        imageViewGrantBluetoothPermissionGifStep.visibility = View.VISIBLE

    }

    private fun showDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())

        with(builder) {
            setTitle(getString(R.string.dwilen_grant_bluetooth_permission_title_dw4))
            setMessage(getString(R.string.dwilen_grant_bluetooth_permission_desc_dw4))
            // The dialog only informs the user, and OK dismisses it with no further action.
            setPositiveButton(getString(R.string.generic_ok)) { dialog, _ ->
                dialog.dismiss()
            }
            create().show()
        }
    }

    companion object {
        /**
         * This is a getter, so each access logs and builds a new fragment.
         */
        val newInstance: FragmentPermissionBluetooth get() {
            Logger.i("new instance of FragmentPermissionBluetooth ")
            return FragmentPermissionBluetooth()
        }
    }
}
