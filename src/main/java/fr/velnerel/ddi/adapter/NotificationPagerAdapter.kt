/*
 * Pages through notifications with one FragmentNotification per item, each told whether it is the
 * last page. Because getItemPosition always returns POSITION_NONE, refresh makes the pager rebuild
 * every page from the new list.
 */
package fr.velnerel.ddi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import fr.velnerel.ddi.fragment.FragmentNotification
import fr.velnerel.ddi.model.NotificationDaeron

class NotificationPagerAdapter(fragmentManager: FragmentManager, private var data: List<NotificationDaeron>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return FragmentNotification.createWithId(data[position].id, position == data.size - 1)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        val last = if (position == data.size - 1) 1L else 0L
        // The id hash is shifted left, and the low bit marks the last page. A page that gains or
        // loses last position gets a new id and a new fragment.
        return (data[position].id.hashCode().toLong() shl 1) or last
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Replaces the displayed notifications and refreshes the pager
     */
    fun refresh(data: List<NotificationDaeron>) {
        this.data = data
        notifyDataSetChanged()
    }
}
