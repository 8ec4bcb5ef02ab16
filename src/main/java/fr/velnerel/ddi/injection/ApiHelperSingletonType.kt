package fr.velnerel.ddi.injection

import fr.velnerel.ddi.rest.ApiHelper
import org.kodein.type.TypeReference

/**
 * Subclass instance whose superType holds the ApiHelper type for a singleton.
 */
class ApiHelperSingletonType : TypeReference<ApiHelper>()
