/*
 * Creates the DDIApiLogged Retrofit service from the Retrofit instance bound under the "logged"
 * tag.
 */
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.DDIApiLogged
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal object DDIApiLoggedFactory : (NoArgSimpleBindingDI<*>) -> DDIApiLogged {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): DDIApiLogged {
        // Retrofit.create implements the interface's annotated methods against that instance's
        // base URL and client.
        return binding.instance<Retrofit>(tag = "logged").create(DDIApiLogged::class.java)
    }
}
