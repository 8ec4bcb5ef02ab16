/*
 * Kodein type token for okhttp3 HttpUrl, from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.HttpUrl
import org.kodein.type.TypeReference

class CsRetrofitHttpUrlType : TypeReference<HttpUrl>()
