/*
 * Holds one text indicator with an optional precision requirement;
 * VehicleUsageIndicators.populateId derives its id from the parent record.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class VehicleUsageIndicatorsString(
    @PrimaryKey
    open var id: String = "",
    open var value: String = "",
    open var precisionRequirement: PrecisionRequirement? = null
) : RealmModel
