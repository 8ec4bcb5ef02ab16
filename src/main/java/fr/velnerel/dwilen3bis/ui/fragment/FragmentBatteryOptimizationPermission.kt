/*
 * Permission screen whose button opens the system request to stop battery optimization for this
 * app. Any activity result makes the host AuthorizationActivity refresh its screen. configureView
 * applies the shared style to the background, texts and button.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

import kotlinx.android.synthetic.main.fragment_dwilen_3_bis_battery_optimization_permission_lib.*

class FragmentBatteryOptimizationPermission : AbstractFragment() {

    companion object {
        const val BACKGROUND_REQUEST_CODE = 1
        /**
         * Each read builds a new fragment.
         */
        val newInstance: FragmentBatteryOptimizationPermission
            get() {
                return FragmentBatteryOptimizationPermission()
            }

    }

    override fun getLayoutId() = R.layout.fragment_dwilen_3_bis_battery_optimization_permission_lib

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // super has already run configureView, so the button is styled before it gets its
        // listener.
        buttonDwilenBatteryOptimizationPermission.setOnClickListener {
            disableBatteryOptimisation()
        }
    }

    private fun disableBatteryOptimisation() {
        // Below API 23 (M) the click does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The package URI makes the request apply to this app only.
                data = Uri.parse("package:${requireContext().packageName}")
            }
            startActivityForResult(intent, BACKGROUND_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Neither requestCode nor resultCode is checked, so every result refreshes the screen. The
        // cast throws unless the host is an AuthorizationActivity.
        super.onActivityResult(requestCode, resultCode, data)
        (requireActivity() as AuthorizationActivity).refreshScreen()

    }

    override fun configureView() {
        // The background color comes from the library style at runtime, not from the layout.
        FragmentPermissionBatteryOptimization_View_Background.setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))
        textView3.configureTitle(requireContext())
        textView4.configure(requireContext())
        buttonDwilenBatteryOptimizationPermission.configure(requireContext())
    }

}
