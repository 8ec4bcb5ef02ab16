@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.Interceptor
import org.kodein.type.TypeReference

/**
 * Same Interceptor type as InterceptorBindType9; bindings must be kept apart by tag.
 */
class InterceptorBindType10 : TypeReference<Interceptor>()
