/*
 * Stores a car's score for one month in Realm under the key "carCatId_month", with an optional
 * panel sharing that key.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreHistory(
    @PrimaryKey
    var id: String = "",
    var month: String = "",
    var score: Int? = null,
    var panel: PanelScore? = null
) : RealmModel {
    /**
     * Call after month is set, or the key ends in "_".
     */
    fun populateId(carCatId: String) {
        id = carCatId + "_" + month
        panel?.id = id
    }
}
