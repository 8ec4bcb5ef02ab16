@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

/**
 * Another Retrofit type reference; bindings sharing this type must use distinct tags.
 */
class RetrofitBindType15 : TypeReference<Retrofit>()
