/*
 * Walks the user through a single permission or setting step. It picks the step from an enum
 * ordinal passed in the launching intent, and shows the matching fragment inside the layout's
 * frame container. When the activity finishes, it calls finishResolve on the diagnostic issue in
 * IssueManager that belongs to the same step. The back button does nothing, so finish is the only
 * way out. Because of that, the step's issue is always handed back once the screen closes.
 */
package fr.velnerel.dwilen4.ui.wizard

import android.os.Bundle
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.activity.AbstractActivity
import fr.velnerel.dwilen4.ui.fragment.FragmentBatteryOptimizationPermission
import fr.velnerel.dwilen4.ui.fragment.FragmentEnableBluetooth
import fr.velnerel.dwilen4.ui.fragment.FragmentEnableLocation
import fr.velnerel.dwilen4.ui.fragment.FragmentPermissionActivityRecognition
import fr.velnerel.dwilen4.ui.fragment.FragmentPermissionBluetooth
import fr.velnerel.dwilen4.ui.fragment.FragmentPermissionLocation
import fr.velnerel.dwilen4.ui.fragment.internet.FragmentEnableInternet
import fr.velnerel.dwilen4.ui.utils.replaceFragmentWithoutBackStack
import io.reactivex.disposables.CompositeDisposable

internal class AuthorizationActivity : AbstractActivity() {

    /**
     * This is set once in onCreate, before refreshScreen runs. Both refreshScreen and finish read
     * it to choose their branch, so finish must not run before onCreate has assigned it.
     */
    private lateinit var typePermission: PermissionType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty title leaves the toolbar with no visible text. The home-as-up arrow from
        // getShowHomeAsUp still shows.
        supportActionBar?.title = ""

        val background = Dwilen4Api.Style.getBackgroundColor(this)

        window.statusBarColor = background

        // The extra holds an enum ordinal, not a name. A missing extra, or missing extras
        // altogether, gives 0, which is LOCATION_PERMISSION_BACKGROUND. For example, an ordinal of
        // 5 maps to BLUETOOTH_CONNECT_PERMISSION. A value outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        typePermission = PermissionType.values()[intent.getExtras()?.getInt(PERMISSION_TYPE_ORDINAL_KEY) ?: 0]

        val isFromIssue = intent.extras?.getBoolean(REQUEST_TYPE_ORDINAL_KEY) ?: false
        Logger.d("DW4 type de permission demandée == ${typePermission}")
        refreshScreen()
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_framelayout_dw4
    }

    override fun configureView() {
    }

    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)
    }

    /**
     * Each step reports completion to its diagnostic issue before the normal finish runs. Some
     * issues are shared between steps: both location permission types resolve
     * GPSAuthorizationIssue, and both Bluetooth permission types resolve
     * BluetoothAuthorizationIssue.
     */
    override fun finish() {
        when (typePermission) {
            PermissionType.LOCATION_PERMISSION_BACKGROUND -> {
                // first expects IssueManager.issues to contain an issue of this class. If none is
                // present, it throws NoSuchElementException and super.finish is not reached.
                IssueManager.issues.first { it is GPSAuthorizationIssue }.finishResolve()
            }

            PermissionType.LOCATION_PERMISSION_FINE -> {
                IssueManager.issues.first { it is GPSAuthorizationIssue }.finishResolve()
            }

            PermissionType.INTERNET_ENABLE -> {
                IssueManager.issues.first { it is InternetIssue }.finishResolve()
            }
            PermissionType.LOCATION_ENABLE -> {
                IssueManager.issues.first { it is GPSActivationIssue }.finishResolve()
            }

            PermissionType.BLUETOOTH_ENABLE -> {
                IssueManager.issues.first { it is BluetoothIssue }.finishResolve()
            }
            PermissionType.BLUETOOTH_SCAN_PERMISSION -> {
                IssueManager.issues.first { it is BluetoothAuthorizationIssue }.finishResolve()
            }
            PermissionType.BLUETOOTH_CONNECT_PERMISSION -> {
                IssueManager.issues.first { it is BluetoothAuthorizationIssue }.finishResolve()
            }
            PermissionType.BATTERY_OPTIMIZATION_PERMISSION -> {
                IssueManager.issues.first { it is BackgroundIssue }.finishResolve()
            }
            PermissionType.ACTIVITY_RECOGNITION -> {
                // ACTIVITY_RECOGNITION resolves EnergySavingIssue, while
                // BATTERY_OPTIMIZATION_PERMISSION resolves BackgroundIssue. The link comes from
                // these branches, not from the issue class names.
                IssueManager.issues.first { it is EnergySavingIssue }.finishResolve()
            }
            PermissionType.AUTHORIZATION_AUTO_RESET -> {
                TODO()
            }
            else -> {
                //nothing to do
            }
        }


        super.finish()
    }

    /**
     * Leaving this override empty means the system back gesture neither pops fragments nor closes
     * the screen. The user has to leave through a path that calls finish.
     */
    override fun onBackPressed() {
        // The back button is disabled
    }

    /**
     * Each branch replaces the frame container's content without adding a back stack entry.
     * Several types share a fragment: both location permission types use
     * FragmentPermissionLocation, and both Bluetooth permission types use
     * FragmentPermissionBluetooth. AUTHORIZATION_AUTO_RESET falls into the else branch and leaves
     * the container empty.
     */
    private fun refreshScreen() {

        when (typePermission) {
            PermissionType.LOCATION_PERMISSION_BACKGROUND -> {
                replaceFragmentWithoutBackStack(
                    FragmentPermissionLocation.newInstance,
                    R.id.container_framelayout
                )
            }

            PermissionType.LOCATION_PERMISSION_FINE -> {
                replaceFragmentWithoutBackStack(
                    FragmentPermissionLocation.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.INTERNET_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    FragmentEnableInternet.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.LOCATION_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    FragmentEnableLocation.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.BLUETOOTH_ENABLE -> {
                replaceFragmentWithoutBackStack(
                    FragmentEnableBluetooth.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.BLUETOOTH_SCAN_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    FragmentPermissionBluetooth.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.BLUETOOTH_CONNECT_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    FragmentPermissionBluetooth.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.BATTERY_OPTIMIZATION_PERMISSION -> {
                replaceFragmentWithoutBackStack(
                    FragmentBatteryOptimizationPermission.newInstance,
                    R.id.container_framelayout
                )
            }
            PermissionType.ACTIVITY_RECOGNITION -> {
                replaceFragmentWithoutBackStack(
                    FragmentPermissionActivityRecognition.newInstance,
                    R.id.container_framelayout
                )
            }
            else -> {
                //nothing to do
            }
        }
    }

    override fun getShowHomeAsUp(): Boolean {
        return true
    }

    companion object {
        /**
         * This key carries the PermissionType ordinal that onCreate reads with getInt.
         */
        const val PERMISSION_TYPE_ORDINAL_KEY = "PERMISSION_TYPE_ORDINAL_KEY"
        /**
         * onCreate reads this key as a boolean. That matches the isFromIssue flag, despite the
         * ordinal in the key's name.
         */
        const val REQUEST_TYPE_ORDINAL_KEY = "REQUEST_TYPE_ORDINAL_KEY"
    }

    /**
     * Callers pass positions in this list through the intent as ordinals. Reordering or inserting
     * entries changes which step a stored ordinal selects.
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
        AUTHORIZATION_AUTO_RESET
    }

}
