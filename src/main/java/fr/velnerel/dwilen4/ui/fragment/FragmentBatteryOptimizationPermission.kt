/*
 * Shows a screen asking the user to exempt the app from battery optimisation, and closes the host
 * activity once the exemption is in place. Tapping the ask button checks the BackgroundIssue found
 * in IssueManager; while that issue is not ok, it opens a settings screen through
 * requestSettingsResult, a MIUI-specific one on Xiaomi devices. When settings return, and on every
 * resume, the fragment checks BackgroundIssue.isIgnoringBatteryOptimizations(). If the app is
 * exempt, it refreshes the issue and finishes the activity; if not, it relabels the button. A skip
 * button, shown only when a device is paired, finishes the activity directly.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.showOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

internal class FragmentBatteryOptimizationPermission : AbstractFragment() {

    /**
     * On return from settings, both checks run on the same exemption test, so whichever matches
     * the current state acts: the button is relabelled when the app is not exempt, or the activity
     * is finished when it is.
     */
    private val requestSettingsResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // inconsistent test: permission not granted but dialog change to "Réglages"
        handleDenyPermission()
        // consistent test
        handleResumeEvent()
    }

    companion object {
        /**
         * Every access to this property builds a new fragment, so two reads give two distinct
         * instances.
         */
        val newInstance: FragmentBatteryOptimizationPermission get() =
            FragmentBatteryOptimizationPermission()
    }

    override val layoutId = R.layout.fragment_dwilen_4_battery_optimization_permission_lib

    /**
     * Colours the background and the ask button from Dwilen4Api.Style, then applies the shared
     * title and body text styling to the two text views.
     */
    override fun configureView() {
        requireView()
            .findViewById<View>(R.id.fragmentBatteryOptimizationPermission_View_Background)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))

        // customize button text color
        val colorAccent: Int = Dwilen4Api.Style.getFontColor(requireContext())
        (requireView().findViewById(R.id.buttonDwilenBatteryOptimizationAskPermission) as Button).setTextColor(colorAccent)

        requireView().findViewById<View>(R.id.fragmentBatteryOptimizationPermission_View_Background)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textView3).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // deactivate optimisation
        requireView().findViewById<Button>(R.id.buttonDwilenBatteryOptimizationAskPermission)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // wanting to ask or return to Settings
                val backgroundIssue = IssueManager.issues.first { it is BackgroundIssue }
                // The settings screen opens only while the background issue is not ok. first
                // throws NoSuchElementException if IssueManager holds no BackgroundIssue.
                if (backgroundIssue.isOk() == false) {
                    disableBatteryOptimisation()
                }
            }.addTo(disposables)

        // skip
        val buttonSkip = requireView().findViewById<Button>(R.id.buttonBatteryOptimizationSkip)
            .apply { showOrGone(DwilenDevice.hasDevicePaired()) }
        // Like the ask button, throttleFirst keeps only the first tap in each 2500 ms window, so a
        // double tap at 0 ms and 1000 ms acts once.
        buttonSkip
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skipping closes the activity without refreshing the background issue.
                requireActivity().finish()
            }.addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        // Checking on resume also catches an exemption granted while the user was away from the
        // app, not only through the result callback.
        handleResumeEvent()
    }

    private fun handleResumeEvent() {
        if (BackgroundIssue.isIgnoringBatteryOptimizations()) {
            // return to initial Permission page
            IssueManager.issues.first { it is BackgroundIssue }.forceRefresh()
            // forceRefresh runs before finish so that the issue's state already reflects the
            // exemption when control returns to the previous page.
            requireActivity().finish()
        }
    }

    private fun handleDenyPermission() {
        // Inconsistent test => button change to "Réglages"
        if (!BackgroundIssue.isIgnoringBatteryOptimizations()) {
            requireView().findViewById<Button>(R.id.buttonDwilenBatteryOptimizationAskPermission).run {
                // This is reached only when the app is still not exempt after returning from
                // settings.
                text = "Réglages"
            }
        }
    }

    /**
     * Opens the battery optimization settings for this app (a MIUI-specific screen on Xiaomi devices).
     */
    private fun disableBatteryOptimisation() {
        // The app's display label is passed to the MIUI screen as package_label.
        val label =
            requireContext().applicationInfo.loadLabel(requireContext().packageManager)
                .toString()

        val intent = Intent()
        val manufacturer: String = Build.MANUFACTURER
        // Xiaomi is matched case-insensitively, so "Xiaomi" and "XIAOMI" both use the explicit
        // powerkeeper component.
        if (manufacturer.equals("xiaomi", ignoreCase = true)) {
            intent.component = ComponentName(
                "com.miui.powerkeeper",
                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
            )
            intent.putExtra("package_name", requireActivity().packageName)
            intent.putExtra("package_label", label)
            requestSettingsResult.launch(intent)
        } else if (!manufacturer.equals("xiaomi", ignoreCase = true)) {
            // All other manufacturers get the standard system request to ignore battery
            // optimisations, aimed at this app through a package: URI.
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:${requireActivity().packageName}")
            requestSettingsResult.launch(intent)
        }
    }
}
