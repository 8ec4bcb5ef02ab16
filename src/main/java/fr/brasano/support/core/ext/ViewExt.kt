/*
 * Small View, Fragment and Activity helpers: visibility setters and checks, animator access,
 * density conversion, menu selection, snackbars and keyboard hiding. The animated and density
 * helpers delegate to animateCompat and Context.dip, which CustomExt also uses.
 */
package fr.brasano.support.core.ext

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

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

fun View.goneWithAlphaZero() {
    // Alpha is reset to zero as well, so a later fade-in starts from transparent.
    alpha = 0F
    visibility = View.GONE
}


fun View.hideWithAnimation()  {
    // Unlike the CustomExt variants, no duration is set, and the fade ends with GONE rather than
    // INVISIBLE.
    animateCompat().alpha(0F).withEndAction { this.gone() }
}

fun View.showWithAnimation()  {
    animateCompat().alpha(1F).withStartAction { this.show() }
}

/**
 * Converts to Float and defers to Context.dip through the Float overload.
 */
fun View.dip(value: Int, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float {
    return this.dip(value.toFloat(), type)
}

fun View.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float {
    return context.dip(value, type)
}

fun NavigationView.selectItem(@IdRes menuId: Int) {
    // Runs the menu item's action as if tapped, so the item's listener fires.
    menu.performIdentifierAction(menuId, 0)
}


val View.isVisible: Boolean
    get() {
        return this.visibility == View.VISIBLE
    }

val View.isGone: Boolean
    get() {
        return this.visibility == View.GONE
    }


val View.isInvisible: Boolean
    get() {
        return this.visibility == View.INVISIBLE
    }

/**
 * Shows a snackbar on the fragment's view; returns null when the fragment has no view.
 */

@Suppress("unused")
fun Fragment.snackbar(str: String, length: Int): Snackbar? {
    // Returns null without showing anything when the fragment has no view.
    return view?.let {
        val snack = Snackbar.make(it, str, length)
        snack.show()
        return@let snack
    }
}

@Suppress("unused")
fun Fragment.snackbar(@StringRes id: Int, length: Int): Snackbar? {
    return view?.let {
        val snack = Snackbar.make(it, id, length)
        snack.show()
        return@let snack
    }
}

fun Fragment.snackbar(@StringRes textId: Int, length: Int, @StringRes actionId: Int, body: (View) -> Unit): Snackbar? {
    return view?.let {
        // Inside setAction, it refers to the click listener's view, so body receives the clicked
        // view rather than the fragment's view.
        val snack = Snackbar.make(it, textId, length).setAction(actionId) { body(it) }
        snack.show()
        return@let snack
    }
}

fun Activity.hideKeyboard() {
    val inputMan = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A new unattached View has a null window token, and that token is what is passed on when
    // nothing has focus.
    val currentFocusedView = currentFocus ?: View(this)
    inputMan.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)

}
