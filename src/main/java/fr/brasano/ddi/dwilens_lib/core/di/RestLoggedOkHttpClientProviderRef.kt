/*
 * Subclasses Kodein's TypeReference so okhttp3's OkHttpClient is held as a type token, with
 * compiler visibility errors suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

internal class RestLoggedOkHttpClientProviderRef() :
    TypeReference<OkHttpClient>()
