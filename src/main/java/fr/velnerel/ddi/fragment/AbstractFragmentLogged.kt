/*
 * Base fragment that keeps the vehicle stored in Realm under the id from preferences, updating the
 * field on each loaded and valid change once the activity is created.
 */
package fr.velnerel.ddi.fragment

import android.content.Intent
import android.os.Bundle

import fr.velnerel.ddi.activity.ActivitySplash
import fr.velnerel.ddi.dialog.DialogAdvice
import fr.velnerel.ddi.model.realm.Vehicle

import io.reactivex.rxkotlin.addTo
import io.realm.RealmObject
import io.realm.kotlin.isLoaded
import io.realm.kotlin.isValid

abstract class AbstractFragmentLogged : AbstractFragmentNetwork() {

    protected var vehicle: Vehicle? = null

    // Dialog options
    private var mDialogAdvice: DialogAdvice? = null

    /**
     * Test if vehicle instance is null
     *
     * @return true if is null
     */
    protected fun isVehicleNull(): Boolean {
        return vehicle == null
    }

    /**
     * Allow to login
     */
    protected fun startLogin() {
        // Clearing the task removes every existing activity, so the splash screen starts a fresh
        // stack.
        val intent = Intent(context, ActivitySplash::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        refreshVehicle()
    }

    protected fun refreshVehicle() {
        // Needs the Realm opened in onAttach. When no vehicle matches the stored id nothing is
        // subscribed and vehicle keeps its value; the subscription is disposed with the view
        // through disposables.
        Vehicle.findForId(realm!!, prefUtils.carId)?.let { RealmObject.asFlowable(it) }?.filter { vehicleRelayed -> vehicleRelayed.isLoaded() && vehicleRelayed.isValid() }?.subscribe { vehicleRelayed ->
            vehicle = vehicleRelayed
        }?.addTo(disposables)
    }

    private fun dismissDialog() {
        if (mDialogAdvice != null && mDialogAdvice!!.dialog != null) {
            mDialogAdvice!!.dismiss()
        }
    }
}
