/*
 * Subclassing TypeReference pins IPreferencesUtils as a Kodein generic type token, with visibility
 * diagnostics suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.broadcast

import fr.velnerel.ddi.utils.IPreferencesUtils

import org.kodein.type.TypeReference

class Dwilen3PreferencesTypeRef : TypeReference<IPreferencesUtils>()
