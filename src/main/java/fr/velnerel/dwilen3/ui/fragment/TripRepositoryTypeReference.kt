/*
 * Empty abstract subclass that captures TripRepository as a Kodein TypeReference, with the
 * file-level suppressions allowing it to extend TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.ui.fragment

import fr.velnerel.dwilen3.core.repository.TripRepository
import org.kodein.type.TypeReference

abstract class TripRepositoryTypeReference : TypeReference<TripRepository>()
