@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

/**
 * Separate class from OkHttpClientBindType, but superType holds the same OkHttpClient type.
 */
class OkHttpClientBindType12 : TypeReference<OkHttpClient>()
