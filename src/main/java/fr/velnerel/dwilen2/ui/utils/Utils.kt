/*
 * Gathers UI helpers: turning split QR code fields into a QRCodeData whose type begins with "2",
 * formatting a date with a pattern from string resources, starting an activity from a fragment
 * with a slide transition, and showing or hiding views with an optional 300 ms fade. The fade
 * helpers share one pattern: showing sets VISIBLE when the fade-in starts, while hiding applies
 * INVISIBLE or GONE only after the fade-out ends.
 */
package fr.velnerel.dwilen2.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {

    /**
     * Maps fields by position: four fields fill obu, three leave it null, and any other count
     * yields null.
     */
    private fun qRCodeData(values: List<String>): QRCodeData? {
        return if (values.size == 4) {
            QRCodeData(
                type = values[0],
                mac = values[1],
                pin = values[2],
                obu = values[3]
            )
        } else if (values.size == 3) {
            QRCodeData(
                type = values[0],
                mac = values[1],
                pin = values[2]
            )
        } else {
            null
        }
    }

    /**
     * Keeps only codes whose type begins with "2", so ["2a", mac, pin] is returned while ["1a",
     * mac, pin, obu] gives null.
     */
    fun getQRCodeData(values: List<String>): QRCodeData? {
        val qrCode = qRCodeData(values)
        return if (qrCode != null && qrCode.type.startsWith("2")) {
            qrCode
        } else {
            null
        }
    }

    data class QRCodeData(
        val type: String,
        val mac: String,
        val pin: String,
        val obu: String? = null
    ) {
        /**
         * A "2" type uses the mac; any other type uses the first 8 characters of obu, or "" when
         * obu is null.
         */
        val deviceName: String get() {
            return if (type.startsWith("2")) {
                mac
            } else {
                obu?.take(8) ?: ""
            }
        }
    }

    fun formatDate(date: Date): String {
        val format = Dwilen2Api.applicationContext.getString(R.string.date_format_dwilen_last_synchro)
        // A new formatter is built on each call, using the device's default locale.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Reified T lets T::class.java build the intent; the transition override runs right after
     * startActivity and does nothing when the fragment has no activity.
     */
    inline fun <reified T : Activity> Fragment.startActivityWithAnimation(
        bundle: Bundle? = null
    ) {
        val intent = Intent(context, T::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        AnimUtils.overridePendingTransition(activity, R.anim.activity_slide_bot_to_in, R.anim.activity_slide_in_to_out)
    }

    object AnimUtils {

        private const val TAG = "AnimUitls"

        fun overridePendingTransition(activity: Activity?, enterAnim: Int, exitAnim: Int) {
            activity?.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    fun View.visible(animate: Boolean = true) {
        when (animate) {
            // Visibility is set as the fade starts so the alpha ramp can be seen.
            true ->
                animate().alpha(1F).setDuration(300L).setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        visibility = View.VISIBLE
                    }
                })
            false -> visibility = View.VISIBLE
        }
    }

    fun View.invisible(animate: Boolean = true) {
        hide(View.INVISIBLE, animate)
    }

    fun View.gone(animate: Boolean = true) {
        hide(View.GONE, animate)
    }

    fun View.showOrGone(show: Boolean) {
        visibility = when (show) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * hidingStrategy is applied when the fade to alpha 0 ends, or at once without animation; the
     * animated path leaves alpha at 0.
     */
    private fun View.hide(hidingStrategy: Int, animate: Boolean = true) {
        when (animate) {
            true -> {
                animate().alpha(0F).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = hidingStrategy
                    }
                })
            }
            false -> visibility = hidingStrategy
        }
    }

    fun View.visibleOrInvisible(show: Boolean, animate: Boolean = true) {
        if (show) {
            visible(animate)
        } else {
            invisible(animate)
        }
    }
}
