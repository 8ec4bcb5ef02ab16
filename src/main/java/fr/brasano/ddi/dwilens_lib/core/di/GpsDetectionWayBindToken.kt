/*
 * Subclassing TypeReference lets superType report GpsDetectionWay at runtime despite erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.GpsDetectionWay
import org.kodein.type.TypeReference

class GpsDetectionWayBindToken : TypeReference<GpsDetectionWay>()
