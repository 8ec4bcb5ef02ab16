/*
 * Kodein type token for DDIApiLogged, from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.DDIApiLogged
import org.kodein.type.TypeReference

class DDIApiLoggedBindType : TypeReference<DDIApiLogged>()
