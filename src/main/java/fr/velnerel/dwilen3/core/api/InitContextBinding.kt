/*
 * DI binding function that ignores the binding scope it receives and always returns the context
 * captured at construction.
 */
package fr.velnerel.dwilen3.core.api

import android.content.Context
import org.kodein.di.bindings.NoArgSimpleBindingDI

private class InitContextBinding(private val context: Context) : (NoArgSimpleBindingDI<out Any>) -> Context {

    override fun invoke(singleton: NoArgSimpleBindingDI<out Any>) = context
}
