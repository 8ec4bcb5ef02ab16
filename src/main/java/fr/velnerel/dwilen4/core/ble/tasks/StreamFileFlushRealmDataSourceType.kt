/*
 * StreamFileFlushAndWrite reads this class's superType to build the token that looks up
 * RealmDataSource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.datasources.RealmDataSource

import org.kodein.type.TypeReference

class StreamFileFlushRealmDataSourceType : TypeReference<RealmDataSource>()
