/*
 * Shows advices in a list through an ArrayAdapter. Each row shows its one-based position, the
 * summary of the advice's first description, and its timestamp in a capitalized, locale-aware date
 * pattern. Row views are recycled, and their looked-up TextViews are cached in a ViewHolder kept
 * in the view's tag.
 */
package fr.velnerel.ddi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.advice.Advice
import java.text.SimpleDateFormat
import java.util.Locale

class AdapterAdvices(context: Context, resource: Int, conseils: List<Advice>) :
    ArrayAdapter<Advice>(context, resource, conseils) {

    /**
     * One formatter, built from a string resource in the default locale, is shared by all rows.
     */
    val sdf = SimpleDateFormat(context.getString(R.string.advices_date_format), Locale.getDefault())

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_advices, parent, false)
        // A new view gets a fresh holder stored in its tag; a recycled view reuses its holder
        // without calling findViewById again.
        val holder =
            if (convertView == null) ViewHolder(view).apply {
                view.tag = this
            } else {
                convertView.tag as ViewHolder
            }

        getItem(position)?.apply {
            holder.mTextviewTitle?.let {
                // The title is left empty when there is no description or the summary is null.
                it.text = adviceDescriptions.firstOrNull()?.summary ?: ""
            }


            // Position 0 is shown as "1".
            holder.mTextviewNumber?.text = (position + 1).toString()


            holder.mTextviewDate?.let {
                it.text =
                     sdf.format(timestamp).capitalize()

            }
        }

        return view
    }

    class ViewHolder(view: View) {
        var mTextviewNumber: TextView? = null
        var mTextviewTitle: TextView? = null
        var mTextviewDate: TextView? = null

        init {
            mTextviewNumber = view.findViewById(R.id.item_list_conseils_textview_number)
            mTextviewTitle = view.findViewById(R.id.item_list_conseils_textview_title)
            mTextviewDate = view.findViewById(R.id.textViewLastTrip)
        }
    }
}
