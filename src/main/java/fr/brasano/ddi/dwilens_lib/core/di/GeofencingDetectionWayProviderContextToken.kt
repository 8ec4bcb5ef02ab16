/*
 * Fixes Context as a runtime type, which GeofencingDetectionWayProvider reads to look up its
 * context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import org.kodein.type.TypeReference

class GeofencingDetectionWayProviderContextToken : TypeReference<Context>()
