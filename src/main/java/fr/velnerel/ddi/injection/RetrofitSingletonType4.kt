@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

/**
 * Same Retrofit type as RetrofitSingletonType3; those singletons must differ by tag.
 */
class RetrofitSingletonType4 : TypeReference<Retrofit>()
