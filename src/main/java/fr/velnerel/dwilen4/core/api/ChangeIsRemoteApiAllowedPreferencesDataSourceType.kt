@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import org.kodein.type.TypeReference

/**
 * Kodein type token for the PreferencesDataSource that holds the remote-API permission.
 */
class ChangeIsRemoteApiAllowedPreferencesDataSourceType : TypeReference<PreferencesDataSource>()
