@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.HttpUrl
import org.kodein.type.TypeReference

/**
 * Separate class from HttpUrlBindType, but superType holds the same HttpUrl type.
 */
class HttpUrlBindType3 : TypeReference<HttpUrl>()
