/*
 * Another Kodein type token for Gson, from its superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import com.google.gson.Gson
import org.kodein.type.TypeReference

class GsonSingletonType : TypeReference<Gson>()
