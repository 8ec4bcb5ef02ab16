/*
 * Signals library use before DwilenApi.init() was called, carrying a fixed message that says where
 * to initialise.
 */
package fr.velnerel.dwilen3bis.core.exception

class DwilenApiNotInitializedException : Exception() {

    override val message: String?
        get() = "You must initialize the Library before using it. Call DwilenApi.init() in your App.onCreate() method"
}
