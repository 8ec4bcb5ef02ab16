/*
 * Another Context type token; subclassing TypeReference keeps Context past erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import android.content.Context

import org.kodein.type.TypeReference

class InitSingletonContextType : TypeReference<Context>()
