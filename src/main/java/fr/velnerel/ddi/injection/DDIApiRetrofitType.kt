/*
 * Kodein type token for Retrofit, captured from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import org.kodein.type.TypeReference
import retrofit2.Retrofit

class DDIApiRetrofitType : TypeReference<Retrofit>()
