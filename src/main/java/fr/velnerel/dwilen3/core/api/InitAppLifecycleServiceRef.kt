/*
 * Type token for AppLifecycleService, obtained from this class's parameterized TypeReference
 * superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.service.AppLifecycleService
import org.kodein.type.TypeReference

class InitAppLifecycleServiceRef : TypeReference<AppLifecycleService>()
