/*
 * Captures the DDIApiLogged type as a reusable generic type reference for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import org.kodein.type.TypeReference

class ApiLoggedRef : TypeReference<DDIApiLogged>()
