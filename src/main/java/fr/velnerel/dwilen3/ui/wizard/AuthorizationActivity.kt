/*
 * Shows one setup screen at a time in a frame container, each asking the user to turn on or grant
 * a Bluetooth, location, Internet, battery-optimization or activity-recognition setting. onCreate
 * reads the extras into typePermission and isInDiagnostic, and those two fields decide the rest.
 * In diagnostic mode it shows only the screen for the requested PermissionType, and finish() then
 * tells the matching IssueManager issue that it is resolved. Otherwise refreshScreen() checks each
 * requirement in a fixed order and shows the first one not met. When every requirement is met, it
 * opens the pairing activity and closes itself.
 */
package fr.velnerel.dwilen3.ui.wizard

import android.content.Intent
import android.os.Bundle

import androidx.annotation.LayoutRes

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.activity.AbstractActivity
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Pairing
import fr.velnerel.dwilen3.ui.fragment.FragmentBatteryOptimizationPermission
import fr.velnerel.dwilen3.ui.fragment.FragmentEnableBluetooth
import fr.velnerel.dwilen3.ui.fragment.FragmentEnableInternet
import fr.velnerel.dwilen3.ui.fragment.FragmentEnableLocation
import fr.velnerel.dwilen3.ui.fragment.FragmentPermissionActivityRecognition
import fr.velnerel.dwilen3.ui.fragment.FragmentPermissionBluetooth
import fr.velnerel.dwilen3.ui.fragment.FragmentPermissionLocation
import fr.velnerel.dwilen3.ui.utils.replaceFragmentWithoutBackStack

import io.reactivex.disposables.CompositeDisposable

class AuthorizationActivity : AbstractActivity() {

    /**
     * Intent extra keys read in onCreate. The PermissionType is passed as an Int ordinal, not as a
     * name.
     */
    companion object {
        const val PERMISSION_TYPE_ORDINAL_KEY = "PERMISSION_TYPE_ORDINAL_KEY"
        const val REQUEST_TYPE_ORDINAL_KEY = "REQUEST_TYPE_ORDINAL_KEY"
        const val REQUEST_IS_IN_DIAGNOSTIC_KEY = "REQUEST_IS_IN_DIAGNOSTIC_KEY"
    }

    /**
     * Values are sent as ordinals and read back through values()[ordinal], so reordering or
     * inserting constants changes which type a stored Int refers to.
     */
    enum class PermissionType {
        LOCATION_PERMISSION_BACKGROUND,
        LOCATION_PERMISSION_FINE,
        INTERNET_ENABLE,
        LOCATION_ENABLE,
        BLUETOOTH_ENABLE,
        BLUETOOTH_CONNECT_PERMISSION,
        BLUETOOTH_SCAN_PERMISSION,
        BATTERY_OPTIMIZATION_PERMISSION,
        ACTIVITY_RECOGNITION,
        AUTHORIZATION_AUTO_RESET,
    }

    /**
     * Set in onCreate. finish() and showAuthorizationFragment() read it only in diagnostic mode.
     */
    private lateinit var typePermission: PermissionType

    override fun configureView() = Unit

    override fun getShowHomeAsUp(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty string keeps the action bar, and its up arrow from getShowHomeAsUp, but shows
        // no title text.
        supportActionBar?.title = ""

        // The status bar takes the same background color as the style so it blends with the
        // screen.
        val backgroundColor = Dwilen3Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor

        // If there are no extras, or the key is absent (Bundle.getInt returns 0), this falls back
        // to ordinal 0, LOCATION_PERMISSION_BACKGROUND. An out-of-range ordinal throws when the
        // array is indexed. For example, ordinal 4 gives BLUETOOTH_ENABLE.
        typePermission =
            PermissionType.values()[intent.extras?.getInt(PERMISSION_TYPE_ORDINAL_KEY) ?: 0]
        intent.extras?.getBoolean(REQUEST_TYPE_ORDINAL_KEY)

        // A missing flag means the normal setup flow, not diagnostic mode.
        isInDiagnostic = intent.extras?.getBoolean(REQUEST_IS_IN_DIAGNOSTIC_KEY) ?: false

        Logger.d("DW3 type de permission demandée == $typePermission")

        // Diagnostic mode targets a single requirement. Normal mode walks the whole chain in
        // refreshScreen.
        if (isInDiagnostic) {
            showAuthorizationFragment()
        } else {
            refreshScreen()
        }
    }

