/*
 * Stores a duration, distance and average speed as a Realm object keyed by string id.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DurationDistanceSpeed(
        @PrimaryKey
        var id: String = "",
        var duration: Double = 0.0,
        var distance: Double = 0.0,
        var averageSpeed: Float = 0f

) : RealmModel {

    val isDefault: Boolean
        get() {
            // True only while all three measures are zero; the id is not checked.
            return duration == 0.0 && distance == 0.0 && averageSpeed == 0f
        }
}
