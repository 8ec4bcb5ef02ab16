/*
 * A wizard screen that walks the user through the device prerequisites before pairing. Every
 * onStart and every Bluetooth state event reruns refreshScreen, which checks the conditions in a
 * fixed order and shows the fragment for the first one that is missing. When all of them pass, it
 * forwards its intent extras to ActivityDwilen3Pairing and finishes. Pressing back reports the
 * pairing as cancelled.
 */
package fr.velnerel.dwilen3bis.ui.wizard

import android.content.Intent
import android.os.Bundle
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.activity.AbstractActivity
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Pairing
import fr.velnerel.dwilen3bis.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen3bis.ui.fragment.FragmentBatteryOptimizationPermission
import fr.velnerel.dwilen3bis.ui.fragment.FragmentEnableBluetooth
import fr.velnerel.dwilen3bis.ui.fragment.FragmentEnableLocation
import fr.velnerel.dwilen3bis.ui.fragment.FragmentPermissionActivityRecognition
import fr.velnerel.dwilen3bis.ui.fragment.FragmentPermissionLocationBackground
import fr.velnerel.dwilen3bis.ui.fragment.FragmentPermissionLocationFine
import fr.velnerel.dwilen3bis.ui.utils.replaceFragmentWithoutBackStack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AuthorizationActivity : AbstractActivity() {

    override fun configureView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = ""
    }

    override fun getLayoutId(): Int = R.layout.container_toolbar_framelayout_dw3bis

    override fun getShowHomeAsUp(): Boolean = true

    /**
     * Rechecking on each start picks up any condition that changed while the activity was stopped.
     */
    override fun onStart() {
        super.onStart()
        refreshScreen()
    }

    /**
     * After the default back handling, CANCELLED is published on eventPairing so listeners learn
     * that pairing was abandoned.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Dwilen3BisApi.Ui.Events.eventPairing.accept(Dwilen3BisApi.Ui.PairingStatus.CANCELLED)
    }

    /**
     * Each Bluetooth state emission reruns refreshScreen on the main thread, so turning Bluetooth
     * on or off swaps the screen without a restart. The subscription is added to the onStart
     * disposables.
     */
    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)

        bluetoothEventsStateOnly
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshScreen()
            }, {
                Logger.e(it)
            }).addTo(onStartDisposables)
    }

    /**
     * The first failing check wins, so the order here is the order of the wizard steps. Example:
     * with Bluetooth, location and fine location all fine but background location denied, the
     * background fragment is shown and the battery and activity-recognition checks are not
     * reached.
     */
    fun refreshScreen() {
        if (!AuthorizationUtils.isBluetoothEnabled()) {
            replaceFragmentWithoutBackStack(FragmentEnableBluetooth.getNewInstance(), R.id.container_framelayout_dw3bis)
        } else if (!AuthorizationUtils.isLocationEnabled()) {
            replaceFragmentWithoutBackStack(FragmentEnableLocation.getNewInstance(), R.id.container_framelayout_dw3bis)
        } else if (!AuthorizationUtils.isAccessFineLocationPermissionGranted()) {
            replaceFragmentWithoutBackStack(FragmentPermissionLocationFine.getNewInstance(), R.id.container_framelayout_dw3bis)
        } else if (!AuthorizationUtils.isAccessBackgroundPermissionGranted()) {
            replaceFragmentWithoutBackStack(FragmentPermissionLocationBackground.getNewInstance(), R.id.container_framelayout_dw3bis)
        } else if (!AuthorizationUtils.isIgnoringBatteryOptimizations()) {
            replaceFragmentWithoutBackStack(FragmentBatteryOptimizationPermission.newInstance, R.id.container_framelayout_dw3bis)
        } else if (!AuthorizationUtils.isActivityRecognitionPermissionGranted()) {
            replaceFragmentWithoutBackStack(FragmentPermissionActivityRecognition.getNewInstance(), R.id.container_framelayout_dw3bis)
        } else {
           startDwilenPairing()
        }
    }

    private fun startDwilenPairing() {
        val intent = Intent(this, ActivityDwilen3Pairing::class.java)
        // Copying the extras passes on whatever parameters launched this screen; finish then
        // removes the wizard from the task.
        this.intent?.extras?.let { intent.putExtras(it) }
        startActivity(intent)
        finish()
    }
}
