/*
 * Kodein type token for Android Context, captured from the superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package fr.velnerel.ddi.injection

import android.content.Context
import org.kodein.type.TypeReference

class LangInterceptorContextType : TypeReference<Context>()
