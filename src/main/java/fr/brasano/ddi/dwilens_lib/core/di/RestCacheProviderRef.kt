/*
 * Subclasses TypeReference so okhttp3's Cache is held as a Kodein type token; visibility errors
 * are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.Cache
import org.kodein.type.TypeReference

internal class RestCacheProviderRef() :
    TypeReference<Cache>()
