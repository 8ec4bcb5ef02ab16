/*
 * Generic TypeReference subclass; reflection sees the type variable T, not the caller's concrete
 * type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import org.kodein.type.TypeReference

class InjectionInstanceRef<T : Any> : TypeReference<T>()
