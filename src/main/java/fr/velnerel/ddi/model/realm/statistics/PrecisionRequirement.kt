/*
 * Stores a numeric value with a unit string as a Realm object keyed by string id.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PrecisionRequirement(
        @PrimaryKey
        var id: String = "",
        var value: Double = 0.0,
        var unit: String = ""
) : RealmModel {

    /**
     * Compile-time string constants, reachable through the class without an instance.
     */
    companion object {
        const val DURATION = "duration"
        const val DISTANCE = "distance"
    }
}
