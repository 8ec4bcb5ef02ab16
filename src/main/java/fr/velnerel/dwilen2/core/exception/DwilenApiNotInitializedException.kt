/*
 * Exception thrown when the library is used before its initialization call.
 */
package fr.velnerel.dwilen2.core.exception

class DwilenApiNotInitializedException : Exception() {
    override val message: String
        get() = "You must initialize the Library before using it. Call DwilenApi.init() in your App.onCreate() method"
}
