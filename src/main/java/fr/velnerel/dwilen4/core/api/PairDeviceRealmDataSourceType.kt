@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import org.kodein.type.TypeReference

/**
 * Kodein type token for the RealmDataSource used to persist pairing.
 */
class PairDeviceRealmDataSourceType : TypeReference<RealmDataSource>()
