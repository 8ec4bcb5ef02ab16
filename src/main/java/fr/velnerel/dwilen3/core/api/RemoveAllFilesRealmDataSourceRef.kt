/*
 * Type token for RealmDataSource, recovered from this subclass's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import org.kodein.type.TypeReference

class RemoveAllFilesRealmDataSourceRef : TypeReference<RealmDataSource>()
