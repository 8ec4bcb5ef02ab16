/*
 * Holds a named entry with its id, optional links and a free phone number, all mutable with
 * defaults.
 */
package fr.velnerel.ddi.model

data class Target(
    var _id: String = "",
    var name: String = "",
    var aboutUrl: String? = null,
    var cguUrl: String? = null,
    var helpUrl: String? = null,
    var forgottenPasswordUrl: String? = null,
    var freePhoneNumber: String? = null
)
