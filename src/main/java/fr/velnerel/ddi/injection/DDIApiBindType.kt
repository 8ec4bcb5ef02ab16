/*
 * Kodein type token for DDIApi, captured from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.DDIApi
import org.kodein.type.TypeReference

class DDIApiBindType : TypeReference<DDIApi>()
