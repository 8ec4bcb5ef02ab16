package fr.velnerel.dwilen3bis.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3bis.core.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/*   RX EXTENSIONS   */

fun <T> Observable<T>.fromComputation(): Observable<T> = this.subscribeOn(Schedulers.computation())
/**
 * observeOn only moves the operators and subscribers after it onto this scheduler; where the
 * source runs is set by subscribeOn.
 */
fun <T> Observable<T>.toComputation(): Observable<T> = this.observeOn(Schedulers.computation())

fun <T> Observable<T>.fromIO(): Observable<T> = this.subscribeOn(Schedulers.io())
fun <T> Observable<T>.toIO(): Observable<T> = this.observeOn(Schedulers.io())

fun <T> Observable<T>.toMainThread(): Observable<T> = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Only the first subscribeOn in a chain takes effect, so a later one does not move this work off
 * io.
 */
fun <T> Observable<T>.fromIOToMain(): Observable<T> = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.fromIOToMain(): Completable = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


/*   ANDROID EXTENSIONS   */

inline fun <reified T : Activity> Context.startActivity(bundle: Bundle? = null) {
    Intent(this, T::class.java).run {
        bundle?.let { this.putExtras(it) }

        startActivity(this)
    }
}

/**
 * Helper extension to create a new activity within a fragment.
 *
 * @param T: Must be a type of [Activity] because [Context.startActivity] only accept to start this type of component
 * @param bundle: Add an extra [Bundle] to the [Intent] created to pass some data to the new destination. Can be null.
 *
 */
inline fun <reified T : Activity> Fragment.startActivityWithAnimation(bundle: Bundle? = null) {
    Intent(context, T::class.java).run {
        bundle?.let { this.putExtras(it) }

        startActivity(this)
        // Must come right after startActivity so the slide animation replaces the default for this
        // launch; skipped when the fragment has no activity.
        AnimUtils.overridePendingTransition(activity, R.anim.activity_slide_bot_to_in, R.anim.activity_slide_in_to_out)
    }
}

/**
 * Replace the fragment shown in [containerId] without adding the transaction to the back stack.
 */
fun androidx.appcompat.app.AppCompatActivity.replaceFragmentWithoutBackStack(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment)
        .commit()
}
