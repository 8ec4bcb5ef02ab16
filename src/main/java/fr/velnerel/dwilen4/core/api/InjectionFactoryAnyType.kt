@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import org.kodein.type.TypeReference

/**
 * Type token for Any? (nullable), so it differs from a non-null Any binding.
 */
class InjectionFactoryAnyType : TypeReference<Any?>()
