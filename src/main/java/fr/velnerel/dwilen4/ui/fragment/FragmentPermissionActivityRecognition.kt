/*
 * Shows a screen that asks for the activity recognition permission and closes the host activity
 * once the permission is granted. A button click goes through askPermission, which uses the
 * runtime permission dialog on the first attempt and the app details settings page after that.
 * Both launchers' callbacks, and onResume, end in handleResumeEvent: if the permission is now
 * granted, it refreshes the EnergySavingIssue and finishes the activity. The permissionRequested
 * flag is the only state the request path and askPermission share.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * FragmentPermissionActivityRecognition.
 *
 * Permission fragment that need to be hosted in the app, it ask for the [Manifest.permission.ACTIVITY_RECOGNITION]
 * permission and recover the answer in [requestPermissionResult].
 *
 * It can be created with [FragmentPermissionActivityRecognition.newInstance]
 */
class FragmentPermissionActivityRecognition : AbstractFragment() {

    /**
     * Becomes true only in the runtime request callback, and nothing resets it, so for the life of
     * this fragment instance every later click goes to the settings page.
     */
    private var permissionRequested = false

    private val requestPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // After one dialog answer, the next click opens the settings screen, because the
            // system can stop showing the dialog after a denial.
            permissionRequested = true
            handleDenyPermission()
            handleResumeEvent()
        }

    private val requestSettingsResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Returning from settings brings no permission result, so the grant state is read
            // again here.
            handleDenyPermission()
            handleResumeEvent()
        }

    override val layoutId get() = R.layout.fragment_dwilen4_android_q_activity_recognition_lib

    override fun configureView() {
        Dwilen4Api.Style.let {
            //Background configuration
            requireView().findViewById<ConstraintLayout>(R.id.fragmentPermissionActivityRecognition_main_container).setBackgroundColor(
                it.getBackgroundColor(requireContext())
            )
            //Button configuration
            requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission)
                .setTextColor(it.getFontColor(requireContext()))
            requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(
                requireContext()
            )
            requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
            requireView().findViewById<ImageView>(R.id.imageViewIconStep).configure(
                requireContext()
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst keeps only the first click in each 2.5 second window, so a double tap
        // launches a single request.
        requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                askPermission()
            }
            .addTo(disposables)
        // Configure skip button
        requireView().findViewById<Button>(R.id.buttonActivityRecognitionSkip)
            .showOrGone(DwilenDevice.hasDevicePaired())

        // The skip button is visible only when a device is already paired, and it closes the
        // activity without the permission.
        requireView().findViewById<Button>(R.id.buttonActivityRecognitionSkip)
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
        // Catches a grant made outside this screen, for example in system settings, while the
        // fragment was paused.
        handleResumeEvent()
    }

    private fun handleResumeEvent() {
        if (EnergySavingIssue.isActivityRecognitionPermissionGranted()) {
            // first throws NoSuchElementException if IssueManager holds no EnergySavingIssue.
            with(IssueManager.issues.first { it is EnergySavingIssue }) {
                forceRefresh()
            }
            requireActivity().finish()
        }
    }

    private fun handleDenyPermission() {
        val permissionStatus = shouldShowRequestPermissionRationale(
            Manifest.permission.ACTIVITY_RECOGNITION
        )
        // The rationale check is true after a denial that still allows asking again; the button
        // label then points the user at the settings path that askPermission takes next.
        if (permissionStatus) {
            requireView().findViewById<Button>(R.id.buttonDwilenActivityRecognitionPermission)
                .text = "Réglages"
        }
    }

    /**
     *  [FragmentPermissionActivityRecognition.askPermission]
     *
     *  Ask for the [Manifest.permission.ACTIVITY_RECOGNITION] permission or re direct the user to
     *   settings to set it up manually.
     */
    private fun askPermission() {
        val settingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${requireActivity().packageName}")
        )
        // Example: on the first tap, both values are false, so the dialog is shown; after a
        // denial, the rationale check is true, so settings open; after a permanent denial, the
        // rationale check is false again but permissionRequested is true, so settings still open.
        val permissionIsNotAskable = permissionRequested || shouldShowRequestPermissionRationale(
            Manifest.permission.ACTIVITY_RECOGNITION
        )
        // The two branches cover both boolean values, so exactly one launcher fires per click.
        when {
            !permissionIsNotAskable -> {
                Logger.d("ACTIVITY_RECOGNITION permission is askable, request to user")
                requestPermissionResult.launch(Manifest.permission.ACTIVITY_RECOGNITION)
            }
            permissionIsNotAskable -> {
                Logger.d("ACTIVITY_RECOGNITION permission is not askable, send user to settings")
                requestSettingsResult.launch(settingsIntent)
            }
        }
    }

    companion object {
        /**
         * A getter, so each access builds a new, argument-free fragment.
         */
        val newInstance: FragmentPermissionActivityRecognition get() {
            return FragmentPermissionActivityRecognition()
        }
    }

    /**
     * Empty override, so this screen records no analytics.
     */
    override fun setScreenAnalytics() {
    }
}
