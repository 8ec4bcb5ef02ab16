package fr.brasano.ddi.dwilens_lib.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager

/**
 * `View.animateCompat()` return the compat view animation.
 */
fun View.animateCompat(): ViewPropertyAnimatorCompat {
    return ViewCompat.animate(this)
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Alpha is zeroed so that a later showWithAnimation fades in from transparent.
 */
fun View.goneWithAlphaZero() {
    alpha = 0f
    gone()
}

/**
 * `View.hideWithAnimation()` change the alpha value of the current view to 0 and set the visibility mode
 * to GONE.
 */
fun View.hideWithAnimation() {
    // The view becomes GONE only after the fade ends, and its alpha stays at 0. A plain show()
    // would then leave it invisible, so call showWithAnimation to bring it back.
    animateCompat().alpha(0f).withEndAction { gone() }
}

/**
 * `View.showWithAnimation()` sets the visibility mode to VISIBLE and change the alpha of the view
 */
fun View.showWithAnimation() {
    // Visibility is set when the animation starts so that the fade to 1 can be seen. If alpha is
    // already 1, only the visibility changes.
    animateCompat().alpha(1f).withStartAction { show() }
}

fun View.dip(value: Int, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float {
    return dip(value.toFloat(), type)
}

fun View.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float {
    return TypedValue.applyDimension(type, value, resources.displayMetrics)
}

/**
 * `NavigationView.selectItem(...)` performs the action of the menu item with the given identifier
 *
 * @param menuId (Int) the menu identifier
 */
fun NavigationView.selectItem(menuId: Int) {
    // An identifier missing from the menu does nothing, and the returned flag is ignored.
    menu.performIdentifierAction(menuId, 0)
}

/**
 * Verify if the current View is visible or not
 */
fun View.isVisible(): Boolean {
    // INVISIBLE and GONE both count as not visible here. The parent's visibility is not checked.
    return visibility == View.VISIBLE
}

/**
 * Verify if the current View is gone or not
 */
fun View.isGone(): Boolean {
    return visibility == View.GONE
}

/**
 * Verify if the current View is invisible or not
 */
fun View.isInvisible(): Boolean {
    return visibility == View.INVISIBLE
}

/**
 * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The color is
 * applied as a tint, so the button keeps its existing background drawable and only its color
 * changes.
 */
fun Button.setBackgroundColor(psColorCode: String) {
    val loColorDrawable = ColorDrawable(Color.parseColor(psColorCode))
    ViewCompat.setBackgroundTintList(
            this,
            ColorStateList.valueOf(loColorDrawable.color)
    )
}

/**
 * `Button.configure(...)` modify the button's font and text color
 *
 * @param poContext (Context) application context
 */
fun Button.configure(poContext: Context) {
    // When provider or styles is null, the matching font or color is left as it is.
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.font)
    }
    DwilenSManager.INSTANCE.styles?.let {
        setTextColor(it.getFontColor(poContext))
    }
}

/**
 * `Button.configureAll(...)` modify the button's font and background colors
 *
 * @param poContext (Context) application context
 */
fun Button.configureAll(poContext: Context) {
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.font)
    }
    DwilenSManager.INSTANCE.styles?.let {
        setTextColor(it.getFontColor(poContext))
        setBackgroundColor(it.getButtonColor(poContext))
    }
}

/**
 * `TextView.configureTitle(...)` modify the TextView title font
 *
 * @param poContext (Context) application context
 */
fun TextView.configureTitle(poContext: Context) {
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.boldFont)
    }
    DwilenSManager.INSTANCE.styles?.let {
        setTextColor(it.getFontColor(poContext))
    }
}

/**
 * `TextView.setBoldFont(...)` modify the current TextView to set the bold font
 *
 * @param poContext (Context) application context
 */
fun TextView.setBoldFont(poContext: Context) {
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.boldFont)
    }
}

/**
 * `TextView.setFont(...)` modify the current TextView to set the provider font
 *
 * @param poContext (Context) application context
 */
fun TextView.setFont(poContext: Context) {
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.font)
    }
}

/**
 * `TextView.configure(...)` configure the TextView: apply the font and the text color.
 *
 * @param poContext (Context) application context
 */
fun TextView.configure(poContext: Context) {
    DwilenSManager.INSTANCE.provider?.let {
        typeface = ResourcesCompat.getFont(poContext, it.font)
    }
    DwilenSManager.INSTANCE.styles?.let {
        setTextColor(it.getFontColor(poContext))
    }
}

/**
 * `ImageView.configure(...)` configure the image view, apply the background color as tint.
 *
 * @param poContext (Context) application context
 */
fun ImageView.configure(poContext: Context) {
    DwilenSManager.INSTANCE.styles?.let {
        // The tint uses the styles' background color, not its font color.
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf((it.getBackgroundColor(poContext))))
    }
}

fun ImageView.clear() {
    // A null tint list removes any tint set by configure.
    ImageViewCompat.setImageTintList(this, null)
}

fun View.showOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * Shows [fragment] in [containerId] in place of the current one, without a back stack entry.
 */
fun replaceFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
    activity.supportFragmentManager.beginTransaction()
        .replace(containerId, fragment)
        .commit()
}
