package fr.velnerel.ddi.injection

import okhttp3.Cache
import org.kodein.type.TypeReference

/**
 * Subclass instance whose superType holds the Cache type for a Kodein binding.
 */
class CacheBindType : TypeReference<Cache>()
