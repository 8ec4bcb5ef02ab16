/*
 * Kodein type token for okhttp3 Cache, from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.Cache
import org.kodein.type.TypeReference

class CacheBindType : TypeReference<Cache>()
