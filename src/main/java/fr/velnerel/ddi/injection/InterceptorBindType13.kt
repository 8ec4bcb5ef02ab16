@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.Interceptor
import org.kodein.type.TypeReference

/**
 * Another Interceptor type reference; bindings sharing this type must use distinct tags.
 */
class InterceptorBindType13 : TypeReference<Interceptor>()
