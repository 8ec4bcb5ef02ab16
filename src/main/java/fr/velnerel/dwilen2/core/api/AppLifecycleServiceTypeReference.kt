/*
 * Captures AppLifecycleService as a Kodein type token by subclassing TypeReference; the
 * suppressions silence visibility and exposure errors.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen2.core.api

import fr.velnerel.dwilen2.core.lib.background.service.AppLifecycleService

import org.kodein.type.TypeReference

class AppLifecycleServiceTypeReference : TypeReference<AppLifecycleService>()
