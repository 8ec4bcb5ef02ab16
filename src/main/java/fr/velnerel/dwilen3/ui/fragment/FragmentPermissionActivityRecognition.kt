/*
 * A wizard screen that asks for the activity-recognition runtime permission. Each tap on the
 * request button, throttled, reaches askPermission. It either launches the system permission
 * prompt or, once a rationale can be shown or the permission is flagged as permanently denied,
 * opens this app's details page in Settings. Both result callbacks and onResume end in
 * handleResumeEvent, which closes the host or asks it to refresh. The host activity must be an
 * AuthorizationActivity, since it is cast to one without a check.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentPermissionActivityRecognition : AbstractFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_android_q_activity_recognition_lib
    }

    /* ************************************************************************************
     * Companion object
     ************************************************************************************* */

    companion object {
        /**
         * A getter, so each read builds a new fragment rather than returning a shared one.
         */
        val newInstance get() = FragmentPermissionActivityRecognition()
    }

    /* ************************************************************************************
     * System
     ************************************************************************************* */

    override fun setScreenAnalytics() {
    }


    /* ************************************************************************************
    * User action
    ************************************************************************************* */

    override fun configureView() {
        // requireView throws IllegalStateException when the view does not exist yet, so this
        // styling can only run once the layout has been inflated.
        requireView().findViewById<ConstraintLayout>(R.id.fragmentPermissionActivityRecognition_main_container)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission)
            .setTextColor(Dwilen3Api.Style.getFontColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst drops taps within 2500 ms of the last accepted one. For example, taps at 0
        // ms and 1200 ms launch one request, and a tap at 2600 ms launches another. Each
        // subscription is added to disposables, so it lives as long as that container.
        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                askPermission()
            }
            .addTo(disposables)

        // The skip button appears only when a device is already paired; otherwise it is gone and
        // takes no layout space.
        requireView().findViewById<Button>(R.id.buttonActivityRecognitionSkip).showOrGone(
            DwilenDevice.hasDevicePaired()
        )

        requireView().findViewById<Button>(R.id.buttonActivityRecognitionSkip).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                // Skipping closes the whole host activity, not only this fragment.
                requireActivity().finish()
            }
            .addTo(disposables)
    }


    override fun onResume() {
        super.onResume()

        // Rechecking on every resume covers returning from the permission prompt or from Settings,
        // as well as a normal resume.
        handleResumeEvent()
    }

    private fun handleResumeEvent() {
        // In diagnostic mode the EnergySavingIssue rereads the permission, and the activity closes
        // unless it then reports isOk() as exactly false. first throws if IssueManager holds no
        // EnergySavingIssue. Outside diagnostic mode, the screen advances only once the permission
        // is granted.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            val eneryIssue = IssueManager.issues
                .first { i ->
                    i is EnergySavingIssue
                }
            eneryIssue.forceRefresh()
            if (eneryIssue.isOk() != false) {
                requireActivity().finish()
            }
        } else if (AuthorizationUtils.isActivityRecognitionPermissionGranted()) {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    /* ************************************************************************************
     * User interaction
     ************************************************************************************* */

    private var permissionPermanentlyDenied = false

    /**
     * Listener for request permission result
     */
    private val requestPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Launchers are registered in property initializers because registration must happen
            // before the fragment is started. A denial without rationale marks the permission as
            // permanently denied; state is then reread from the system, the button is relabelled
            // first, then the screen is left if the check passes.
            if (!it && !shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION)) {
                // Nothing in this class clears the flag, so once it is set, every later tap goes
                // to Settings instead of the prompt.
                permissionPermanentlyDenied = true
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
            // Settings returns no permission result and its result code is ignored, so grant state
            // is read again from the system through the same two steps the permission callback
            // uses.
            handleDenyPermission()
            handleResumeEvent()
        }

    private fun handleDenyPermission() {
        // This is the same condition askPermission uses to choose Settings, so the "Réglages"
        // label matches what the next tap will do. The label is a fixed string and is never set
        // back.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION) || permissionPermanentlyDenied) {
            requireView().findViewById<Button>(
                R.id.buttonDwilenActivityRecognitionPermission
            ).text = "Réglages"
        }
    }

    /**
     * Request permission ACTIVITY_RECOGNITION
     */
    private fun askPermission() {
        // The intent targets this app's own details page through a package: URI. It is built on
        // every call, even when the prompt is used instead.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        val shouldShowRequestPermissionRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION) || permissionPermanentlyDenied
        // Trace: on the first ask there is no rationale and the flag is false, so the prompt
        // opens. After one plain denial the rationale becomes true, so Settings opens. After a
        // denial with no rationale, the flag is true, so Settings opens.
        if (shouldShowRequestPermissionRationale.not()) {
            Logger.d("ACTIVITY_RECOGNITION permission is askable, request to user")
            requestPermissionResult.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        } else if (shouldShowRequestPermissionRationale) {
            Logger.d("ACTIVITY_RECOGNITION permission is not askable, send user to settings")
            requestSettingsResult.launch(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This only logs the request code; the two launchers above deliver their results to their
        // own callbacks.
        Logger.d("request code == $requestCode")
    }
}
