/*
 * Runtime type token for Android Context, built by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import android.content.Context
import org.kodein.type.TypeReference

class BeaconHandleAppUpdateContextRef : TypeReference<Context>()
