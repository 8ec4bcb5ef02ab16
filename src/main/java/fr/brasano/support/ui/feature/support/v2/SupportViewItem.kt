/*
 * Defines the row model for the support list, the three destination keys that FragmentSupport
 * dispatches on, and factories that build each row from a string resource.
 */
package fr.brasano.support.ui.feature.support.v2

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import fr.brasano.support.R

/**
 * destination must equal FAQ, EMAIL or PHONE for a tap on the row to do anything.
 */
data class SupportViewItem(
    @DrawableRes val icon: Int,
    val title: String,
    val destination: String,
)

const val FAQ = "FAQ"
const val EMAIL = "EMAIL"
const val PHONE = "PHONE"

/**
 * The SpannableStringBuilder is turned straight back into a String, so the title carries no spans.
 */
fun getAssistanceCenterViewItem(context: Context): SupportViewItem {
    return SupportViewItem(
        R.drawable.ic_assistance_center,
        SpannableStringBuilder()
            .append(context.getString(R.string.help_center)).toString(),
        destination = FAQ
    )
}

fun getAssistanceEmailViewItem(context: Context): SupportViewItem {
    return SupportViewItem(
        R.drawable.ic_assistance_email,
        SpannableStringBuilder()
            .append(context.getString(R.string.email_help)).toString(),
        destination = EMAIL
    )
}

fun getAssistancePhoneViewItem(context: Context): SupportViewItem {
    return SupportViewItem(
        R.drawable.ic_assitance_phone,
        SpannableStringBuilder()
            .append(context.getString(R.string.phone_help)).toString(),
        destination = PHONE
    )
}
