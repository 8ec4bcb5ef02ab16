/*
 * Generic subclass whose superclass type argument is the type variable T itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import org.kodein.type.TypeReference

class InjectionFactoryArgumentRef<T : Any> : TypeReference<T>()
