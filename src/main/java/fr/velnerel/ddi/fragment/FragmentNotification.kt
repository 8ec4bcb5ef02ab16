/*
 * Shows a single notification record from Realm, found by the id in the fragment arguments. It
 * picks an icon and accent color from the record's level, then fills in the title and an HTML
 * message that uses a few custom tags. `createWithId` builds the arguments, and
 * `onActivityCreated` reads them once the view has been inflated. The next button only emits an
 * event, so whatever listens to that event decides what happens next.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.model.NotificationDaeron
import timber.log.Timber

class FragmentNotification : AbstractFragment() {

    companion object {

        /**
         * `KEY_FINISH` is only stored when it is true, so when it is absent `getBoolean` returns
         * its default of false.
         */
        fun createWithId(id: String, finish: Boolean = false) = FragmentNotification().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, id)
                if (finish) putBoolean(KEY_FINISH, true)
            }
        }

        const val KEY_ID = "KEY_ID"
        const val KEY_FINISH = "KEY_FINISH"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without an id argument nothing is bound, and the layout keeps whatever it was inflated
        // with.
        arguments?.getString(KEY_ID)?.let { id ->
            val notificationDaeron = realm!!.where(NotificationDaeron::class.java).equalTo("id", id).findFirst()
                ?.let { realm!!.copyFromRealm(it) }

            // The info icon and color are the defaults, kept when the level is null, blank or not
            // a `LEVEL` constant.
            @DrawableRes var notificationRes = R.drawable.notification_info_resgen

            @ColorInt var textColor = context!!.getColorCompat(R.color.ddi_notification_info)

            // `valueOf` throws on an unknown name. The catch logs the raw level and yields null,
            // so the defaults stay. For example, "warning" is upper-cased to "WARNING" before the
            // lookup.
            try {
                notificationDaeron?.level?.takeIf { it.isNotBlank() }?.let {
                    NotificationDaeron.LEVEL.valueOf(it.toUpperCase())
                }
            } catch (e: Exception) {
                Timber.e(notificationDaeron?.level)
                null
            }?.run {
                notificationRes = this.resId
                textColor = context!!.getColorCompat(this.colorRes)
            }

            requireView().findViewById<ImageView>(R.id.imageViewNotif).setImageResource(notificationRes)
            requireView().findViewById<TextView>(R.id.textViewTitle).text = notificationDaeron?.title
            notificationDaeron?.message?.let { html ->
                requireView().findViewById<TextView>(R.id.textViewDescription).text = Html.fromHtml(
                    html.replace("<g>", "<b>")
                        .replace("</g>", "</b>")
                        .replace("<h>", "<b><font color=\"${String.format("#%06X", 0xFFFFFF and textColor)}\">")
                        .replace("</h>", "</font></b>")
                )
            }

            // Each click pushes Unit to `eventNotificationNext`, including on the final
            // notification.
            requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener { Events.eventNotificationNext.accept(Unit) }

            // The finish flag only relabels the button; the click still emits the same event.
            if (arguments?.getBoolean(KEY_FINISH) == true) {
                requireView().findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ok)
            }
        }
    }
}
