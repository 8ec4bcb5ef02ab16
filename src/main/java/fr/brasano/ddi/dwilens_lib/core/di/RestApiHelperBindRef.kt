/*
 * Captures ApiHelper as a Kodein type token by subclassing TypeReference, with visibility errors
 * suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import org.kodein.type.TypeReference

internal class RestApiHelperBindRef() :
    TypeReference<ApiHelper>()
