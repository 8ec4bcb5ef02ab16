/*
 * Shows settings rows with a title and subtitle, plus a switch, a text button or neither, chosen
 * by each item's fields. Taps arrive as RxBinding streams that pass only the first event in each
 * 2.5 second window. Each holder keeps its subscriptions in its own CompositeDisposable, which is
 * emptied on every bind. Each holder's set is also added to the adapter-level disposable, so the
 * owner can dispose all rows at once.
 */
package fr.velnerel.ddi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.item_settings_action.view.*
import java.util.concurrent.TimeUnit

class AdapterRecyclerSettings(private val settingsItems: List<SettingsItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binds = CompositeDisposable()
    }

    val disposable = CompositeDisposable()

    /**
     * Adds each new holder's binds to disposable, so disposing disposable ends the subscriptions
     * of every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_settings_action, parent, false))).also { disposable.add(it.binds) }

    override fun getItemCount() = settingsItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val settingsItem = settingsItems[position]
        val binds = (holder as ViewHolder).binds
        // Drops the subscriptions from the previous bind first. Without this, a recycled view
        // would also fire the old item's callbacks.
        binds.clear()
        holder.itemView.textViewSettingsTitle.text = settingsItem.title

        // Visibility is reset here because a switch row with a blank subtitle hides it further
        // down.
        holder.itemView.textViewSettingsSubtitle.show()
        holder.itemView.textViewSettingsSubtitle.text = settingsItem.subtitle
        // With throttleFirst, taps at 0 s, 1 s and 3 s let only the first and third through.
        if (settingsItem.titleClick != null) holder.itemView.textViewSettingsTitle.clicks().throttleFirst(
            2500L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe { settingsItem.titleClick?.invoke() }.addTo(binds)
        else holder.itemView.textViewSettingsTitle.setOnClickListener(null)

        if (settingsItem.longClick != null) holder.itemView.textViewSettingsTitle.longClicks().throttleFirst(
            2500L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe { settingsItem.longClick?.invoke() }.addTo(binds)
        else holder.itemView.textViewSettingsTitle.setOnLongClickListener(null)

        // A tap anywhere on the row calls listener, the same callback the action button uses.
        holder.itemView.clicks().throttleFirst(2500L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe { settingsItem.listener?.invoke() }.addTo(binds)

        // A switch listener wins over action text: the switch is shown and action is read as its
        // checked state.
        if (settingsItem.switchListener != null) {
            holder.itemView.switchSettings.show()
            holder.itemView.buttonSettings.hide()
            if (settingsItem.subtitle.isBlank()) holder.itemView.textViewSettingsSubtitle.gone()
            // The old listener is removed before isChecked is set, so setting the state does not
            // call a previous item's switchListener.
            holder.itemView.switchSettings.setOnCheckedChangeListener(null)
            // toBoolean is true only for "true" in any letter case, so "yes" or a blank action
            // leaves the switch off.
            holder.itemView.switchSettings.isChecked = settingsItem.action.toBoolean()
            holder.itemView.switchSettings.setOnCheckedChangeListener { _, isChecked ->
                settingsItem.switchListener?.invoke(isChecked)
            }
        } else if (settingsItem.action.isNotBlank()) {
            holder.itemView.switchSettings.gone()
            holder.itemView.buttonSettings.show()
            holder.itemView.buttonSettings.text = settingsItem.action
            holder.itemView.buttonSettings.clicks().throttleFirst(2500L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe { settingsItem.listener?.invoke() }.addTo(binds)
        } else {
            holder.itemView.switchSettings.gone()
            holder.itemView.buttonSettings.hide()
        }
    }

    /**
     * action is the switch state text when switchListener is set, or else the button label; a
     * blank action gives a row with neither control.
     */
    data class SettingsItem(
        var title: String = "",
        var subtitle: String = "",
        var action: String = "",
        var listener: (() -> Unit)? = null,
        var longClick: (() -> Unit)? = null,
        val switchListener: ((Boolean) -> Unit)? = null,
        var size: Int = 1,
        var titleClick: (() -> Unit)? = null,
        var order: Int
    ) {
        /**
         * Declared outside the constructor, so equals, hashCode and copy leave it out.
         */
        var state: Int = 0
    }
}
