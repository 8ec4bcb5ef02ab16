/*
 * Shows the panels of a Realm query result as rows, each with a name, an id and a radio button
 * that is checked only when the panel's id equals selectedId. Clicking a row or its radio button
 * hands the panel to the optional listener. The adapter never changes selectedId itself, so the
 * caller must set it and rebind rows for the check to move.
 */
package fr.velnerel.ddi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.rest.model.PanelInfo
import io.realm.RealmResults

class AdapterChangePanel(
    private val panels: RealmResults<PanelInfo>,
    var selectedId: String,
    private val listener: ((PanelInfo) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_change_panel, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A null element leaves the recycled row showing whatever it was last bound to.
        panels[position]?.let { panel ->
            holder.itemView.apply {
                findViewById<TextView>(R.id.textViewPanelTitle).text = panel.name
                findViewById<TextView>(R.id.textViewPanelDesc).text = panel.id
                findViewById<RadioButton>(R.id.radioButton).isChecked = selectedId == panel.id

                setOnClickListener {
                    listener?.invoke(panel)
                }
                // The radio button is clickable and takes its own clicks, so it needs the same
                // handler as the row.
                findViewById<RadioButton>(R.id.radioButton).setOnClickListener {
                    listener?.invoke(panel)
                }
            }
        }
    }

    override fun getItemCount() = panels.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
