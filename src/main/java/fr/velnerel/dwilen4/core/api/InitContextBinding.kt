/*
 * Kodein singleton creator that ignores its binding scope and returns the Context given at
 * construction.
 */
package fr.velnerel.dwilen4.core.api

import android.content.Context

import org.kodein.di.bindings.NoArgSimpleBindingDI

internal class InitContextBinding(
    private val application: Context
) : (NoArgSimpleBindingDI<Any>) -> Context {

    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Context = application

}
