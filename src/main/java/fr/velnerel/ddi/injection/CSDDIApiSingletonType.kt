/*
 * Kodein type token for CSDDIApi, read from its superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.CSDDIApi
import org.kodein.type.TypeReference

class CSDDIApiSingletonType : TypeReference<CSDDIApi>()
