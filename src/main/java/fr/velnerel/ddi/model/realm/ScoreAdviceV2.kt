/*
 * Realm record of a typed advice text with a read flag, keyed by an id that populateId derives.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.utils.HashUtils
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreAdviceV2(
    @PrimaryKey
    var id: String = "",
    var type: String = "",
    var text: String = "",
    var read: Boolean = false,
) : RealmModel {
    fun populateId(scoreId: String) {
        // The last five characters of the text's SHA-256 hash are appended so that different texts
        // under one score and type get distinct keys. Set type and text before calling, because
        // the id reads them.
        id = "${scoreId}_${type}_${HashUtils.sha256(text)?.takeLast(5)}"
    }
}
