/*
 * Helpers that show or hide views, apply the font and colours configured in Dwilen4Api, build
 * rounded background drawables, start activities, tint switches and progress bars, inflate
 * layouts, swap fragments and move Rx streams from the IO pool to the main thread. Each helper
 * works alone and holds no state. The styling helpers read Dwilen4Api each time they are called,
 * so a change in configuration shows up on the next call.
 */
package fr.velnerel.dwilen4.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import fr.velnerel.dwilen4.core.api.Dwilen4Api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * INVISIBLE keeps the view's space in the layout, unlike gone(), so the views around it do not
 * move.
 */
fun View.hide() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * False uses GONE, not INVISIBLE, so the view's space in the layout is removed.
 */
fun View.showOrGone(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Resolves the regular font and the font colour on every call, using the given context.
 */
fun Button.configure(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen4Api.configurationProvider.font)
    setTextColor(Dwilen4Api.Style.getFontColor(poContext))
}

/**
 * Same as configure but with the bold font, for titles.
 */
fun TextView.configureTitle(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen4Api.configurationProvider.boldFont)
    setTextColor(Dwilen4Api.Style.getFontColor(poContext))
}

/**
 * Changes only the typeface and leaves the text colour as it is.
 */
fun TextView.setBoldFont(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen4Api.configurationProvider.boldFont)
}

fun TextView.setFont(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen4Api.configurationProvider.font)
}

fun TextView.configure(poContext: Context) {
    typeface = ResourcesCompat.getFont(poContext, Dwilen4Api.configurationProvider.font)
    setTextColor(Dwilen4Api.Style.getFontColor(poContext))
}

/**
 * Tints the image with the style's background colour, not its font colour.
 */
fun ImageView.configure(poContext: Context) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Dwilen4Api.Style.getBackgroundColor(poContext)))
}

/**
 * A null backgroundColor leaves the drawable with only its shape and radius and no fill. The
 * radius is taken in pixels, so 8 becomes 8f.
 */
fun setBackgroundColorWithCornerRadius(backgroundColor: Int?, cornerRadius: Int): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        backgroundColor?.let {
            setColor(backgroundColor)
        }
        this.cornerRadius = cornerRadius.toFloat()
    }

/**
 * The reified T gives the target class from the type argument alone, as in
 * startActivity<SomeActivity>(). The Intent is built from applicationContext, and extras are added
 * only when a bundle is given.
 */
inline fun <reified T: Activity>Activity.startActivity(bundle: Bundle? = null) {
   val intent = Intent(applicationContext, T::class.java)
        bundle?.let {
            intent.putExtras(bundle)
        }
        startActivity(intent)
}

/**
 * Builds the Intent from the fragment's context and launches it through Fragment.startActivity.
 */
inline fun <reified T: Activity>Fragment.startActivity(bundle: Bundle? = null) {
    val intent = Intent(context, T::class.java)
    bundle?.let {
        intent.putExtras(bundle)
    }
    startActivity(intent)
}

/**
 * The thumb and the track each get a ColorStateList. The first state set that matches wins, so the
 * checked entry must come before the empty set, which matches every state. If the order were
 * swapped, the switch would always show the unchecked colour.
 */
fun SwitchCompat.setCustomSwitchColor(color: Int) {
    // Définir la couleur du "thumb" en fonction de l'état checked
    val thumbColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked), // checked
            intArrayOf() // unchecked
        ),
        intArrayOf(
            color, // couleur quand checked
            Color.WHITE // couleur quand unchecked
        )
    )

    // Définir la couleur du "track" en fonction de l'état checked
    val trackColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked), // checked
            intArrayOf() // unchecked
        ),
        intArrayOf(
            ColorUtils.setAlphaComponent(color, 128), // couleur quand checked (semi-transparente)
            Color.parseColor("#33000000") // couleur quand unchecked (semi-transparente)
        )
    )

    // Appliquer les couleurs au "thumb" et au "track" du switch
    DrawableCompat.setTintList(thumbDrawable, thumbColorStateList)
    // Tints the drawables the switch already has, so the switch uses the new colours from its next
    // draw.
    DrawableCompat.setTintList(trackDrawable, trackColorStateList)
}

/**
 * One colour for every state of the indeterminate animation.
 */
fun ProgressBar.setIndeterminateTintCompat(color: Int){
    indeterminateTintList = ColorStateList.valueOf(color)
}

/**
 * With the default false, the view gets layout params from this group but is not added to it. With
 * true, LayoutInflater returns this group rather than the new child.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Nothing is put on the back stack, so Back does not bring back the fragment that was replaced.
 * commit() runs asynchronously.
 */
fun AppCompatActivity.replaceFragmentWithoutBackStack(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * addToBackStack(null) lets Back undo the replace. parentFragmentManager throws if this fragment
 * is not attached.
 */
fun Fragment.replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
    parentFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit()
}

/**
 * subscribeOn puts the upstream work on the IO pool, and observeOn delivers results on the main
 * thread. The Single and Completable versions below do the same.
 */
fun <T> Observable<T>.fromIOToMain(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.fromIOToMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.fromIOToMain(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
