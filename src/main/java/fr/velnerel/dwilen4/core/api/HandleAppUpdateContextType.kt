@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import android.content.Context
import org.kodein.type.TypeReference

/**
 * Kodein type token for Context, read from this class's generic superclass.
 */
class HandleAppUpdateContextType : TypeReference<Context>()
