/*
 * Captures SensorDataSource as a runtime type, so that its superType can build a Kodein TypeToken.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource

import org.kodein.type.TypeReference

class SensorDataSourceTypeRef : TypeReference<SensorDataSource>()
