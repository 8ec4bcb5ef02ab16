/*
 * Another Kodein type token for Retrofit, read from its superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

class RetrofitSingletonType : TypeReference<Retrofit>()
