package fr.velnerel.dwilen3.ui.utils

import android.app.Activity

object AnimUtils {
    private const val TAG = "AnimUitls"

    /**
     * override the pending transition animation
     * @param enterAnim: animation file id used when the activity enters the screen
     * @param exitAnim: animation file id used when the activity exits the screen
     */
    @Suppress("DEPRECATION")
    fun overridePendingTransition(activity: Activity?, enterAnim: Int, exitAnim: Int) {
        // Must be called right after startActivity or finish to affect that transition; a null
        // activity does nothing.
        activity?.overridePendingTransition(enterAnim, exitAnim)
    }
}
