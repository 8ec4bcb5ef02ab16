/*
 * Captures RealmDataSource as a type argument; both repository factories resolve that dependency
 * through its superType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import org.kodein.type.TypeReference

internal class RepositoryModuleRealmDataSourceRef: TypeReference<RealmDataSource>()
