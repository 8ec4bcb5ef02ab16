@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.ZipRepository
import org.kodein.type.TypeReference

/**
 * Separate class from BeaconGenerateLogZipGenerateZipRepositoryRef but captures the same
 * ZipRepository type token.
 */
class BeaconGenerateLogZipUploadZipRepositoryRef : TypeReference<ZipRepository>()
