/*
 * Supplies IPreferencesUtils as the binding key in preferenceModuleInit, the type that
 * OtherModuleAliveServiceProvider looks up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils

import org.kodein.type.TypeReference

class PreferenceModuleIPreferencesUtilsBindRef : TypeReference<IPreferencesUtils>()
