/*
 * Plain holder for three nullable failure strings, not annotated as a Realm class.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon

open class FailError(

    var failContext: String? = null,
    var failReason: String? = null,
    var failString: String? = null

)
