package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import org.kodein.type.TypeReference

/**
 * Context token. superType carries the type argument past erasure at runtime.
 */
class GpsDetectionWayProviderContextToken : TypeReference<Context>()
