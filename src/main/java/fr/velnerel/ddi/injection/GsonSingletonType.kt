package fr.velnerel.ddi.injection

import com.google.gson.Gson
import org.kodein.type.TypeReference

/**
 * Subclass instance whose superType holds the Gson type for a singleton.
 */
class GsonSingletonType : TypeReference<Gson>()
