/*
 * Supplies the AppLifecycleService type that otherModuleInit's second Bind uses as its binding
 * key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.service.AppLifecycleService

import org.kodein.type.TypeReference

class OtherModuleLifecycleServiceBindRef : TypeReference<AppLifecycleService>()
