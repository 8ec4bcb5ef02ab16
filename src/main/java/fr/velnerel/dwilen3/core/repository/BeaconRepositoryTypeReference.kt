/*
 * Subclassing TypeReference captures BeaconRepository as a Kodein type token for dependency
 * bindings.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.repository

import org.kodein.type.TypeReference

class BeaconRepositoryTypeReference : TypeReference<BeaconRepository>()
