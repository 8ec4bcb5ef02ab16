@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

/**
 * Same OkHttpClient type as OkHttpClientProviderType2, captured in a separate class.
 */
class OkHttpClientProviderType3 : TypeReference<OkHttpClient>()
