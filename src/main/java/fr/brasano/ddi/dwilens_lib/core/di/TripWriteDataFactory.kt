/*
 * Creates a TripWriteData whose single argument is resolved from the container by its inferred
 * parameter type.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.trip.TripWriteData
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object TripWriteDataFactory : (NoArgBindingDI<out Any>) -> TripWriteData by {
    TripWriteData(it.instance())
}
