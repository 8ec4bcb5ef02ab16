/*
 * Kodein type token for the JWTTokenCheckerImpl class, captured from the TypeReference superclass
 * type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.utils.JWTTokenCheckerImpl
import org.kodein.type.TypeReference

class JWTTokenCheckerImplSingletonType : TypeReference<JWTTokenCheckerImpl>()
