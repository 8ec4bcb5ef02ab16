/*
 * Extension helpers for Android UI code. They launch an Activity chosen by type parameter, inflate
 * layouts, tint progress bars, switches and images, and hook the keyboard's Done key. The styling
 * helpers read fonts from Dwilen2Api.configurationProvider and colors from Dwilen2Api.Style on
 * every call, so the result follows whatever those return at that moment. configureAll builds on
 * configure. The top-level functions at the end delegate to the extensions under distinct JVM
 * names.
 */
package fr.velnerel.dwilen2.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import fr.velnerel.dwilen2.core.api.Dwilen2Api

/**
 * The reified T names the target class without a Class argument. Extras are copied into the intent
 * only when a bundle is given, so a null bundle launches the activity with no extras.
 */
inline fun <reified T : Activity> Fragment.startActivity(bundle: Bundle? = null) {
    val intent = Intent(context, T::class.java)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    startActivity(intent)
}

/**
 * Same as the Fragment form, but the activity itself serves as the intent's context.
 */
inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    startActivity(intent)
}
/**
 * With the default attachToRoot of false, the new view gets this group's layout params but is not
 * added to it. When true, LayoutInflater returns this group instead of the inflated view.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * A single-color list, so the indeterminate spinner uses the same tint in every state.
 */
fun ProgressBar.setIndeterminateTintCompat(@ColorInt color: Int) {
    indeterminateTintList = ColorStateList.valueOf(color)
}
fun Context.getColorCompat(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)


/**
 * Thumb tint: checked takes the given color, and every other state takes white. The empty state
 * set matches any state, so it must stay after the checked entry, because the first matching set
 * wins.
 */
fun SwitchCompat.setCustomSwitchColor(@ColorInt color: Int) {
     DrawableCompat.setTintList(
        thumbDrawable,
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                color,
                Color.WHITE
            )
        )
    )

    // Track tint: checked uses the color at alpha 128 of 255, about half opaque; unchecked uses a
    // fixed translucent color.
    DrawableCompat.setTintList(
        trackDrawable,
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 128),
                Color.parseColor("#33000000")
            )
        )
    )
}

/**
 * Installing this replaces any earlier editor action listener. Both Done and Go run the callback
 * and consume the event. Other actions return false, so the default handling still runs.
 */
fun EditText.onActionDone(callback: () -> Unit) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            callback()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}


/**
 * Color.parseColor throws IllegalArgumentException for a string it cannot parse. A background tint
 * is set instead of a new background, so the button keeps its drawable's shape.
 */
fun Button.setBackgroundColor(psColorCode: String) {
    val colorDrawable = ColorDrawable(Color.parseColor(psColorCode))
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(colorDrawable.color))
}

fun Button.configure(poContext: Context) {
    this.typeface = ResourcesCompat.getFont(poContext, Dwilen2Api.configurationProvider.getFont())
    this.setTextColor(Dwilen2Api.Style.getFontColor(poContext))
}

/**
 * Font and text color come first, then the background tint from the style's button color string.
 */
fun Button.configureAll(poContext: Context) {
    this.configure(poContext)
    this.setBackgroundColor(Dwilen2Api.Style.getButtonColorStr(poContext))
}

/**
 * Same as configure, but with the bold font.
 */
fun TextView.configureTitle(poContext: Context) {
    this.typeface = ResourcesCompat.getFont(poContext, Dwilen2Api.configurationProvider.getBoldFont())
    this.setTextColor(Dwilen2Api.Style.getFontColor(poContext))
}

/**
 * Only the typeface changes; the text color is left as it is.
 */
fun TextView.setBoldFont(poContext: Context) {
    this.typeface = ResourcesCompat.getFont(poContext, Dwilen2Api.configurationProvider.getBoldFont())
}
fun TextView.setFont(poContext: Context) {
    this.typeface = ResourcesCompat.getFont(poContext, Dwilen2Api.configurationProvider.getFont())
}

fun TextView.configure(poContext: Context) {
    this.typeface = ResourcesCompat.getFont(poContext, Dwilen2Api.configurationProvider.getFont())
    this.setTextColor(Dwilen2Api.Style.getFontColor(poContext))
}
/**
 * Tints the image with the style's background color; clear removes the tint again.
 */
fun ImageView.configure(poContext: Context) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Dwilen2Api.Style.getBackgroundColor(poContext)))
}

fun ImageView.clear() {
    ImageViewCompat.setImageTintList(this, null)
}

// Plain-call forms of the extensions above, as the permission fragments call them.
@JvmName("configureButton") fun configure(view: Button, poContext: Context) = view.configure(poContext)
@JvmName("configureTextView") fun configure(view: TextView, poContext: Context) = view.configure(poContext)
@JvmName("configureImageView") fun configure(view: ImageView, poContext: Context) = view.configure(poContext)
@JvmName("configureTitleTextView") fun configureTitle(view: TextView, poContext: Context) = view.configureTitle(poContext)
