/*
 * Declares a Kodein type token for OkHttp's Interceptor; the suppressions allow extending
 * TypeReference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import okhttp3.Interceptor
import org.kodein.type.TypeReference

class RestModuleInterceptorTypeReference : TypeReference<Interceptor>()
