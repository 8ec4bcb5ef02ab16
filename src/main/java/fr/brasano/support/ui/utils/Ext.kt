/*
 * Small Android helpers used as extension functions. Two functions swap the fragment in a
 * container, one with a back stack entry and one without. The others show a bottom sheet dialog,
 * hide the soft keyboard, inflate a layout against a parent and tint an image view's background.
 */
package fr.brasano.support.ui.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Replaces whatever fragment is in the container without recording the transaction, so Back does
 * not bring the previous fragment back.
 */
fun AppCompatActivity.startFragmentWithoutBackStack(containerViewId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(containerViewId, fragment)
        .commit()
}

/**
 * When no view has focus, a new View is created so there is still a view to read the window token
 * from.
 */
fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

/**
 * The back stack entry is named after the fragment's class, so it can later be popped by that
 * name.
 */
fun AppCompatActivity.startFragment(container: Int, fragmentName: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(container, fragmentName)
        .addToBackStack(fragmentName::class.java.name)
        .commit()
}

fun AppCompatActivity.showDialog(fragment: BottomSheetDialogFragment) {
    fragment.show(supportFragmentManager, fragment.tag)
}

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * From Lollipop on, the background tint list is used; older versions instead multiply a color
 * filter onto the background drawable's current state.
 */
fun ImageView.setImageViewTint(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        backgroundTintList = ColorStateList.valueOf(color)
    } else {
        background.current.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
