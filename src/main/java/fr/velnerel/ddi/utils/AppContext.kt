/*
 * Holds an application-wide Context that must be set before it is read.
 */
package fr.velnerel.ddi.utils

import android.content.Context

object AppContext {
    lateinit var appContext: Context

    fun setContext(context: Context) {
        appContext = context
    }

    fun getContext(): Context {
        return appContext
    }
}
