/*
 * Gathers Android and general helpers: fonts, soft-keyboard control, density conversion, calendar
 * resets, null-on-failure wrappers, flag emoji and 200 ms fade animations. The keyboard observer
 * ties a layout listener, a BehaviorSubject and the activity lifecycle together, and any of three
 * paths tears it down: destroy, dispose or termination. The fade helpers build on the animator and
 * visibility extensions from ViewExt.
 */
package fr.brasano.support.core.ext

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale

import kotlin.text.Charsets

import timber.log.Timber

fun Context.getFontCompat(resId: Int): Typeface? {
    return ResourcesCompat.getFont(this, resId)
}

fun Context.closeKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}


/**
 * The listener consumes the Done action by returning true and returns false for every other
 * action.
 */
fun EditText.onActionDone(callback: () -> Unit) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            callback()
            true
        } else {
            false
        }
    }
}

/**
 * Resource utilities
 */
fun Context.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP): Float {
    // With the default unit, 100F on a density-3 screen yields 300F pixels.
    return TypedValue.applyDimension(type, value, resources.displayMetrics)
}

/**
 * Keyboard listener
 */
fun AppCompatActivity.keyboardVisibilityChanges(): Observable<Boolean> {
    // Holds the last emitted state so that only changes are pushed, and the first change reported
    // is an opening.
    var isKeyboardOpen = false
    val subject = BehaviorSubject.create<Boolean>()
    // The 100dp threshold in pixels, which keeps small frame changes from counting as a keyboard.
    val percentage =  dip(100F)

    val screenHeight: Int = windowManager.defaultDisplay.let { display ->
        Point().let { size ->
            display.getSize(size)
            size.y
        }
    }

    val rect = Rect()
    var treeObserver = window.decorView.viewTreeObserver
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Pixels hidden below the visible frame; a 2000 px screen with a 1200 px frame gives 800,
        // which is above 300 at density 3, so the keyboard counts as open.
        val keypadHeight = screenHeight - (rect.bottom - rect.top)
        val isOpen = keypadHeight >= percentage

        if (isKeyboardOpen != isOpen) {
            isKeyboardOpen = isOpen
            subject.onNext(isOpen)
        }
    }

    val observer = object : LifecycleObserver{
        // On destroy the listener and this observer are removed and the stream completes, so
        // subscribers do not outlive the activity.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun clear() {
            if(treeObserver.isAlive) {
                treeObserver.removeOnGlobalLayoutListener(listener)
            }
            lifecycle.removeObserver(this)
            subject.onComplete()
        }
    }

    // Fetches the observer again if the cached one is no longer alive, because adding to a dead
    // ViewTreeObserver throws.
    if(!treeObserver.isAlive) {
        treeObserver = window.decorView.viewTreeObserver
    }
    treeObserver.addOnGlobalLayoutListener(listener)
    this.lifecycle.addObserver(observer)

    // Disposing removes the listener and lifecycle observer; onTerminateDetach drops references
    // after termination, and hide keeps callers from casting back to the subject.
    return subject.doOnDispose{
        if(treeObserver.isAlive) {
            treeObserver.removeOnGlobalLayoutListener(listener)
        }
        lifecycle.removeObserver(observer)
    }.onTerminateDetach().hide()
}

/*Calendar presets*/
fun Calendar.clearToDayOfMonth() {
    set(Calendar.MILLISECOND, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.DAY_OF_MONTH, 1)
}

/*Calendar presets*/
fun Calendar.clearToMonthMaxDay() {
    // Moves to the next month and resets to its first day at midnight; subtracting one second then
    // gives the last second of the original month, so 15 Jan becomes 31 Jan 23:59:59.000.
    add(Calendar.MONTH, 1)
    set(Calendar.MILLISECOND, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.DAY_OF_MONTH, 1)
    add(Calendar.SECOND, -1)
}

/**
 * Any Exception is logged through Timber and turned into null, so callers cannot tell a failure
 * from a block that returned null.
 */
fun <T> tryCatchNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}
/**
 * A non-empty string yields the lambda's result, and an empty string is returned unchanged.
 */
fun String.ifNotEmpty(defaultValue : () -> Any) : Any{
    if(this.isNotEmpty()){
        return defaultValue()
    }
    return this
}

fun <T, C : Collection<T>, O> C.ifNotEmpty(body: (C) -> O): O? {
    return if (this.isNotEmpty()) body(this) else null
}

fun String.htmlSafeText() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

fun Activity.showKeyboard() {
    with(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
        showSoftInput(currentFocus ?: View(this@showKeyboard), 0)
    }
}
/**
 * A null name fails at !! and an unknown name fails in enumValueOf; tryCatchNull turns both into
 * null.
 */
inline fun <reified T : Enum<T>> enumValueOfOrNull(name: String?): T? =
        tryCatchNull { enumValueOf<T>(name!!)  }


/**
 * Return the flag string corresponding to the country code
 */
fun String.toFlagEmoji() = when (length) {
    // Only two-character input is converted; any other length is returned as is.
    2 -> {
        val first = this.toUpperCase(Locale.getDefault())[0]
        val second = this.toUpperCase(Locale.getDefault())[1]

        // Maps 'A'..'Z' onto the Unicode regional indicator letters, so 'F' (0x46) becomes 0x1F1EB
        // and "fr" becomes the French flag.
        val firstLetter = Character.codePointAt(first.toString(), 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(second.toString(), 0) - 0x41 + 0x1F1E6

        // Strings that are not two letters, such as "1A", come back unchanged.
        if (Character.isLetter(first) && Character.isLetter(second)) {
            "${String(Character.toChars(firstLetter))}${String(Character.toChars(secondLetter))}"
        } else this
    }

    else -> this
}

fun View.goneWithAnimationCompat(): ViewPropertyAnimatorCompat  {
    // The view is made GONE only after the fade ends, so it stays visible while fading.
    return animateCompat().setDuration(200).alpha(0F).withEndAction { this.gone() }
}

fun View.hideWithAnimationCompat(): ViewPropertyAnimatorCompat  {
    return animateCompat().setDuration(200).alpha(0F).withEndAction { this.hide() }
}

fun View.showWithAnimationCompat() : ViewPropertyAnimatorCompat {
    // The view is made visible when the fade starts, so the alpha rise can be seen.
    return animateCompat().setDuration(200).alpha(1F).withStartAction { this.show() }
}

/**
 * The whole stream is read into memory and decoded as UTF-8; a read failure gives null.
 */
fun InputStream.inputStreamToString(): String? {
    return try {
        val buffer = this.readBytes()
        String(buffer, Charsets.UTF_8)
    } catch (ex: IOException) {
        null
    }

}
