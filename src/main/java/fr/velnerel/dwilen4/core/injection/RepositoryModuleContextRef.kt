/*
 * Captures Context as a type argument, so superType can produce its Kodein type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import org.kodein.type.TypeReference

internal class RepositoryModuleContextRef: TypeReference<Context>()
