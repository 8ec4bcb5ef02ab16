/*
 * Builds a new TripWriteData from the container's untagged Context each time it is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.trip.TripWriteData

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object TripWriteDataProvider : (NoArgBindingDI<Any>) -> TripWriteData {
    /**
     * The parameter is NoArgBindingDI rather than the NoArgSimpleBindingDI the other providers
     * take. It therefore fits only bindings whose creator receives that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): TripWriteData =
        TripWriteData(
            binding.directDI.Instance(typeToken(RecordModuleContextTypeRef().superType) as TypeToken<Context>, null)
        )
}
