/*
 * Context, View and Fragment helpers for connectivity, the device id, unit conversion and
 * highlighted text. Every dip overload ends in the Float Context form, which converts through the
 * context's display metrics. The View and Fragment forms only locate a context first, and the
 * top-level functions take it as an argument.
 */
package fr.velnerel.ddi.ext

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment

import com.binaryfork.spanny.Spanny

import fr.velnerel.ddi.utils.TextUtils

/**
 * Reads the active network from the system connectivity service, and no active network gives
 * false.
 */
val Context.hasNetwork: Boolean
    get() {
        val connectivityManager = applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnectedOrConnecting ?: false
    }


@get:SuppressLint("HardwareIds")
val Context.secureId: String
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)


/**
 * Converts value from the unit named by type into pixels, so 8 dp at density 2.0 gives 16f.
 */
fun Context.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float =
    TypedValue.applyDimension(type, value, resources.displayMetrics)


fun Context.dip(value: Int, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float =
    dip(value.toFloat(), type)

/**
 * These three forward to TextUtils with this context and the string and highlight resource ids.
 */
fun Context.getTextBold(textRes: Int, highlight: Int): Spanny =
    TextUtils.getTextBold(this, textRes, highlight)
fun Context.getTextHighlighted(textRes: Int, highlight: Int): Spanny =
    TextUtils.getTextHighlighted(this, textRes, highlight)
fun Context.getTextHighlighted2(textRes: Int, highlight: Int, highlight2: Int): Spanny =
    TextUtils.getTextHighlighted2(this, textRes, highlight, highlight2)

@JvmName("viewDip") fun View.dip(value: Int, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float = context.dip(value, type)
@JvmName("viewDip") fun View.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float = context.dip(value, type)
/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.dip(value: Int, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float = requireContext().dip(value, type)
fun Fragment.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float = requireContext().dip(value, type)

/**
 * Forms that take the Context (or View) first.
 */
fun dip(context: Context, value: Float): Float = context.dip(value)
fun dip(view: View, value: Int, dimen: Int = TypedValue.COMPLEX_UNIT_DIP): Float = view.context.dip(value, dimen)
fun dip(view: View, value: Float, dimen: Int = TypedValue.COMPLEX_UNIT_DIP): Float = view.context.dip(value, dimen)
fun getColorCompat(context: Context, resId: Int): Int = context.getColorCompat(resId)
/**
 * A null context fails here with NullPointerException before any lookup.
 */
fun getDrawableCompat(context: Context?, resId: Int): Drawable = context!!.getDrawableCompat(resId)
fun getFontCompat(context: Context, resId: Int): Typeface? = context.getFontCompat(resId)
