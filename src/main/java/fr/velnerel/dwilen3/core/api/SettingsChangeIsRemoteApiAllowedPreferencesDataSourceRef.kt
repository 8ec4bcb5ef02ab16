/*
 * Captures PreferencesDataSource as the TypeReference argument, the same type as the other
 * PreferencesDataSource tokens here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import org.kodein.type.TypeReference

class SettingsChangeIsRemoteApiAllowedPreferencesDataSourceRef : TypeReference<PreferencesDataSource>()
