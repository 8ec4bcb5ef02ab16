/*
 * Asks for the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions and refreshes the host
 * activity once AuthorizationUtils reports them granted. A tap on the button calls askPermission,
 * which starts either the system permission prompt or this app's settings page, depending on the
 * permanentlyDenied flag. Only the permission callback writes that flag. Both result callbacks,
 * like onActivityCreated and onResume, re-run handleDenyPermission and handleResumeEvent. So after
 * a refusal that can still be asked again, an explanation dialog, a GIF and a relabelled button
 * appear. Either launcher can be used as soon as the fragment is built.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.jakewharton.rxbinding3.view.clicks
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.utils.AuthorizationUtils
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * The two Bluetooth permission constants were added in API 31, so lint's inlined-API warning is
 * silenced for them.
 */
@SuppressLint("InlinedApi")
class FragmentPermissionBluetooth : AbstractFragment() {
    companion object {
        fun getNewInstance(): FragmentPermissionBluetooth {
            Logger.i("new instance of FragmentPermissionBluetooth ")
            return FragmentPermissionBluetooth()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_s_bluetooth_permissions
    }

    override fun configureView() {
        DwilenSManager.INSTANCE.styles?.let {
            requireView()
                .findViewById<ConstraintLayout>(R.id.dws_bluetooth_permission_main_container)
                .setBackgroundColor(
                    it.getBackgroundColor(requireContext())
                )
        }

        requireView().findViewById<TextView>(R.id.title_TextView_bluetooth_permission_dws).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.message_TextView_bluetooth_permission_dws).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dws).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.d("FragmentPermissionBluetooth onActivityCreated")
        handleDenyPermission()
        requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dws).clicks().throttleFirst(
            2500L, TimeUnit.MILLISECONDS
        ).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                askPermission()
            }.addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        handleResumeEvent()
    }

    /**
     * Starts as false, so the first tap always launches the system prompt rather than settings.
     */
    private var permanentlyDenied = false

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires before the fragment is started.
     */
    private val requestPermissionResult  = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        permanentlyDenied = result.values.contains(false) &&
            !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) &&
            !isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)
        handleDenyPermission()
        handleResumeEvent()
    }

    private val requestSettingsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleDenyPermission()
        handleResumeEvent()
    }

    private fun askPermission(){
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI points the settings action at this app's own details page.
        val uri: Uri = Uri.parse("package:" + requireActivity().packageName)
        intent.data = uri

        // The app settings page opens only when the last request was refused with no rationale
        // flag left, i.e. the system will no longer prompt. Otherwise the system permission
        // request is launched for both permissions.
        if (permanentlyDenied) {
            Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is not askable, send user to settings")
            requestSettingsResult.launch(intent)
        } else {
            Logger.d("BLUETOOTH_SCAN / BLUETOOTH_CONNECT permission is askable, request to user")
            requestPermissionResult.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        }
    }

    private fun isPermissionShouldShowDialogRationale(permission: String) =
        shouldShowRequestPermissionRationale(permission)


    private fun handleResumeEvent(){ // Method that handle on Resume Event
        // Does nothing while the permissions are missing, so the fragment stays on screen until a
        // later check passes.
        if(AuthorizationUtils.isBluetoothRelatedPermissionsOK()) (requireActivity() as ActivityAuthorization).refreshScreen()
    }

    private fun handleDenyPermission(){
        // A rationale flag is true after a refusal the system would still prompt for. In that case
        // the explanation and the GIF are shown, and the button gets hard-coded text. What a tap
        // does still depends only on permanentlyDenied.
        if(isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_SCAN) ||
            isPermissionShouldShowDialogRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
            // Because this runs at creation and after every result, the dialog can appear again
            // each time a rationale is still pending.
            showDialog()
            showGIF()
            requireView().findViewById<Button>(R.id.buttonBluetoothPermissionRequest_dws).text = "R\u00e9glages"
        }
    }

    private fun showGIF(){
        Glide.with(this)
            .load(R.drawable.grant_bluetooth_permission_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep))
        // The image view is made visible only on this path.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewGrantBluetoothPermissionGifStep).visibility = View.VISIBLE
    }

    private fun showDialog(){
        // The dialog's single button only dismisses it; it starts no request.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dwilen_grant_bluetooth_permission_title_dws))
            .setMessage(getString(R.string.dwilen_grant_bluetooth_permission_desc_dws))
            .setPositiveButton(getString(R.string.generic_ok)) { dialog, _ -> dialog.dismiss()}

        dialog.create().show()
    }

}
