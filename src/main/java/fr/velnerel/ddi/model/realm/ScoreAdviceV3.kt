/*
 * Persists one score advice whose primary key, built by populateId, joins the owning score id, the
 * type and five hash characters of the text.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.utils.HashUtils

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreAdviceV3(
    @PrimaryKey
    var id: String = "",
    var type: String = "",
    var text: String = "",
) : RealmModel {

    fun populateId(scoreId: String) {
        id = "${scoreId}_${type}_${HashUtils.sha256(text)?.takeLast(5)}"
    }
}
