@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.BeaconRepository
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference keeps BeaconRepository as a runtime type token for Kodein lookup.
 */
class GenerateFailBeaconBeaconRepositoryType : TypeReference<BeaconRepository>()
