/*
 * Type token holding DwilenRepository; the file-level suppressions let it subclass TypeReference
 * despite visibility restrictions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.DwilenRepository
import org.kodein.type.TypeReference

class DeviceLastConnectionDateDwilenRepositoryRef : TypeReference<DwilenRepository>()
