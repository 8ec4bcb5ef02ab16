/*
 * Holds three vehicle usage indicators as nested Realm objects under one primary key; populateId
 * spreads that key to the children, and isNotDefault flags records holding real data.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class VehicleUsageIndicators(
    @PrimaryKey
    open var id: String = "",
    open var SEVERITY: VehicleUsageIndicatorsString? = VehicleUsageIndicatorsString(),
    open var YEARLY_DISTANCE: VehicleUsageIndicatorsDouble? = VehicleUsageIndicatorsDouble(),
    open var USAGE_RATE: VehicleUsageIndicatorsDouble? = VehicleUsageIndicatorsDouble(),
) : RealmModel {
    /**
     * Each child gets the parent id plus its field name, so "v1" gives "v1_SEVERITY"; a precision
     * requirement reuses its indicator's id, and null children are skipped.
     */
    fun populateId(id: String) {
        this.id = id
        SEVERITY?.id = "${id}_SEVERITY"
        SEVERITY?.precisionRequirement?.id = "${id}_SEVERITY"
        YEARLY_DISTANCE?.id = "${id}_YEARLY_DISTANCE"
        YEARLY_DISTANCE?.precisionRequirement?.id = "${id}_YEARLY_DISTANCE"
        USAGE_RATE?.id = "${id}_USAGE_RATE"
        USAGE_RATE?.precisionRequirement?.id = "${id}_USAGE_RATE"
    }

    // Default when severity has no precision requirement and the yearly distance is zero
    fun isNotDefault(): Boolean {
        // A null YEARLY_DISTANCE never equals .0, so such a record counts as not default.
        return !(SEVERITY?.precisionRequirement == null && YEARLY_DISTANCE?.value == .0)
    }
}
