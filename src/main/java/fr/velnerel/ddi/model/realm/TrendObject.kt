/*
 * Holds a score's trend label, value and comment as a Realm row whose id comes from its owning
 * score.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TrendObject(
    @PrimaryKey
    var id: String = "",
    var label: String = "",
    var value: Int = 0,
    var comment: String = ""
) : RealmModel {
    /**
     * Takes the id as given; ScoreDataV3 passes its own dbId, so the trend and the score share one
     * key.
     */
    fun populateId(trendId: String) {
        id = trendId
    }
}
