@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.DwilenRepository
import org.kodein.type.TypeReference

/**
 * Kodein type token so the DwilenRepository binding resolves by full type.
 */
class PairAndFinishDwilenRepositoryType : TypeReference<DwilenRepository>()
