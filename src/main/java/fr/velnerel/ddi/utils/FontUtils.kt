/*
 * Caps a context's font scale at 1 by rewriting its resources' configuration and display metrics
 * in place, so text stops growing with larger system font settings.
 */
package fr.velnerel.ddi.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object FontUtils {

    fun adjustFontScale(newContext: Context) {
        val configuration = newContext.resources.configuration
        // Scales at or below 1 are left untouched.
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1F
            val dm: DisplayMetrics = newContext.resources.displayMetrics
            val wm = (newContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            // scaledDensity has to follow the new scale, or sp sizes would keep the old factor.
            dm.scaledDensity = configuration.fontScale * dm.density
            @Suppress("DEPRECATION")
            newContext.resources.updateConfiguration(configuration, dm)
        }
    }
}
