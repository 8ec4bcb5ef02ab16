/*
 * Kodein type token for okhttp3 Interceptor, captured from the superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.Interceptor
import org.kodein.type.TypeReference

class InterceptorBindType : TypeReference<Interceptor>()
