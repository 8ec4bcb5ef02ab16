@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import org.kodein.type.TypeReference

/**
 * Generic TypeReference subclass; its superclass argument is the type parameter T itself.
 */
class InjectionFactoryRef1<T : Any> : TypeReference<T>()
