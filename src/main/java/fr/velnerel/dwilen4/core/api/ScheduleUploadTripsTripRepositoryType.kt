package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.TripRepository

import org.kodein.type.TypeReference

/**
 * Kodein type token; subclassing keeps the TripRepository type readable at runtime.
 */
class ScheduleUploadTripsTripRepositoryType : TypeReference<TripRepository>()
