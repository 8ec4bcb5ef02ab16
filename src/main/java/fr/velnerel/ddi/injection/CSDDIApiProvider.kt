/*
 * Builds the CSDDIApi client for a Kodein no-argument binding. It resolves the Retrofit instance
 * bound under tag "cs", and Retrofit then generates the interface implementation.
 */
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.CSDDIApi
import org.kodein.type.generic
import retrofit2.Retrofit

internal object CSDDIApiProvider : Function1<org.kodein.di.bindings.NoArgSimpleBindingDI<*>, CSDDIApi> {
    override fun invoke(provider: org.kodein.di.bindings.NoArgSimpleBindingDI<*>): CSDDIApi =
        provider.directDI.Instance(generic<Retrofit>(), "cs").create(CSDDIApi::class.java)
}
