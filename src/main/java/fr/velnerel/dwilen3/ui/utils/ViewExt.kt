package fr.velnerel.dwilen3.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3.core.api.Dwilen3Api

fun View.hide(){
    // INVISIBLE keeps the view's layout space; gone() releases it.
    this.visibility = View.INVISIBLE
}

fun View.gone(){
    this.visibility = View.GONE
}

fun View.show(){
    this.visibility = View.VISIBLE
}

fun View.showOrGone(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Changer la couleur de fon du bouton
 * @param psColorCode : code de la couleur
 */
fun Button.setBackgroundColor(psColorCode : String){
    // Color.parseColor throws IllegalArgumentException on an unrecognised string such as "red1".
    // Tinting keeps the button's existing background shape and only recolours it.
    ColorDrawable(Color.parseColor(psColorCode)).also { colorDrawable ->
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(colorDrawable.color))
    }
}

/** Apply styles from Dwilen3Api module
 * [@param] poContext the context application*/
fun Button.configure(poContext : Context){
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.font)
    setTextColor(Dwilen3Api.Style.getFontColor(poContext))
}

/** Apply styles from Dwilen3Api module (including buttonColor)
 * [@param] poContext the context application*/
fun Button.configureAll(poContext: Context){
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.font)
    setTextColor(Dwilen3Api.Style.getFontColor(poContext))
    // Uses the String overload above, not View.setBackgroundColor(Int).
    this.setBackgroundColor(Dwilen3Api.Style.getButtonColorStr(poContext))
}

/** Apply styles from Dwilen3Api module
 * [@param] poContext the context application*/
fun TextView.configureTitle(poContext: Context){
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.boldFont)
    setTextColor(Dwilen3Api.Style.getFontColor(poContext))
}

/** Apply styles from Dwilen3Api module
 * [@param] poContext the context application*/
fun TextView.setBoldFont(poContext: Context){
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.boldFont)
}

/** Apply styles from Dwilen3Api module
 * [@param] poContext the context application*/
fun TextView.setFont(poContext: Context){
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.font)
}

fun TextView.configure(poContext : Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.font)
    setTextColor(Dwilen3Api.Style.getFontColor(poContext))
}

fun ImageView.configure(poContext: Context) {
    // Icons are tinted with the style's background colour, not its font colour.
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(Dwilen3Api.Style.getBackgroundColor(poContext))
    )
}

fun ImageView.clear() {
    // A null tint list restores the drawable's own colours, undoing configure.
    ImageViewCompat.setImageTintList(this, null)
}

fun EditText.onActionDone(callback: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            callback()
            true
        } else {
            false
        }
    }
}
/**
 * Reified T lets T::class.java be resolved at each call site.
 */
inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle? = null)  {
    Intent(applicationContext,T::class.java).also {
        // Extras are added only when a bundle is given.
        bundle?.let { bundle -> it.putExtras(bundle) }
        startActivity(it)
    }
}

inline fun <reified T : Activity> Fragment.startActivity(bundle: Bundle? = null)  {
    Intent(context,T::class.java).also {
        bundle?.let { bundle -> it.putExtras(bundle) }
        startActivity(it)
    }
}


/**
 * Builds a plain rounded rectangle; the caller applies it as a background.
 */
fun setBackgroundColorWithCornerRadius(backgroundColor: Int?, cornerRadius: Int): GradientDrawable? {
    // Adjust the corner radius değerini ihtiyacınıza göre ayarlayın
    val shapeDrawable = GradientDrawable()
    shapeDrawable.shape = GradientDrawable.RECTANGLE
    // A null backgroundColor leaves the shape with no fill colour set, but a drawable is still
    // returned.
    backgroundColor?.let {
        shapeDrawable.setColor(it)
    }
    // Kotlin's toFloat accepts a trailing F suffix, so 12 becomes "12F" and then 12.0f; the radius
    // is in pixels.
    shapeDrawable.cornerRadius = "${cornerRadius}F".toFloat()
    return shapeDrawable
}

/**
 * SwitchCompat içeren özel bir ekstra fonksiyon.
 * @param v Dönüştürülecek SwitchCompat.
 * @param color Açık renk durumu için kullanılacak renk özelliği.
 */
fun SwitchCompat.setCustomSwitchColor(color: Int) {
    val v = this
    // Thumb (kontrol düğmesi) için özelliği ayarla
    DrawableCompat.setTintList(
        v.thumbDrawable,
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), // checked, unchecked
            intArrayOf(color, Color.WHITE) // checked, unchecked
        )
    )

    // Track (kontrol düğmesinin etrafındaki renk) için özelliği ayarla
    DrawableCompat.setTintList(
        v.trackDrawable,
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), // checked, unchecked
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 128), // Yarı saydamlık
                Color.parseColor("#33000000") // Varsayılan koyulaşan renk (Yarı saydam siyah)
            )
        )
    )
}

/**
 * ProgressBar içeren özel bir ekstra fonksiyon.
 * @param color Karenk indeterminate tint için kullanılacak renk.
 */
fun ProgressBar.setIndeterminateTintCompat(color: Int) {
    this.indeterminateTintList = ColorStateList.valueOf(color)
}

val Context.hasNetwork : Boolean
    get() {
        val connManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo

        // No active network gives null and so false; a network that is still connecting counts as
        // available.
        return networkInfo?.isConnectedOrConnecting ?: false
    }

fun Fragment.snackbar(message: String, length: Int) : Snackbar? {
    // The view is null before onCreateView and after onDestroyView, so nothing is shown and null
    // is returned.
    return view?.let { view ->
        Snackbar.make(view, message, length).also {
            it.show()
        }
    }
}

fun Fragment.snackbar(@StringRes id: Int, length: Int) : Snackbar? {
    return view?.let { view ->
        Snackbar.make(view, id, length).also {
            it.show()
        }
    }
}

fun Fragment.snackbar(@StringRes textId: Int, length: Int, @StringRes actionId: Int, body: (View) -> Unit) : Snackbar? {
    return view?.let { view ->
        Snackbar.make(view, textId, length)
            .setAction(actionId) { body(it) }
            .also {
                it.show()
            }
    }
}
