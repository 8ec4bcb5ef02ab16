/*
 * Creates the DDIApiLogged service from the Retrofit bound under the tag "logged", so resolution
 * fails unless that tagged binding exists.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

object DDIApiLoggedFactory : (NoArgSimpleBindingDI<out Any>) -> DDIApiLogged by {
    it.instance<Retrofit>("logged").create(DDIApiLogged::class.java)
}
