/*
 * Realm entity linking a battery reading and its precision requirement under one primary key.
 * populateId pushes a single id down to both children so all three records share it, and findForId
 * fetches the stored battery by that id.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Battery(
        @PrimaryKey
        var id: String = "",
        var value: BatteryValue? = BatteryValue(),
        var precisionRequirement: PrecisionRequirement? = null
) : RealmModel {

    /**
     * Repopulate id of children
     */
    fun populateId(id: String) {
        this.id = id
        this.value?.id = id
        this.precisionRequirement?.id = id
    }

    companion object {
        fun findForId(realm: Realm, id: String?): Battery? {
            // A null or blank id returns null without querying the Realm.
            return if (id == null || id.isBlank()) {
                null
            } else {
                // Returns the managed object itself, unlike Panel.findForId, which detaches a
                // copy.
                realm.where(Battery::class.java).equalTo("id", id).findFirst()
            }
        }
    }
}
