/*
 * Fixes GeofencingDetectionWay as a runtime type, which DetectionManagerProvider reads for its
 * third lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import org.kodein.type.TypeReference

class DetectionManagerProviderGeofencingWayToken : TypeReference<GeofencingDetectionWay>()
