/*
 * Supplies the car-specific parts of AbstractFragmentChangeCarPanel. The current id lives in
 * prefUtils.carId, refreshing goes through apiHelper.refreshCar, and a toast names the newly
 * chosen vehicle. The list comes from the ViewModelChangeCar data stream. A tap stores the choice
 * in both selectedId and TempVehicleId.tempId, and onDestroy clears the latter.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterChangeCar
import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.utils.TempVehicleId
import fr.velnerel.ddi.viewmodel.ViewModelChangeCar
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class FragmentChangeCar : AbstractFragmentChangeCarPanel() {

    private var adapterCar: AdapterChangeCar? = null

    /**
     * Throws if no car id has been stored yet.
     */
    override fun getModelId(): String = prefUtils.carId!!

    override fun setModelId(id: String) {
        prefUtils.carId = id
    }

    override fun apiCall(id: String): Completable {
        return apiHelper.refreshCar(id)
    }

    override fun onFinished(id: String) {
        Toast.makeText(
            context, getString(
                R.string.car_choice_new_car_format, realm!!.where(VehicleInfo::class.java).equalTo("vehicleId", id).findFirst()?.let {
                    it.brand + " " + it.model
                } ?: ""),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ViewModelProviders.of(this).get(ViewModelChangeCar::class.java).data
            .subscribe(
                { vehicles ->

                    val select = vehicles.indexOfFirst { it.vehicleId == getModelId() }
                    // The adapter is built on the first emission only. Later emissions just swap
                    // its data, so the adapter and its selection are kept.
                    if (adapterCar == null) {
                        adapterCar = AdapterChangeCar(vehicles, getModelId()) {
                            // Ignore selection while the list is missing or frozen
                            if (requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel)?.isLayoutFrozen != false) {
                                return@AdapterChangeCar
                            }

                            selectedId = it.vehicleId
                            TempVehicleId.tempId = selectedId
                            // The whole list is redrawn so the previous highlight is cleared and
                            // the new one drawn.
                            adapterCar?.selectedId = selectedId ?: ""
                            adapterCar?.notifyDataSetChanged()
                        }
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel).adapter = adapterCar
                    } else {
                        adapterCar?.updateData(vehicles)
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel).scrollToPosition(select)
                },
                {
                    Timber.e(it)
                }
            ).addTo(disposables)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the tapped id so it does not outlive this screen.
        TempVehicleId.tempId = null
    }

}
