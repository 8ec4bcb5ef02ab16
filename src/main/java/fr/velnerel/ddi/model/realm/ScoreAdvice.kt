/*
 * Realm record of an advice message attached to a score, keyed by scoreId, with read and notified
 * flags and a concernedS3Children list of strings.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreAdvice(
        @PrimaryKey
        var scoreId: String = "",
        var type: String = "",
        var message: String = "",
        var read: Boolean = false,
        var notified: Boolean = false,
        var concernedS3Children: RealmList<String> = RealmList()
) : RealmModel
