/*
 * Shows a screen that asks the user to exempt the app from battery optimisation. It applies the
 * shared background colour and text and button styling helpers. The superclass calls configureView
 * from onActivityCreated, so the views are styled before this class attaches the button's click
 * listener. Tapping the button opens a settings screen through an activity-result launcher.
 * Whatever result comes back, the launcher makes the hosting AuthorizationActivity refresh its
 * screen.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

class FragmentBackgroundPermission : AbstractFragment() {

    /* --- Livecycles --- */

    private val requestSettingsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        (requireActivity() as AuthorizationActivity).refreshScreen()
    }

    override fun getLayoutId(): Int =
        fr.velnerel.dwilen2.core.lib.R.layout.fragment_dwilen_background_permission

    /* --- Fonctions --- */

    override fun configureView() {

        with(requireView()) {
            findViewById<View>(fr.velnerel.dwilen2.core.lib.R.id.FragmentDwilenBackgroundPermission_View_Background).setBackgroundColor(
                Dwilen2Api.Style.getBackgroundColor(requireContext())
            )

            // This changes the hosting activity's window, so the status bar colour stays set after
            // this fragment is gone.
            requireActivity().window.statusBarColor = Dwilen2Api.Style.getBackgroundColor(requireContext())

            findViewById<TextView>(fr.velnerel.dwilen2.core.lib.R.id.textView3).configureTitle(requireContext())
            findViewById<TextView>(fr.velnerel.dwilen2.core.lib.R.id.textView4).configure(requireContext())

            findViewById<Button>(fr.velnerel.dwilen2.core.lib.R.id.buttonDwilenBatteryOptimizationAskPermission).configure(requireContext())

            findViewById<AppCompatImageView>(fr.velnerel.dwilen2.core.lib.R.id.imageViewIconStep).configure(requireContext())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The super call has already styled the views, and requireView succeeds because the view
        // exists by this callback.
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Button>(fr.velnerel.dwilen2.core.lib.R.id.buttonDwilenBatteryOptimizationAskPermission).setOnClickListener {
            disableBatteryOptimisation()
        }
    }

    private fun disableBatteryOptimisation() {

        // The user-visible application name is sent only to the manufacturer-specific screen.
        val applicationName =
            requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
        val intent = Intent()

        // The manufacturer is compared case-insensitively, and every other device gets the
        // standard ignore-optimisations request.
        if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
            intent.component = ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
            intent.putExtra("package_name", requireActivity().packageName)
            intent.putExtra("package_label", applicationName)
            requestSettingsResult.launch(intent)
        } else if (!"xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package: URI tells the settings action which app to exempt.
            intent.data = Uri.parse("package:" + requireActivity().packageName)
            requestSettingsResult.launch(intent)
        }
    }

    /* --- Companion --- */

    companion object {

        /**
         * Each read of this property builds a new fragment rather than returning a shared one.
         */
        val newInstance: FragmentBackgroundPermission
            get() = FragmentBackgroundPermission()
    }
}
