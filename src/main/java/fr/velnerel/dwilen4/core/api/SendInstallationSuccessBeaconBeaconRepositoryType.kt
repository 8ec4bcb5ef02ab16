@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.BeaconRepository
import org.kodein.type.TypeReference

/**
 * Kodein type token for the BeaconRepository that sends the installation beacon.
 */
class SendInstallationSuccessBeaconBeaconRepositoryType : TypeReference<BeaconRepository>()
