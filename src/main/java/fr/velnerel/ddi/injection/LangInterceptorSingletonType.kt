/*
 * Kodein type token for LangInterceptor, captured from the TypeReference superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import fr.velnerel.ddi.interceptor.LangInterceptor
import org.kodein.type.TypeReference

class LangInterceptorSingletonType : TypeReference<LangInterceptor>()
