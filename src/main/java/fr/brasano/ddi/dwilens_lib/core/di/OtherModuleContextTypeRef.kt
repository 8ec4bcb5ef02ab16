/*
 * Names Context for the lookup made by OtherModuleLifecycleServiceProvider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context

import org.kodein.type.TypeReference

class OtherModuleContextTypeRef : TypeReference<Context>()
