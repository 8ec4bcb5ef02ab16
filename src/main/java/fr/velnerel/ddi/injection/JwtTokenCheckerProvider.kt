/*
 * Kodein provider function that returns a new JWTTokenCheckerImpl on each call, using nothing from
 * the injector.
 */
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.utils.JWTTokenCheckerImpl
import org.kodein.di.bindings.NoArgSimpleBindingDI

internal object JwtTokenCheckerProvider : (NoArgSimpleBindingDI<Any>) -> JWTTokenCheckerImpl {

    override fun invoke(injector: NoArgSimpleBindingDI<Any>): JWTTokenCheckerImpl =
        JWTTokenCheckerImpl()
}
