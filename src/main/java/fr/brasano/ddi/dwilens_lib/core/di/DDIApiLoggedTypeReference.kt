/*
 * Subclassing TypeReference captures DDIApiLogged as a Kodein type token; the suppressed
 * visibility checks allow extending it here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import org.kodein.type.TypeReference

class DDIApiLoggedTypeReference: TypeReference<DDIApiLogged>()
