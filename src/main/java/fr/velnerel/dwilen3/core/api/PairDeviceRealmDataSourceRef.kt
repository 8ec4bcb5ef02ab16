/*
 * Captures RealmDataSource in the superclass signature so DI can retrieve it at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import org.kodein.type.TypeReference

class PairDeviceRealmDataSourceRef : TypeReference<RealmDataSource>()
