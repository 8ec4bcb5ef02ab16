/*
 * Subclasses TypeReference so Retrofit is held as a Kodein type token, with compiler visibility
 * errors suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class RestLoggedRetrofitSingletonRef() :
    TypeReference<Retrofit>()
