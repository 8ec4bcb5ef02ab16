package com.github.florent37.application.provider

import android.app.Application

/**
 * The application, kept by ApplicationProvider once Android has created it; null before that.
 */
var application: Application? = null
    private set

/**
 * Declared in the manifest, so it is created before Application.onCreate: it keeps the application
 * and follows its activities through LastActivityProviderCallbacks.
 */
class ApplicationProvider : Provider() {

    override fun provide() {
        val app = context?.applicationContext as? Application ?: return
        application = app
        app.registerActivityLifecycleCallbacks(LastActivityProviderCallbacks())
    }

    companion object {
        @JvmStatic
        fun getApplication(): Application? = application
    }
}
