/*
 * Subclasses Kodein's TypeReference so the ApiHelper type is held as a token; visibility errors
 * are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import org.kodein.type.TypeReference

internal class RestApiHelperSingletonRef() :
    TypeReference<ApiHelper>()
