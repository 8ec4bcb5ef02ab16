/*
 * Builds a GpsDetectionWay by resolving a Context and then a LocationDataSource through directDI,
 * each keyed by a token's superType. The object keeps no state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.way.GpsDetectionWay
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object GpsDetectionWayProvider : (NoArgSimpleBindingDI<*>) -> GpsDetectionWay {

    override fun invoke(recordingCallContext: NoArgSimpleBindingDI<*>): GpsDetectionWay {
        val context = recordingCallContext.directDI.Instance(
            typeToken(GpsDetectionWayProviderContextToken().superType) as TypeToken<Context>,
            null
        )
        // Both the null tag and the type match the geofencing provider's lookup, so the two ways
        // receive whatever single untagged LocationDataSource binding supplies.
        val locationDataSource = recordingCallContext.directDI.Instance(
            typeToken(GpsDetectionWayProviderDataSourceToken().superType)
                as TypeToken<LocationDataSource>,
            null
        )
        return GpsDetectionWay(
            context,
            locationDataSource
        )
    }
}
