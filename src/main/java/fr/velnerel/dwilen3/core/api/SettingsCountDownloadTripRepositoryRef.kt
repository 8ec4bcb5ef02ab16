/*
 * Another class capturing TripRepository; it describes the same type as its sibling tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.TripRepository
import org.kodein.type.TypeReference

class SettingsCountDownloadTripRepositoryRef : TypeReference<TripRepository>()
