@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.ZipRepository
import org.kodein.type.TypeReference

/**
 * Same ZipRepository token as Default1, kept as a separate class.
 */
class Dwilen4ApiBeaconGenerateLogZipInstanceDefault2 : TypeReference<ZipRepository>()
