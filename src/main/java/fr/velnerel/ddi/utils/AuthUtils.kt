package fr.velnerel.ddi.utils

import android.content.Context

import fr.velnerel.ddi.R

object AuthUtils {
    /**
     * Returns the target_login string with a fixed suffix appended, ending in "_android".
     */
    fun getTarget(context: Context) = "${context.getString(R.string.target_login)}_1.7.5_461_android"
}
