/*
 * Builds an ApiHelper around the untagged DDIApiLogged binding taken from the Kodein container.
 * The file-level suppressions allow calls to Kodein's non-public Instance member with an explicit
 * TypeToken.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for [ApiHelper], a simple wrapper on [DDIApiLogged].
 */
object ApiHelperProvider : (NoArgSimpleBindingDI<*>) -> ApiHelper {

    override fun invoke(binding: NoArgSimpleBindingDI<*>): ApiHelper {
        // ApiLoggedRef's superType carries DDIApiLogged as its generic argument, so the token
        // matches that binding. A null tag selects the untagged binding.
        val api = binding.directDI.Instance(typeToken(ApiLoggedRef().superType) as TypeToken<DDIApiLogged>, null)
        return ApiHelper(api)
    }
}
