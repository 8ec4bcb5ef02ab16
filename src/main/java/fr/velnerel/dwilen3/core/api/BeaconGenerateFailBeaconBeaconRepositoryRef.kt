/*
 * Type token that captures BeaconRepository for DI lookup; the suppressions allow extending
 * TypeReference despite its visibility.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.BeaconRepository
import org.kodein.type.TypeReference

class BeaconGenerateFailBeaconBeaconRepositoryRef : TypeReference<BeaconRepository>()
