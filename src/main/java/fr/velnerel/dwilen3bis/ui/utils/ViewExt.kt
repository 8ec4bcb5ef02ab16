/*
 * Extension helpers for Android UI code: visibility toggles, button, text and image styling, an
 * editor-action hook, typed activity launches, a network check and fragment snackbars. The styling
 * helpers read fonts from Dwilen3BisApi.configurationProvider and colors from Dwilen3BisApi.Style
 * on every call. A view therefore shows new configuration values only once it is styled again.
 * None of the helpers keep state of their own.
 */
package fr.velnerel.dwilen3bis.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi

/**
 * Set View Visibility to invisible
 */
fun View.hide() {
    // INVISIBLE keeps the view's space in the layout, while gone() releases it.
    visibility = View.INVISIBLE
}

/**
 * Remove View
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Set View Visibility to visible
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun Button.setBackgroundColor(psColorCode: String) {
    // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on anything it cannot parse.
    val oNewColor = ColorDrawable(Color.parseColor(psColorCode))
    // Tinting keeps the button's existing background shape and ripple and only recolors it.
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(oNewColor.color))
}

fun Button.configure(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.font)
    setTextColor(Dwilen3BisApi.Style.getFontColor(poContext))
}

/**
 * Same as configure, plus the button color from Style.
 */
fun Button.configureAll(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.font)
    setTextColor(Dwilen3BisApi.Style.getFontColor(poContext))
    setBackgroundColor(Dwilen3BisApi.Style.getButtonColor(poContext))
}

fun TextView.configureTitle(poContext: Context) {
    // Titles use boldFont instead of font.
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.boldFont)
    setTextColor(Dwilen3BisApi.Style.getFontColor(poContext))
}

fun TextView.setBoldFont(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.boldFont)
}

fun TextView.setFont(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.font)
}

fun TextView.configure(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3BisApi.configurationProvider.font)
    setTextColor(Dwilen3BisApi.Style.getFontColor(poContext))
}

fun ImageView.configure(poContext: Context) {
    // Tints the image with the background color rather than the font color.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Dwilen3BisApi.Style.getBackgroundColor(poContext)))
}

fun ImageView.clear() {
    // A null tint list removes any tint set by configure.
    ImageViewCompat.setImageTintList(this, null)
}

/**
 * Replaces any editor-action listener already set on this EditText.
 */
fun EditText.onActionDone(callback: () -> Unit) =
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            callback.invoke()
            // Returning true consumes Done and Go so the IME does not also run its default action;
            // other actions return false and keep default handling.
            true
        } else {
            false
        }
    }

/**
 * Extension function to start a new activity
 */
inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle? = null) {
    // The reified T lets T::class.java resolve at the call site, so callers write
    // startActivity<SomeActivity>().
    val oIntent = Intent(applicationContext, T::class.java)
    if (bundle != null) {
        oIntent.putExtras(bundle)
    }
    startActivity(oIntent)
}

inline fun <reified T : Activity> Fragment.startActivity(bundle: Bundle? = null) {
    val oIntent = Intent(context, T::class.java)
    if (bundle != null) {
        oIntent.putExtras(bundle)
    }
    startActivity(oIntent)
}

val Context.hasNetwork: Boolean
    get() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network yields false, as does a network that is neither connected nor
        // connecting.
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }

fun Fragment.snackbar(str: String, length: Int) =
    view?.let {
        Snackbar.make(it, str, length).apply { show() }
    }

fun Fragment.snackbar(id: Int, length: Int) =
    view?.let {
        Snackbar.make(it, id, length).apply { show() }
    }

fun Fragment.snackbar(textId: Int, length: Int, actionId: Int, body: (View) -> Unit) =
    view?.let {

        Snackbar.make(it, textId, length)
            .setAction(actionId) {
                // Here it is the click listener's parameter, the clicked action view, which
                // shadows the fragment view from let.
                body(it)
            }.apply { show() }
    }
