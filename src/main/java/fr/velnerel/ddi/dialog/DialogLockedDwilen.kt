/*
 * Warns that the device is locked and titles the warning with the matching vehicle. When the
 * device is connected in real time, it offers to resume it by sending the time and publishes true
 * on Events.eventTimeSent on success. The wrapper comes through the constructor, not arguments, so
 * only the instance built with it can show anything.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.model.realm.VehicleInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import timber.log.Timber

class DialogLockedDwilen : AbstractDialog {

    val poWrapper: DwilenWrapper?

    @JvmOverloads constructor(poWrapper: DwilenWrapper? = null) {
        this.poWrapper = poWrapper
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A copy the system rebuilds after a rotation or a process restore has no device left to
        // show, so it closes.
        val poWrapper = poWrapper ?: return super.onCreateDialog(savedInstanceState).also { dismiss() }
        // use closes the Realm instance as soon as the lookup by device name returns.
        val vehicleInfo = Realm.getDefaultInstance().use {
            VehicleInfo.queryForObuId(it, poWrapper.getName())
        }

        val textPopup = TextView(context)
        textPopup.movementMethod = LinkMovementMethod.getInstance()
        val builder = AlertDialog.Builder(context!!, R.style.AppThemeDialog)

        val message: SpannableString
        // The connection state chooses both the second line of the message and the buttons.
        if (poWrapper.isConnectedToDeviceRealTime()) {
            message = SpannableString(getString(R.string.dwilen_tilt_popup_content) + "\n" + getString(R.string.dwilen_tilt_popup_content_connect))
            // The time is sent on the io scheduler and the outcome is observed on the main thread.
            // Only success publishes true, and a failure is just logged.
            builder.setPositiveButton(R.string.dwilen_resume_device) { dialogInterface, i ->
                poWrapper.sendTime(context!!)!!
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            Timber.d("on vient de faire le send time !")
                            Events.eventTimeSent.accept(true)
                        }, {
                            Timber.d("erreur durant le send time !")
                        }
                    )
            }
                .setNegativeButton(android.R.string.no) { dialog, i -> }
        } else {
            // When the device is disconnected, the dialog only informs, with a single button that
            // closes it.
            message = SpannableString(getString(R.string.dwilen_tilt_popup_content) + "\n" + getString(R.string.dwilen_tilt_popup_content_disconnect))
            builder.setPositiveButton(android.R.string.yes) { dialogInterface, i -> }
        }
        // Turns web addresses in the message into link spans. They react to taps only once the
        // message view gets a LinkMovementMethod further down.
        Linkify.addLinks(message, Linkify.WEB_URLS)
        // With a matching vehicle the title reads, for example, "<title> : Brand Model"; with no
        // match, the device name is used instead.
        val dwilenName = vehicleInfo?.let { "${vehicleInfo.brand} ${vehicleInfo.model}" } ?: poWrapper.getName()

        // show() is used rather than create() so that the message view exists for the lookup that
        // follows.
        val dialog = builder.setTitle("${getString(R.string.dwilen_tilt_popup_title)} : $dwilenName")
            .setMessage(message)
            .show()

        // Make the textview clickable. Must be called after show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()

        return dialog
    }
}
