/*
 * Creates a TripRecorder whose only dependency, the Android Context, is pulled from the DI
 * container.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.trip.TripRecorder
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

object TripRecorderFactory : (NoArgSimpleBindingDI<out Any>) -> TripRecorder by {
    TripRecorder(it.instance<Context>())
}
