@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.TripRepository

import org.kodein.type.TypeReference

/**
 * A second TripRepository token, so the two can be told apart by class.
 */
class ScheduleUploadTripsTripRepositoryDefaultType : TypeReference<TripRepository>()
