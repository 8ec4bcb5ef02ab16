/*
 * Supplies the shared Gson used for JSON conversion.
 */
package fr.velnerel.ddi.injection

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.kodein.di.bindings.NoArgSimpleBindingDI

internal object GsonFactory : (NoArgSimpleBindingDI<*>) -> Gson {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): Gson {
        // Lenient parsing accepts loosely formed JSON, and NaN or Infinity are written out instead
        // of throwing.
        return GsonBuilder()
            .setLenient()
            .serializeSpecialFloatingPointValues()
            .create()
    }
}
