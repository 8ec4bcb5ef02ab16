/*
 * Type token for PreferencesDataSource, usable where a reified type argument is unavailable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import org.kodein.type.TypeReference

class BeaconHandleAppUpdatePreferencesDataSourceRef : TypeReference<PreferencesDataSource>()
