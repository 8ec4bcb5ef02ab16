/*
 * Kodein type token for OkHttpClient, read from its superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

class DefaultRetrofitOkHttpClientType : TypeReference<OkHttpClient>()
