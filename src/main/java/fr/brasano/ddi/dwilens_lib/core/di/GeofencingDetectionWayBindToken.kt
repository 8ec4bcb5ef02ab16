package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import org.kodein.type.TypeReference

/**
 * Type key for binding GeofencingDetectionWay; superType preserves the argument.
 */
class GeofencingDetectionWayBindToken : TypeReference<GeofencingDetectionWay>()
