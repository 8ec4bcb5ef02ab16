/*
 * One language version of an advice's text, stored under a composite primary key.
 */
package fr.velnerel.ddi.model.realm.advice

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class AdviceDescription(
    @PrimaryKey
    var id: String = "",
    var description: String = "",
    var languageRegister: String = "",
    var summary: String = ""
) : RealmModel {

    /**
     * Id "1700000000000" and register "fr" give "1700000000000_fr", so languageRegister must be
     * set beforehand.
     */
    fun populateId(id: String) {
        this.id = "${id}_$languageRegister"
    }

}
