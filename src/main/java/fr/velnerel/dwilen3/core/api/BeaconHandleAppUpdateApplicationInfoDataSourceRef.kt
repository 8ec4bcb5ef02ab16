/*
 * Type token for ApplicationInfoDataSource; subclassing TypeReference keeps the generic argument
 * readable at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import org.kodein.type.TypeReference

class BeaconHandleAppUpdateApplicationInfoDataSourceRef : TypeReference<ApplicationInfoDataSource>()
