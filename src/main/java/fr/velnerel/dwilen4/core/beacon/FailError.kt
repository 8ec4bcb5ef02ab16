package fr.velnerel.dwilen4.core.beacon

/**
 * FailError : Object permettant de remonter les informations d'un échec lors de la communication avec un Dwilen
 *
 * @param failContext Étape de communication lors de laquelle le problème a eu lieu
 * @param failReason Description plus détaillée de la raison de l'échec
 * @param failString Description plus détaillée de la raison de l'échec
 */
open class FailError(
    var failContext: String? = null,
    var failReason: String? = null,
    var failString: String? = null
)