    /**
     * Only delegates to the superclass and adds no subscriptions of its own.
     */
    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)
    }

    /**
     * Resolution is reported before super.finish(), so the issue is updated however this screen
     * closes. first throws NoSuchElementException if IssueManager.issues holds no issue of the
     * matched class.
     */
    override fun finish() {
        if (isInDiagnostic) {
            when (typePermission) {
                // Both location permission types resolve the same GPSAuthorizationIssue.
                PermissionType.LOCATION_PERMISSION_BACKGROUND -> IssueManager.issues.first { it is GPSAuthorizationIssue }
                    .finishResolve()

                PermissionType.LOCATION_PERMISSION_FINE -> IssueManager.issues.first { it is GPSAuthorizationIssue }
                    .finishResolve()

                PermissionType.INTERNET_ENABLE -> IssueManager.issues.first { it is InternetIssue }
                    .finishResolve()

                PermissionType.LOCATION_ENABLE -> IssueManager.issues.first { it is GPSActivationIssue }
                    .finishResolve()

                PermissionType.BLUETOOTH_ENABLE -> IssueManager.issues.first { it is BluetoothIssue }
                    .finishResolve()

                // Bluetooth connect and scan permission share one BluetoothAuthorizationIssue.
                PermissionType.BLUETOOTH_CONNECT_PERMISSION -> IssueManager.issues.first { it is BluetoothAuthorizationIssue }
                    .finishResolve()

                PermissionType.BLUETOOTH_SCAN_PERMISSION -> IssueManager.issues.first { it is BluetoothAuthorizationIssue }
                    .finishResolve()

                // ACTIVITY_RECOGNITION maps to EnergySavingIssue, and
                // BATTERY_OPTIMIZATION_PERMISSION maps to BackgroundIssue.
                PermissionType.ACTIVITY_RECOGNITION -> IssueManager.issues.first { it is EnergySavingIssue }
                    .finishResolve()

                PermissionType.BATTERY_OPTIMIZATION_PERMISSION -> IssueManager.issues.first { it is BackgroundIssue }
                    .finishResolve()

                PermissionType.AUTHORIZATION_AUTO_RESET -> throw NotImplementedError()
            }
        }
        super.finish()
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.container_toolbar_framelayout_dw3

    /**
     * Chooses the fragment straight from typePermission, with no checks. Each replacement skips
     * the back stack, so only one screen is ever in the container.
     */
    private fun showAuthorizationFragment() {
        when (typePermission) {
            // Background and fine location use the same location fragment. The same pairing holds
            // for the two Bluetooth permission types below.
            PermissionType.LOCATION_PERMISSION_BACKGROUND -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentPermissionLocation.Companion.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.LOCATION_PERMISSION_FINE -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentPermissionLocation.Companion.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.INTERNET_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    this, FragmentEnableInternet.Companion.newInstance, R.id.container_framelayout
                )
            }

            PermissionType.LOCATION_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    this, FragmentEnableLocation.Companion.newInstance, R.id.container_framelayout
                )
            }

            PermissionType.BLUETOOTH_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    this, FragmentEnableBluetooth.Companion.newInstance, R.id.container_framelayout
                )
            }

            PermissionType.BLUETOOTH_SCAN_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentPermissionBluetooth.Companion.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.BLUETOOTH_CONNECT_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentPermissionBluetooth.Companion.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.BATTERY_OPTIMIZATION_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentBatteryOptimizationPermission.Companion.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.ACTIVITY_RECOGNITION -> {
                replaceFragmentWithoutBackStack(
                    this,
                    FragmentPermissionActivityRecognition.Companion.newInstance,
                    R.id.container_framelayout
                )

            }

            PermissionType.AUTHORIZATION_AUTO_RESET -> Unit
        }
    }

    /**
     * Checks run from the top on every call, in this order: Bluetooth on, Bluetooth scan and
     * connect permissions, location on, fine location, background location, battery optimization,
     * then activity recognition. For example, with Bluetooth on and both permissions granted but
     * location off, FragmentEnableLocation is shown. Once a step is satisfied, the next call skips
     * past it.
     */
    fun refreshScreen() {
        if (!AuthorizationUtils.isBluetoothEnabled()) {

            replaceFragmentWithoutBackStack(
                this, FragmentEnableBluetooth.Companion.newInstance, R.id.container_framelayout
            )
        } else if (!BluetoothAuthorizationIssue.Companion.isBluetoothScanPermissionGranted() || !BluetoothAuthorizationIssue.Companion.isBluetoothConnectPermissionGranted()) {

            replaceFragmentWithoutBackStack(
                this, FragmentPermissionBluetooth.Companion.newInstance, R.id.container_framelayout
            )
        } else if (!AuthorizationUtils.isLocationEnabled()) {

            replaceFragmentWithoutBackStack(
                this, FragmentEnableLocation.Companion.newInstance, R.id.container_framelayout
            )
        } else if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {

            replaceFragmentWithoutBackStack(
                this,
                FragmentPermissionLocation.Companion.newInstance,
                R.id.container_framelayout
            )
        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted()) {

            replaceFragmentWithoutBackStack(
                this,
                FragmentPermissionLocation.Companion.newInstance,
                R.id.container_framelayout
            )
        } else if (!AuthorizationUtils.isIgnoringBatteryOptimizations()) {

            replaceFragmentWithoutBackStack(
                this,
                FragmentBatteryOptimizationPermission.Companion.newInstance,
                R.id.container_framelayout
            )
        } else if (!AuthorizationUtils.isActivityRecognitionPermissionGranted()) {

            replaceFragmentWithoutBackStack(
                this,
                FragmentPermissionActivityRecognition.Companion.newInstance,
                R.id.container_framelayout
            )
        } else {
            // Reached only when every check above passes.
            startDwilenPairing()
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    /**
     * Passes this screen's extras, if any, on to the pairing activity, then calls finish(). That
     * removes this screen from the task, so backing out of pairing does not return here.
     */
    private fun startDwilenPairing() {
        val intent = Intent(this, ActivityDwilen3Pairing::class.java)
        // Extras are copied only when present, which the non-null assertion on the next line
        // relies on.
        if (getIntent()?.extras != null) {
            intent.putExtras(getIntent()?.extras!!)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Public and false by default. onCreate overwrites it from REQUEST_IS_IN_DIAGNOSTIC_KEY, and
     * it decides both which fragment is shown and whether finish() reports an issue as resolved.
     */
    var isInDiagnostic = false
}
