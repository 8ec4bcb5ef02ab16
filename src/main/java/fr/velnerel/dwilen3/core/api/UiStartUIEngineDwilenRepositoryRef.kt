/*
 * DwilenRepository type token, carried by the parameterized TypeReference superclass of this
 * class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.DwilenRepository
import org.kodein.type.TypeReference

class UiStartUIEngineDwilenRepositoryRef : TypeReference<DwilenRepository>()
