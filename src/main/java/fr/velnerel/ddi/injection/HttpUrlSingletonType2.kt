@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.HttpUrl
import org.kodein.type.TypeReference

/**
 * Same HttpUrl type as HttpUrlSingletonType1; those singletons must differ by tag.
 */
class HttpUrlSingletonType2 : TypeReference<HttpUrl>()
