/*
 * Kodein type token for JWTTokenChecker, captured from the TypeReference superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.utils.JWTTokenChecker
import org.kodein.type.TypeReference

class JWTTokenCheckerBindType : TypeReference<JWTTokenChecker>()
