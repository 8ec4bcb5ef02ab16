/*
 * Captures the AppLifecycleService type as a Kodein TypeReference subclass, so the type can be
 * looked up at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.service.AppLifecycleService
import org.kodein.type.TypeReference

class AppLifecycleServiceTypeReference : TypeReference<AppLifecycleService>()
