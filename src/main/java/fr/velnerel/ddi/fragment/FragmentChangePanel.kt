/*
 * Supplies the panel-specific parts of AbstractFragmentChangeCarPanel. The current id lives in
 * prefUtils.panelId, and the refresh needs both the stored car id and the chosen panel id. Panels
 * are read once from Realm, sorted by name ascending, and handed to a single adapter.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterChangePanel
import fr.velnerel.ddi.rest.model.PanelInfo
import io.reactivex.Completable
import io.realm.Sort

class FragmentChangePanel : AbstractFragmentChangeCarPanel() {

    private var adapterPanel: AdapterChangePanel? = null

    override fun getModelId(): String = prefUtils.panelId!!

    override fun setModelId(id: String) {
        prefUtils.panelId = id
    }

    override fun apiCall(id: String): Completable {
        // Throws if no car id is stored, so a car must be chosen before a panel is refreshed.
        return apiHelper.refreshPanel(prefUtils.carId!!, id)
    }

    override fun onFinished(id: String) {
        Toast.makeText(
            context, getString(
                R.string.panel_choice_new_panel_format, realm!!.where(PanelInfo::class.java).equalTo("id", id).findFirst()?.name),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val panels = realm!!.where(PanelInfo::class.java).sort("name", Sort.ASCENDING).findAll()
        // This is -1 when the stored panel id matches no panel.
        val select = panels.indexOfFirst { it.id == getModelId() }
        adapterPanel = AdapterChangePanel(panels, getModelId()) {
            // Ignore selection while the list is missing or frozen
            if (requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel)?.isLayoutFrozen != false) {
                return@AdapterChangePanel
            }
            selectedId = it.id
            // The tapped id is pushed to the adapter and the whole list redrawn to move the
            // highlight.
            adapterPanel!!.selectedId = selectedId!!
            adapterPanel!!.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel).adapter = adapterPanel
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCarPanel).scrollToPosition(select)

    }

}
