/*
 * Shows a pairing screen by putting a PairingFragment, given the launch intent's extras, into the
 * layout's frame container. Pressing back publishes a CANCELLED pairing event and sends a camera
 * cancel fail beacon before the activity finishes.
 */
package fr.velnerel.dwilen4.ui.activity.dwilenScan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.activity.AbstractActivity
import fr.velnerel.dwilen4.ui.feature.pairing.PairingFragment

import io.reactivex.disposables.CompositeDisposable

class ActivityDwilenScan : AbstractActivity() {

    /**
     * Disposed in onDestroy, which releases any subscriptions added to it.
     */
    val disposable = CompositeDisposable()

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, ActivityDwilenScan::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_framelayout_dw4
    }

    override fun configureView() {
        window.statusBarColor = Dwilen4Api.Style.getBackgroundColor(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = ""

        // commitAllowingStateLoss lets this commit run even after state was saved, but the change
        // may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.container_framelayout,
                        PairingFragment().apply {
                            // Passes the caller's extras on unchanged, so the fragment reads what
                            // was put on the launch intent.
                            arguments = intent.extras
                        }
                )
                .commitAllowingStateLoss()
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }


    override fun onBackPressed() {
        super.onBackPressed()

        // Lets pairing observers learn that the user backed out.
        Dwilen4Api.Ui.Events.eventPairing.accept(Dwilen4Api.Ui.PairingStatus.CANCELLED)

        Dwilen4Api.Beacon.generateFailBeacon(
                context = applicationContext,
                errorContext = FailContext.CAMERA,
                errorReason = FailReason.CANCEL,
                errorString = null
        )

        finish()
    }


    override fun getShowHomeAsUp(): Boolean {
        return true
    }


}
