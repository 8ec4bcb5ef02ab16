/*
 * Subclasses Kodein's TypeReference so the DDIApiLogged type is held as a token, with compiler
 * visibility errors suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import org.kodein.type.TypeReference

internal class RestDDIApiLoggedSingletonRef() :
    TypeReference<DDIApiLogged>()
