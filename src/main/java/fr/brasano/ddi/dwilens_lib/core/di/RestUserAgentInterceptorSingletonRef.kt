/*
 * Holds the concrete UserAgentInterceptor, not the Interceptor interface, as a Kodein type token
 * via a TypeReference subclass, visibility errors suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.UserAgentInterceptor
import org.kodein.type.TypeReference

internal class RestUserAgentInterceptorSingletonRef() :
    TypeReference<UserAgentInterceptor>()
