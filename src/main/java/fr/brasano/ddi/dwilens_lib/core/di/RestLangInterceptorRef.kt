@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.Interceptor
import org.kodein.type.TypeReference

/**
 * Type reference for the [Interceptor] bound under the "lang" tag.
 */
class RestLangInterceptorRef : TypeReference<Interceptor>()
