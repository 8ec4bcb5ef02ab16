package fr.velnerel.ddi.injection

import fr.velnerel.ddi.utils.JWTTokenChecker
import org.kodein.type.TypeReference

/**
 * Subclass instance whose superType holds the JWTTokenChecker type for a Kodein binding.
 */
class JWTTokenCheckerBindType : TypeReference<JWTTokenChecker>()
