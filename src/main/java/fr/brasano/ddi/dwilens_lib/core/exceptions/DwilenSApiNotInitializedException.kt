/*
 * Exception thrown when the library is used before initialization; its message tells the caller
 * where to put the initialize() call.
 */
package fr.brasano.ddi.dwilens_lib.core.exceptions

import com.github.florent37.application.provider.ApplicationProvider

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager

class DwilenSApiNotInitializedException : Exception() {
    override val message: String
        get() {
            // Falls back to the word Application when no application instance can be found.
            val applicationClassName: String =
                ApplicationProvider.getApplication()?.javaClass?.name ?: "Application"
            return "You must initialize the Library before using it. Call " + DwilenSManager::class.java.name +
                    ".initialize() in your " + applicationClassName + ".onCreate() method"
        }
}
