/*
 * Builds a GeofencingDetectionWay by resolving a Context and then a LocationDataSource through
 * directDI. Each is keyed by a token class whose superType names the wanted type. The object holds
 * no state, so each call repeats both lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object GeofencingDetectionWayProvider : (NoArgSimpleBindingDI<*>) -> GeofencingDetectionWay {

    override fun invoke(recordingCallContext: NoArgSimpleBindingDI<*>): GeofencingDetectionWay {
        val context = recordingCallContext.directDI.Instance(
            typeToken(GeofencingDetectionWayProviderContextToken().superType) as TypeToken<Context>,
            null
        )
        // A null tag selects the untagged LocationDataSource binding, the same type
        // GpsDetectionWayProvider asks for.
        val locationDataSource = recordingCallContext.directDI.Instance(
            typeToken(GeofencingDetectionWayProviderDataSourceToken().superType)
                as TypeToken<LocationDataSource>,
            null
        )
        return GeofencingDetectionWay(
            context,
            locationDataSource
        )
    }
}
