package fr.velnerel.dwilen3.ui.utils

import android.content.Context
import android.util.TypedValue

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Convert dp size function.
 * @param[value] the size to convert
 * @param[type] the type to convert [TypedValue.COMPLEX_UNIT_DIP] by default
 * @return the new size converted using user metrics
 */
fun Context.dip(value: Float, type: Int = TypedValue.COMPLEX_UNIT_DIP) =
    TypedValue.applyDimension(
        type,
        value,
        resources.displayMetrics
    )

/**
 * ContextCompat reads the color with the theme on API 23 and later and falls back to
 * Resources.getColor on older versions.
 */
fun Context.getColorCompat(@ColorRes resId: Int) =
    ContextCompat.getColor(this, resId)
