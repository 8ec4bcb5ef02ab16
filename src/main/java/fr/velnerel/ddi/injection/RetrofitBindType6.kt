@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

/**
 * Separate class from RetrofitBindType5, but superType holds the same Retrofit type.
 */
class RetrofitBindType6 : TypeReference<Retrofit>()
