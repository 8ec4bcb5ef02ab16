/*
 * TripRepository type token, read from this subclass's parameterized TypeReference supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.TripRepository
import org.kodein.type.TypeReference

class SettingsCountDownloadObsTripRepositoryRef : TypeReference<TripRepository>()
