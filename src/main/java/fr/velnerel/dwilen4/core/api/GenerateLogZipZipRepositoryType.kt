@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.ZipRepository
import org.kodein.type.TypeReference

/**
 * Kodein type token; it resolves ZipRepository by its captured generic supertype.
 */
class GenerateLogZipZipRepositoryType : TypeReference<ZipRepository>()
