@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.BeaconRepository
import org.kodein.type.TypeReference

/**
 * Kodein type token for BeaconRepository, read from this class's superclass.
 */
class HandleAppUpdateBeaconRepositoryType : TypeReference<BeaconRepository>()
