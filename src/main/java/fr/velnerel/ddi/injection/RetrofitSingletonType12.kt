@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

/**
 * Another Retrofit singleton type reference; bindings sharing it must differ by tag.
 */
class RetrofitSingletonType12 : TypeReference<Retrofit>()
