/*
 * Calls the subclass's provide() from onCreate and always reports creation as successful.
 */
package com.github.florent37.application.provider

abstract class Provider : EmptyProvider() {
    abstract fun provide()

    override fun onCreate(): Boolean {
        provide()
        return true;
    }
}
