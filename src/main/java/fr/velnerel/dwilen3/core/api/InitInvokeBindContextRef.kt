/*
 * Context type token with the same captured type as the other Context references in this package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import android.content.Context
import org.kodein.type.TypeReference

class InitInvokeBindContextRef : TypeReference<Context>()
