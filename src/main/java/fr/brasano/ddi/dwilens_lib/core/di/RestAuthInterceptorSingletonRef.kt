/*
 * Holds the concrete AuthInterceptor, not the Interceptor interface, as a Kodein type token via a
 * TypeReference subclass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.AuthInterceptor
import org.kodein.type.TypeReference

internal class RestAuthInterceptorSingletonRef() :
    TypeReference<AuthInterceptor>()
