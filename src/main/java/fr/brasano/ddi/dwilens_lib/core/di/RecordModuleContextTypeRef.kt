/*
 * Names Context for the lookup that TripWriteDataProvider makes when it builds TripWriteData.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context

import org.kodein.type.TypeReference

class RecordModuleContextTypeRef : TypeReference<Context>()
