/*
 * Kodein type token for AuthInterceptor, captured through the TypeReference superclass type
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.interceptor.AuthInterceptor
import org.kodein.type.TypeReference

class AuthInterceptorSingletonType : TypeReference<AuthInterceptor>()
