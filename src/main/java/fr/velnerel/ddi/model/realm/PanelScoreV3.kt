/*
 * Realm record of one panel's score spread, with min, quartiles, median and max all optional.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PanelScoreV3(
    @PrimaryKey
    var id: String = "",
    var min: Int? = null,
    var firstQuartile: Int? = null,
    var median: Int? = null,
    var thirdQuartile: Int? = null,
    var max: Int? = null
) : RealmModel {
    fun populateId(panelId: String) {
        // The panel id becomes the primary key as is, giving one stored record per panel.
        id = panelId
    }
}
