@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.ui.fragment

import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import org.kodein.type.TypeReference

/**
 * Allows us to retrieve an instance of PreferenceDataSource from our DI
 */
abstract class PreferencesDataSourceTypeReference : TypeReference<PreferencesDataSource>()
