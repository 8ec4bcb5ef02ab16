/*
 * Realm entity for one battery reading (date, level, resting voltage, measure count, regression
 * slope), keyed by the id Battery.populateId writes into it.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class BatteryValue(
        @PrimaryKey
        var id: String = "",
        var date: String = "",
        var level: String = "",
        var restingVoltage: Float = 0f,
        var measures: Int = 0,
        var regressionSlope: Double = 0.0
) : RealmModel
