/*
 * Walks the user through the prerequisites for pairing, showing one fragment for the first unmet
 * requirement. refreshScreen checks, in a fixed order, Bluetooth permissions, Bluetooth on,
 * location services on, fine plus background location, and battery optimizations ignored, and
 * falls through to the plug-in screen. The check runs again on each onStart and on every Bluetooth
 * state event while started, so returning from a settings screen updates the UI.
 * startDwilenPairing forwards this intent's extras to ActivityDwilen2Pairing and finishes. A back
 * press emits CANCELLED on the pairing event relay.
 */
package fr.velnerel.dwilen2.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen2.core.event.bluetoothEventsStateOnly
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils
import fr.velnerel.dwilen2.ui.fragment.FragmentBackgroundPermission
import fr.velnerel.dwilen2.ui.fragment.FragmentEnableBluetooth
import fr.velnerel.dwilen2.ui.fragment.FragmentEnableLocation
import fr.velnerel.dwilen2.ui.fragment.FragmentPermissionBluetooth
import fr.velnerel.dwilen2.ui.fragment.FragmentPermissionLocation
import fr.velnerel.dwilen2.ui.fragment.FragmentPlugDwilen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AuthorizationActivity : AbstractActivity() {

    /*************************
     *  LIFE CYCLE
     ************************/

    override fun getLayoutId() = R.layout.container_toolbar_framelayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""
    }

    /**
     * The subscription goes into the composite the base class passes in for the started period, so
     * Bluetooth events only refresh the screen between start and whatever point that composite is
     * cleared.
     */
    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)

        bluetoothEventsStateOnly
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Every state event re-runs the full check chain; for example, turning Bluetooth
                // on while FragmentEnableBluetooth is shown moves on to the location check.
                refreshScreen()
            }, {
                // An error ends the Rx stream, so after it is logged no more events refresh the
                // screen until the next onStart subscribes again.
                Logger.e(javaClass.name, it)
            })
            .addTo(onStartDisposables)
    }

    /*************************
     * ABSTRACT METHODS
     ************************/

    override fun getShowHomeAsUp() = true

    override fun configureView() {
        val backgroundColor = Dwilen2Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(backgroundColor)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel is emitted after the default back handling, so listeners to eventPairing
        // learn the flow was abandoned from this screen.
        Dwilen2Api.Ui.Events.eventPairing.accept(Dwilen2Api.Ui.PairingStatus.CANCELLED)
    }

    override fun onStart() {
        super.onStart()

        // Refreshing on every start re-checks state after the user comes back from system settings
        // or permission dialogs.
        refreshScreen()
    }

    /*************************
     * FUN
     ************************/

    fun refreshScreen() {
        // The first failing branch wins, so order matters. For example, with permissions granted
        // but Bluetooth and location both off, only FragmentEnableBluetooth appears; location is
        // handled once Bluetooth is on.
        when {
            // Check permissions are OK.
            AuthorizationUtils.isBluetoothRelatedPermissionsOK().not() -> {
                replaceFragment(R.id.container_framelayout, FragmentPermissionBluetooth.getNewInstance())
            }
            // Check bluetooth is enabled.
            ConnectivityDataSource.isBluetoothEnabled().not() -> {
                replaceFragment(R.id.container_framelayout, FragmentEnableBluetooth.getNewInstance())
            }
            // Check location services are enabled.
            ConnectivityDataSource.isLocationEnabled().not() -> {
                replaceFragment(R.id.container_framelayout, FragmentEnableLocation.getNewInstance())
            }
            // Check if location fine + background is granted.
            AuthorizationUtils.isAccessFineLocationPermissionGranted().not() || AuthorizationUtils.isAccessBackgroundPermissionGranted()
                .not() -> {
                // This branch is taken if either fine or background location is missing, so a user
                // with only fine location still sees this fragment.
                replaceFragment(R.id.container_framelayout, FragmentPermissionLocation.newInstance)
            }
            // Check if battery optimizations are ignored.
            AuthorizationUtils.isIgnoringBatteryOptimizations().not() -> {
                replaceFragment(R.id.container_framelayout, FragmentBackgroundPermission.newInstance)
            }
            // Ask the user to plug his dwilen.
            else -> {
                // Reached only when every earlier check passes.
                replaceFragment(R.id.container_framelayout, FragmentPlugDwilen.newInstance)
            }
        }
    }

    fun startDwilenPairing() {
        // The new intent gets a copy of all current extras, so whatever configured this flow also
        // reaches the pairing activity.
        val intent = Intent(this, ActivityDwilen2Pairing::class.java)

        // Put all intent extras to new intent.
        this.intent.extras?.let { intent.putExtras(it) }

        // Start pairing activity.
        startActivity(intent)

        // Finish current activity to avoid getting back to it with back press.
        finish()
    }

    /**
     * Used for every refresh, so a repeated refresh replaces the fragment even when the same
     * screen is already shown; commitAllowingStateLoss keeps Rx-driven refreshes from failing
     * after state is saved.
     */
    private fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }

}
