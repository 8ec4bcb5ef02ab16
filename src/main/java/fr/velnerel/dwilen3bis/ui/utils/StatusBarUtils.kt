package fr.velnerel.dwilen3bis.ui.utils

import android.app.Activity

import androidx.annotation.ColorRes

object StatusBarUtils {

    /**
     * Colours the status bar of [activity] with the colour resource [colorRes].
     */
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        activity.window.statusBarColor = activity.getColorCompat(colorRes)
    }
}
