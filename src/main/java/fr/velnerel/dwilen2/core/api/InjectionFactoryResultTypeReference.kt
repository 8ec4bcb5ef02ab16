/*
 * Captures Any as a Kodein type token via a TypeReference subclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen2.core.api

import org.kodein.type.TypeReference

class InjectionFactoryResultTypeReference : TypeReference<Any>()
