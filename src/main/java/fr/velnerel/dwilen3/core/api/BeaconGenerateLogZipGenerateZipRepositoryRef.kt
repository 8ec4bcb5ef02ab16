/*
 * Captures the ZipRepository type through a TypeReference subclass, so the generic type survives
 * erasure for DI.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.ZipRepository
import org.kodein.type.TypeReference

class BeaconGenerateLogZipGenerateZipRepositoryRef : TypeReference<ZipRepository>()
