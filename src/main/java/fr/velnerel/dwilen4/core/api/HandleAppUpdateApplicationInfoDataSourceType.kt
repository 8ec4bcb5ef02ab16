@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import org.kodein.type.TypeReference

/**
 * Kodein type token for ApplicationInfoDataSource, read from the superclass signature.
 */
class HandleAppUpdateApplicationInfoDataSourceType : TypeReference<ApplicationInfoDataSource>()
