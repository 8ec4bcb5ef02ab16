/*
 * Supplies a lenient Gson that accepts loosely formed JSON and writes NaN and infinities instead
 * of throwing on them.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.kodein.di.bindings.NoArgSimpleBindingDI

object GsonFactory : (NoArgSimpleBindingDI<out Any>) -> Gson by {
    GsonBuilder()
        .setLenient()
        .serializeSpecialFloatingPointValues()
        .create()
}
