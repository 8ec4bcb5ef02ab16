/*
 * Captures the type parameter T, not a concrete type, as its TypeReference argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import org.kodein.type.TypeReference

class InjectionFactoryResultRef<T : Any> : TypeReference<T>()
