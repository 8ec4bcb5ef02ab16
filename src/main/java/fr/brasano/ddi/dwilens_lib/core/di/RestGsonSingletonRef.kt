/*
 * Subclasses TypeReference so Gson is held as a Kodein type token; the file's visibility errors
 * are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import com.google.gson.Gson
import org.kodein.type.TypeReference

internal class RestGsonSingletonRef() :
    TypeReference<Gson>()
