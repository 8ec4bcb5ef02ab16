/*
 * Another Kodein type token for HttpUrl, from its superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import okhttp3.HttpUrl
import org.kodein.type.TypeReference

class HttpUrlSingletonType : TypeReference<HttpUrl>()
