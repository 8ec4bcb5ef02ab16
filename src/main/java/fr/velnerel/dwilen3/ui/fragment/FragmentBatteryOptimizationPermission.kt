/*
 * Screen that asks the user to exempt the app from battery optimization. The button opens a
 * settings screen through requestSettingsResult: a MIUI power screen on Xiaomi devices, the
 * standard exemption request elsewhere. When that screen returns, the button is relabelled if the
 * exemption is still missing, and handleResumeEvent checks the exemption state. Once exempt, the
 * fragment either refreshes the BackgroundIssue and finishes the activity in diagnostic mode, or
 * asks the AuthorizationActivity to refresh. The host activity must be an AuthorizationActivity,
 * because both paths cast to it.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

class FragmentBatteryOptimizationPermission : AbstractFragment() {

    companion object {

        /**
         * Creates a new instance of [FragmentBatteryOptimizationPermission]
         */
        val newInstance: FragmentBatteryOptimizationPermission
            get() = FragmentBatteryOptimizationPermission()
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started. The result code is ignored; both handlers read the current
     * exemption state instead.
     */
    private val requestSettingsResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        handleDenyPermission()
        handleResumeEvent()
    }

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_3_battery_optimization_permission_lib

    override fun configureView() {
        requireView().findViewById<View>(R.id.FragmentPermissionBatteryOptimization_View_Background).setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textView3).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenBatteryOptimizationPermission).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set after super.onActivityCreated, so configureView has already styled this button.
        requireView().findViewById<Button>(R.id.buttonDwilenBatteryOptimizationPermission).setOnClickListener {
            disableBatteryOptimisation()
        }
    }

    // --------------------------
    // region Resume
    // --------------------------
    override fun onResume() {
        super.onResume()
        // Also checked on resume, so an exemption granted outside this screen is picked up when
        // the user comes back.
        handleResumeEvent()
    }

    private fun handleResumeEvent() {
        if (BackgroundIssue.isIgnoringBatteryOptimizations) {
            // The cast throws ClassCastException if the host is any other activity.
            if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
                // first throws NoSuchElementException if IssueManager holds no BackgroundIssue.
                IssueManager.issues.first { it is BackgroundIssue }.forceRefresh()
                requireActivity().finish()
            } else {
                (requireActivity() as AuthorizationActivity).refreshScreen()
            }
        }
    }

    private fun handleDenyPermission() {
        if (!BackgroundIssue.isIgnoringBatteryOptimizations) {
            // The label changes only while the exemption is still missing, so after a denial the
            // button keeps offering another trip to settings.
            requireView().findViewById<Button>(R.id.buttonDwilenBatteryOptimizationPermission).text = "Réglages"
        }
    }
    // endregion


    @SuppressLint("BatteryLife")
    private fun disableBatteryOptimisation() {
        // The label the user sees for this app, passed to the MIUI screen together with the
        // package name.
        val appName = requireContext().applicationInfo.loadLabel(requireContext().packageManager)
            .toString()
        val intent = Intent()

        // Compared case-insensitively, so any capitalization of the manufacturer string matches.
        val isXiaomi = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

        if(isXiaomi) {
            // Xiaomi devices use their own power settings screen
            intent.component = ComponentName(
                "com.miui.powerkeeper",
                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
            )
            intent.putExtra("package_name", requireActivity().packageName)
            intent.putExtra("package_label", appName)

            requestSettingsResult.launch(intent)
        }else{
            // Other devices

            if(!isXiaomi) {
                // The standard request action needs the app's own package as a package: URI in the
                // intent data.
                intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                intent.data = Uri.parse("package:" + requireActivity().packageName)

                requestSettingsResult.launch(intent)
            }
        }

    }

}
