/*
 * Captures InternalFilesStorageDataSource as a type argument; FirmwareRepositoryFactory reads its
 * superType to look up that data source.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import org.kodein.type.TypeReference

internal class RepositoryModuleInternalFilesStorageDataSourceRef: TypeReference<InternalFilesStorageDataSource>()
