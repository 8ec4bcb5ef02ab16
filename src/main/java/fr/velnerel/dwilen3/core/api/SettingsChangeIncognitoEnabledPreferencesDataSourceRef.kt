/*
 * PreferencesDataSource type token; the file-level suppressions permit extending TypeReference
 * despite visibility limits.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import org.kodein.type.TypeReference

class SettingsChangeIncognitoEnabledPreferencesDataSourceRef : TypeReference<PreferencesDataSource>()
