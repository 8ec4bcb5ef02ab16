/*
 * Shows either a camera permission prompt or a QR code scanner in one container, choosing by the
 * current CAMERA permission state each time refreshScreen runs. onCreate clears the toolbar title
 * and then calls refreshScreen. Both the permission fragment and the scanner fragment replace
 * whatever sits in R.id.container_framelayout, so only one is visible at a time. Backing out of
 * the screen reports a cancelled pairing and a camera cancel fail beacon.
 */
package fr.velnerel.dwilen3.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilenScanPermission
import fr.velnerel.dwilen3.ui.fragment.FragmentScanQRcode
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

class ActivityDwilenCamera : AbstractActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, ActivityDwilenCamera::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = ""

        refreshScreen()
    }

    override fun configureView() {
        val backgroundColor = Dwilen3Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(backgroundColor)
    }

    fun refreshScreen() {

        // Only PERMISSION_DENIED leads to the permission branches; any granted state goes straight
        // to the scanner.
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // The in-app prompt is shown on the first request, as tracked by the preference flag,
            // or when Android reports that a rationale should be shown.
            if (prefUtils.firstTimeCameraPermission || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                displayAskPermission()
            } else {
                //If permission asked more that once, we redirect on te setting screen.
                startActivity(Intent(applicationContext, AuthorizationActivity::class.java))
                finish()
            }
        } else {
            displayCamera()
        }
    }

    private fun displayAskPermission() {
        // commitAllowingStateLoss lets the swap run even after the activity state is saved, but
        // such a swap may be lost if the activity is later restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container_framelayout, FragmentDwilenScanPermission.newInstance)
            .commitAllowingStateLoss()
    }

    private fun displayCamera() {
        supportActionBar?.hide()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container_framelayout, FragmentScanQRcode().apply {
                    // The scanner fragment gets this activity's intent extras as its arguments.
                    arguments = intent.extras
                }
            )
            .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_dw3
    }

    override fun getShowHomeAsUp(): Boolean {
        return true
    }

    /**
     * The cancel event and the fail beacon are sent after the default back handling, on every back
     * press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Dwilen3Api.Ui.Events.eventPairing.accept(Dwilen3Api.Ui.PairingStatus.CANCELLED)
        Dwilen3Api.Beacon.generateFailBeacon(applicationContext, FailContext.CAMERA, FailReason.CANCEL, null)
    }


}
