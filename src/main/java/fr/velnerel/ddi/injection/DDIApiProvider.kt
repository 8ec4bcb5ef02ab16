/*
 * Builds the DDIApi client for a Kodein no-argument binding. It resolves the untagged Retrofit,
 * and Retrofit then generates the interface implementation.
 */
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.DDIApi
import org.kodein.type.generic
import retrofit2.Retrofit

internal object DDIApiProvider : Function1<org.kodein.di.bindings.NoArgSimpleBindingDI<*>, DDIApi> {
    override fun invoke(provider: org.kodein.di.bindings.NoArgSimpleBindingDI<*>): DDIApi =
        provider.directDI.Instance(generic<Retrofit>(), null).create(DDIApi::class.java)
}
