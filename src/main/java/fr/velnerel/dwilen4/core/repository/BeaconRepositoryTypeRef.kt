@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.repository

import org.kodein.type.TypeReference

// Kodein type token for BeaconRepository
class BeaconRepositoryTypeRef : TypeReference<BeaconRepository>()
