/*
 * BeaconRepository type token, one of several classes that capture the same repository type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.BeaconRepository
import org.kodein.type.TypeReference

class PairDeviceBeaconRepositoryRef : TypeReference<BeaconRepository>()
