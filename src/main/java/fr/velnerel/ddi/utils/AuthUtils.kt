/*
 * Builds a login target string from a resource, the version name and the version code.
 */
package fr.velnerel.ddi.utils

import android.content.Context

import fr.velnerel.ddi.BuildConfig
import fr.velnerel.ddi.R

object AuthUtils {
    fun getTarget(context: Context) = "${context.getString(R.string.target_login)}_${BuildConfig.VERSION_NAME}_${BuildConfig.VERSION_CODE}_android"
}
