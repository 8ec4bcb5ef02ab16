/*
 * Realm entity with the same fields as DrivingLevel but a distinct class, so its records are
 * stored apart from DrivingLevel's.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DrivingLevelV2(
        @PrimaryKey
        var id: String = "",
        var level: String = "",
        var label: String = "",
        var description: String = ""
) : RealmModel {
    fun populateId(drivingLevelId: String) {
        this.id = drivingLevelId
    }
}
