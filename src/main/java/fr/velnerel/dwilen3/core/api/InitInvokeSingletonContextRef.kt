/*
 * Subclass of TypeReference that records Context as its type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import android.content.Context
import org.kodein.type.TypeReference

class InitInvokeSingletonContextRef : TypeReference<Context>()
