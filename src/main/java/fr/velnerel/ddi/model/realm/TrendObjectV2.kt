/*
 * Realm-persisted trend entry keyed by id, holding a label, an integer value and a comment;
 * populateId lets callers set the key after construction.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TrendObjectV2(
    id: String = "",
    label: String = "",
    value: Int = 0,
    comment: String = "",
) : RealmModel {


    @PrimaryKey
    var id = id

    var label = label

    var value = value

    var comment = comment

    fun populateId(trendId: String) {
        id = trendId
    }
}
