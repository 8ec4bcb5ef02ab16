/*
 * Shows the camera scan screen, a camera-permission prompt or the manual entry screen, depending
 * on the camera permission state. refreshScreen makes that choice on creation and is public, so it
 * can be run again. When the permission is granted, the scan fragment is shown with the action bar
 * hidden and receives the launching intent's extras. When the permission is denied and the system
 * would show no rationale after the first request, the activity hands off to ActivityDwilenManual
 * and closes itself. A back press sends a camera cancel fail beacon.
 */
package fr.velnerel.dwilen2.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.fragment.FragmentDwilenScan
import fr.velnerel.dwilen2.ui.fragment.FragmentDwilenScanPermission

class ActivityDwilenCamera : AbstractActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras; any extras the caller adds are later forwarded
         * to FragmentDwilenScan by displayCamera.
         */
        fun getIntent(context: Context) = Intent(context, ActivityDwilenCamera::class.java)
    }

    /*************************
     *  LIFE CYCLE
     ************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""

        // This runs on every creation, including recreation, so the container fragment is replaced
        // each time.
        refreshScreen()
    }

    /*************************
     *  FUNCTIONS
     ************************/

    fun refreshScreen() {
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // This branch needs all three conditions: permission denied, firstTimeCameraPermission
            // false, and no rationale to show. Only then is the prompt skipped in favour of manual
            // entry.
            if (prefUtils.firstTimeCameraPermission.not() && ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                ).not()
            ) {
                startActivity(Intent(this, ActivityDwilenManual::class.java))
                // Finishing here keeps a back press on the manual screen from returning to this
                // activity.
                finish()
            } else {
                // The permission fragment is shown on the first request, or whenever the system
                // still allows a rationale.
                displayAskPermission()
            }
        } else {
            displayCamera()
        }
    }

    private fun displayAskPermission() {
        // commitAllowingStateLoss lets the swap go ahead even after state was saved, but the
        // transaction may then not survive a restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_framelayout, FragmentDwilenScanPermission.getNewInstance())
            .commitAllowingStateLoss()
    }

    private fun displayCamera() {
        // The action bar is hidden only on the camera path and nothing in this class shows it
        // again.
        supportActionBar?.hide()

        val fragment = FragmentDwilenScan()
        // The extras may be null if the launching intent carried none.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_framelayout, fragment)
            .commitAllowingStateLoss()
    }
    /*************************
     * ABSTRACT METHODS
     ************************/

    override fun configureView() {
        val backgroundColor = Dwilen2Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(backgroundColor)
    }

    override fun getLayoutId() = R.layout.container_toolbar_framelayout

    override fun getShowHomeAsUp() = true

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after the default back handling, so every back press here reports a cancel
        // with a null final argument.
        Dwilen2Api.Beacon.generateAndSendFailBeacon(applicationContext, FailContext.CAMERA, FailReason.CANCEL, null)
    }
}
