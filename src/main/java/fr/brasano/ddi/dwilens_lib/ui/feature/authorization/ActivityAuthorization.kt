/*
 * Routes the user through the required device settings and permissions one screen at a time, then
 * opens pairing. Each time the activity starts, refreshScreen checks the conditions in a fixed
 * order and shows the fragment for the first unmet one in the container. Those fragments call
 * refreshScreen back on this activity after the user acts, and they cast their host to this class,
 * so they must be hosted here.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.utils.AuthorizationUtils
import fr.brasano.ddi.dwilens_lib.ui.activity.AbstractActivity
import fr.brasano.ddi.dwilens_lib.ui.activity.ActivityDwilenSPairing
import fr.brasano.ddi.dwilens_lib.ui.utils.replaceFragmentWithoutBackStack

class ActivityAuthorization : AbstractActivity() {

    override val layoutId: Int get() { return R.layout.container_no_toolbar_framelayout_dws }
    override fun configureView() { }
    override val showHomeAsUp: Boolean get() { return true }
    override fun onBackPressed() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""

        DwilenSManager.INSTANCE.styles?.let {
            // parseColor throws on a string it cannot read, so the style must return a form it
            // accepts, such as "#RRGGBB".
            val statusBarColor = Color.parseColor(it.getBackgroundColorStr(this))
            window.statusBarColor = statusBarColor
        }
    }

    override fun onStart() {
        super.onStart()
        // Running the checks on every start means that coming back from a system settings screen
        // re-evaluates what is still missing.
        refreshScreen()
    }

    fun refreshScreen() {
        // Only the first failing check is shown. With location off and Bluetooth permissions
        // denied, the location screen comes first, and the Bluetooth screen appears only on a
        // later refresh.
        if (!AuthorizationUtils.isLocationEnabled()) {
            replaceFragmentWithoutBackStack(this@ActivityAuthorization, FragmentEnableLocation.getNewInstance(), R.id.container_framelayout)
        }  else if (!AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
            replaceFragmentWithoutBackStack(this@ActivityAuthorization, FragmentPermissionBluetooth.getNewInstance(), R.id.container_framelayout)
        } else if (!AuthorizationUtils.isAccessFineLocationPermissionGranted() || !AuthorizationUtils.isAccessBackgroundPermissionGranted()) {
            replaceFragmentWithoutBackStack(this@ActivityAuthorization, FragmentPermissionLocation.newInstance, R.id.container_framelayout)
        } else if (!AuthorizationUtils.isIgnoringBatteryOptimizations() ) {
            replaceFragmentWithoutBackStack(this@ActivityAuthorization, FragmentBatteryOptimizationPermission.newInstance, R.id.container_framelayout)
        } else if (!AuthorizationUtils.isActivityRecognitionPermissionGranted()) {
            replaceFragmentWithoutBackStack(this@ActivityAuthorization, FragmentActivityRecognitionPermission.newInstance, R.id.container_framelayout)
        } else {
            startDwilenPairing()
            finish()
        }
    }

    private fun startDwilenPairing() {
        val intent = Intent(this, ActivityDwilenSPairing::class.java)
        startActivity(intent)
        finish()
    }
}
