/*
 * Supplies the created type for the AppAliveService singleton in otherModuleInit, the same type as
 * its binding key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.service.AppAliveService

import org.kodein.type.TypeReference

class OtherModuleAliveServiceSingletonRef : TypeReference<AppAliveService>()
