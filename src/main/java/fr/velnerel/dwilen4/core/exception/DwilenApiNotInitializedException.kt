/*
 * Exception that takes no arguments, with a fixed message saying the library must be initialized
 * before use.
 */
package fr.velnerel.dwilen4.core.exception

class DwilenApiNotInitializedException : Exception() {
    override val message: String
        get() = "You must initialize the Library before using it. Call DwilenApi.init() in your App.onCreate() method"
}
