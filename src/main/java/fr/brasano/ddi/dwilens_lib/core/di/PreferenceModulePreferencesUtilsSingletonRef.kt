/*
 * Supplies PreferencesUtils as the created type of the preferenceModuleInit singleton, a narrower
 * type than its key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.ui.utils.PreferencesUtils

import org.kodein.type.TypeReference

class PreferenceModulePreferencesUtilsSingletonRef : TypeReference<PreferencesUtils>()
