/*
 * Captures WebApiDataSourceWrapper as a type argument; FirmwareRepositoryFactory resolves its
 * first constructor argument through this superType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import org.kodein.type.TypeReference

internal class RepositoryModuleWebApiDataSourceWrapperRef: TypeReference<WebApiDataSourceWrapper>()
