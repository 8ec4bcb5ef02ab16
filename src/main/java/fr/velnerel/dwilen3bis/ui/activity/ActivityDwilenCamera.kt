/*
 * Hosts QR code scanning and first checks whether the camera may be used. Each refresh replaces
 * the single container fragment with either a permission explanation or the scanner. If the
 * permission is denied for good, it opens the authorization screen and closes itself. Pressing
 * back reports a cancelled pairing and a camera fail beacon.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilenScanPermission
import fr.velnerel.dwilen3bis.ui.fragment.FragmentScanQRcode
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

class ActivityDwilenCamera : AbstractActivity() {
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, ActivityDwilenCamera::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_framelayout_dw3bis
    }

    override fun configureView() {
    }

    override fun getShowHomeAsUp(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        actionBar?.title = ""
        refreshScreen()
    }

    /**
     * Can be called again at any time, because each call replaces whatever fragment the container
     * holds.
     */
    fun refreshScreen() {
        val cameraPermission = ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
        if (cameraPermission == PackageManager.PERMISSION_DENIED) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after "don't ask again", so the first-time preference tells those two cases apart.
            if (prefUtils.firstTimeCameraPermission || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                displayAskPermission()
            } else {
                this.startActivity(Intent(this.applicationContext, AuthorizationActivity::class.java))
                finish()
            }
        } else {
            displayCamera()
        }
    }

    private fun displayAskPermission() {
        // commitAllowingStateLoss does not throw if the state was already saved, but the change
        // can be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.container_framelayout_dw3bis, FragmentDwilenScanPermission.newInstance)
                .commitAllowingStateLoss()
    }

    private fun displayCamera() {
        // Hide the action bar while scanning
        supportActionBar?.hide()
        supportFragmentManager.beginTransaction().replace(R.id.container_framelayout_dw3bis, FragmentScanQRcode().apply {
            // Passes this activity's intent extras through as the scanner fragment's arguments.
            arguments = intent.extras
        })
                .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back always reports CANCELLED and a CAMERA/CANCEL fail beacon, whichever fragment is
        // showing.
        Dwilen3BisApi.Ui.Events.eventPairing.accept(Dwilen3BisApi.Ui.PairingStatus.CANCELLED)
        Dwilen3BisApi.Beacon.generateFailBeacon(applicationContext, FailContext.CAMERA, FailReason.CANCEL, null)
    }
}
