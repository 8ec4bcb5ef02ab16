/*
 * Screen that gets the fine location permission and then runs device pairing through
 * DwilenSPairingManager. onCreate first runs the base flow, then loads the step icon and calls
 * handleAuthorizationProcess. If the permission is already granted, pairing starts at once;
 * otherwise it is requested, and onRequestPermissionsResult either starts pairing or opens the
 * app's settings page. Pairing needs a stored KEY_COMKEY_UUID preference. Its result is published
 * on DwilenSManager.Ui.Events.eventPairing, and the activity finishes in every outcome except the
 * settings redirect.
 */
package fr.brasano.ddi.dwilens_lib.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.DwilenSPairingManager
import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle
import fr.brasano.ddi.dwilens_lib.ui.utils.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance

class ActivityDwilenSPairing : AbstractActivity() {

    /**
     * Called by the base onCreate after setContentView, so these views already exist; the style
     * colour is applied to both the background and the status bar.
     */
    override fun configureView() {
        findViewById<ImageView>(R.id.imageViewIconStep).configure(this)
        DwilenSManager.INSTANCE.styles?.let {
            findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
                    it.getBackgroundColor(this))
            window.statusBarColor = it.getBackgroundColor(this)
        }
        findViewById<TextView>(R.id.textViewPairingTitle).configureTitle(this)
        findViewById<Button>(R.id.buttonNext).configure(this)
    }

    override val showHomeAsUp: Boolean = true

    override val layoutId: Int = R.layout.activity_dwilen_pairing_dws

    companion object {
        /**
         * The same code is passed to requestPermissions and checked in onRequestPermissionsResult.
         */
        const val MY_PERMISSIONS_REQUEST_FINE_LOCATION = 40264
    }

    /**
     * Resolved lazily from the DI container built in AbstractActivity.
     */
    private val apiHelper: ApiHelper by instance()

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Results for any other request code are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_FINE_LOCATION) {
            // An empty grantResults array, as for an interrupted request, is treated the same as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                processToDwilenSActivation()
            } else {
                // Opens this app's details page in system settings so the user can grant the
                // permission by hand; the activity stays open behind it.
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs the base layout and configureView first, so imageViewIconStep exists before Glide
        // loads into it.
        super.onCreate(savedInstanceState)
        Glide.with(this)
                .load(R.drawable.icon_state_phone_resgen)
                .into(findViewById<ImageView>(R.id.imageViewIconStep))
        // Keeps the display on for as long as this window is shown, which covers the pairing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The permission check runs on every creation, including recreation after a configuration
        // change.
        handleAuthorizationProcess()
    }

    private fun handleAuthorizationProcess() {
        if (ActivityCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_DENIED) {
            askPermission()
        } else {
            processToDwilenSActivation()
        }
    }

    private fun askPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
        ) {
            requestPermissionDialog()
        } else {
            requestPermissionDialog()
        }
    }

    private fun processToDwilenSActivation() {
        // Pairing goes ahead only if a value is stored under KEY_COMKEY_UUID; the value itself is
        // only logged.
        val comkeyUUID = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("KEY_COMKEY_UUID", null)
        Logger.d("processToDwilenSActivation comkeyUUID is $comkeyUUID")
        comkeyUUID?.let {
            // doOnSubscribe shows the title when the subscription starts; the success and error
            // handlers both finish the activity.
            val observable = DwilenSPairingManager(this,apiHelper)
                    .startPairing()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe { findViewById<TextView>(R.id.textViewPairingTitle).show() }
                    .subscribe(
                            {
                                // Finishes before Paired is emitted, so listeners on eventPairing
                                // see the event while this screen is closing.
                                finish()
                                // DwilenS has been activated
                                DwilenSManager.Ui.Events.eventPairing.accept(DwilenSManager.Ui.PairingResult.Paired())
                            },
                            {
                                // The Error event carries the throwable, so listeners get the
                                // cause while the user sees only a generic toast.
                                DwilenSManager.Ui.Events.eventPairing.accept(DwilenSManager.Ui.PairingResult.Error(it))
                                Logger.e("Une erreur est survenue lors de l'activation du Dwilen S $it")
                                Toast.makeText(
                                        this@ActivityDwilenSPairing,
                                        R.string.dw_s_generic_error,
                                        Toast.LENGTH_LONG
                                ).show()
                                finish()
                            }
                    )
            // Added to disposables, which the base class clears in onDestroy, so a pairing still
            // running at that point is disposed.
            observable.addTo(disposables)
        } ?: run {
            // With no stored UUID, the screen closes after a toast and no event is sent on
            // eventPairing.
            Toast.makeText(
                    this@ActivityDwilenSPairing,
                    R.string.dw_s_generic_error,
                    Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    private fun requestPermissionDialog() {

        // requestPermissions on Activity exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_FINE_LOCATION
            )
        }
    }
}
