/*
 * Realm-stored five-number summary of a panel's score, with every statistic nullable and a primary
 * key built from a name and an id.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PanelScore(
        @PrimaryKey
        var id: String = "",
        var minimum: Int? = null,
        var firstQuartile: Int? = null,
        var median: Int? = null,
        var thirdQuartile: Int? = null,
        var maximum: Int? = null
) : RealmModel {
    fun populateId(id: String, name: String) {
        // The name comes first, so populateId("7", "maths") sets the key to "maths_7".
        this.id = "${name}_${id}"
    }

    fun isValid(): Boolean {
        return !(minimum == null || firstQuartile == null || median == null || maximum == null)
    }
}
