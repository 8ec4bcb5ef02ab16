/*
 * Exception with fixed text telling callers to initialize the library before use.
 */
package fr.velnerel.dwilen3.core.exception

class DwilenApiNotInitializedException : Exception() {
    override val message: String get() =
        "You must initialize the Library before using it. Call DwilenApi.init() in your App.onCreate() method"

}
