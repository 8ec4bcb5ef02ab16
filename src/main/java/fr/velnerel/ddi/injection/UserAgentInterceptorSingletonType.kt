/*
 * Kodein type token for UserAgentInterceptor, captured from the TypeReference superclass type
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.interceptor.UserAgentInterceptor
import org.kodein.type.TypeReference

class UserAgentInterceptorSingletonType : TypeReference<UserAgentInterceptor>()
