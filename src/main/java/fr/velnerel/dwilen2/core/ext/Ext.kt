/*
 * Android helpers: dip converts a dimension to pixels, and show, hide and gone set a view's
 * visibility.
 */
@file:JvmName("ExtKt")

package fr.velnerel.dwilen2.core.ext

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * Multiplies by the display density for the default unit, so at density 2, dip(8f) returns 16f
 * pixels.
 */
fun Context.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP) = TypedValue.applyDimension(type, value, this.resources.displayMetrics)

fun View.show() {
    visibility = View.VISIBLE
}

/** Invisible: keeps its layout space, unlike [gone]. */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
