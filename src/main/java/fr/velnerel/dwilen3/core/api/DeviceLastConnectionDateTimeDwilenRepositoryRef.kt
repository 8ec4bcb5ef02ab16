/*
 * Separate class capturing DwilenRepository, the same type as the other DwilenRepository
 * references here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.DwilenRepository
import org.kodein.type.TypeReference

class DeviceLastConnectionDateTimeDwilenRepositoryRef : TypeReference<DwilenRepository>()
