/*
 * Holds okhttp3's Interceptor as a Kodein type token through a TypeReference subclass, with
 * visibility errors suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.Interceptor
import org.kodein.type.TypeReference

internal class RestAuthInterceptorBindRef() :
    TypeReference<Interceptor>()
