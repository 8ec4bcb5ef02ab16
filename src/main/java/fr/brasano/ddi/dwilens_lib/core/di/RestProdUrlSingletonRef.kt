/*
 * Subclasses TypeReference so okhttp3's HttpUrl is held as a Kodein type token; compiler
 * visibility errors are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.HttpUrl
import org.kodein.type.TypeReference

internal class RestProdUrlSingletonRef() :
    TypeReference<HttpUrl>()
