/*
 * Builds the ApiHelper for the Kodein container. It resolves each of its six collaborators from
 * the current binding and passes them straight to the constructor.
 */
package fr.velnerel.ddi.injection

import android.content.Context
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.CSDDIApi
import fr.velnerel.ddi.rest.DDIApi
import fr.velnerel.ddi.rest.DDIApiLogged
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object ApiHelperFactory : (NoArgSimpleBindingDI<*>) -> ApiHelper {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): ApiHelper {
        // The argument order must match the ApiHelper constructor, and each instance call fails
        // when that type has no binding.
        return ApiHelper(
            binding.instance<Context>(),
            binding.instance<DDIApi>(),
            binding.instance<DDIApiLogged>(),
            binding.instance<CSDDIApi>(),
            binding.instance<IPreferencesUtils>(),
            binding.instance<JWTTokenChecker>()
        )
    }
}
