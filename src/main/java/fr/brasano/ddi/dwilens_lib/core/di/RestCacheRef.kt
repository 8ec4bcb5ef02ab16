/*
 * Captures the OkHttp Cache type as a reusable Kodein type reference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.Cache
import org.kodein.type.TypeReference

class RestCacheRef : TypeReference<Cache>()
