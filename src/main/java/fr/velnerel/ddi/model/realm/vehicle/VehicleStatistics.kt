/*
 * Persists, through Realm, a vehicle statistics record for a begin–end period and a country and
 * department. It holds base totals (distance, duration, journey count) and optional sub-models of
 * distributions and indicators. populateId writes one identifier onto the record and onto every
 * sub-model attached at call time. Sub-models set after that call keep whatever id they already
 * had.
 */
package fr.velnerel.ddi.model.realm.vehicle

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm needs an open class whose properties are all mutable and defaulted, so a no-argument
 * constructor exists. The empty-string id default is meant to be replaced through populateId.
 */
@RealmClass
open class VehicleStatistics(
    @PrimaryKey
    var id: String = "",

    // Begin and end dates of statistic
    var begin: Long = 0,
    var end: Long = 0,

    // Country and department of the statistic
    var country: String = "",
    var department: String = "",

    // Base informations
    var distance: Double = 0.0,
    var duration: Double = 0.0,
    var journeyCount: Int = 0,

    // Submodels / special indicators
    var dailyStatistics: DailyStatistics? = null,
    var vehicleUsageIndicators: VehicleUsageIndicators? = null,
    var roadCycleDistribution: RoadCycleDistribution? = null,
    var curveDistribution: CurveDistribution? = null,
    var dayNightDistribution: DayNightDistribution? = null,
    var reliefDistribution: ReliefDistribution? = null,
    var weatherDistribution: WeatherDistribution? = null,
) : RealmModel {

    /**
     * The safe calls skip null sub-models, so a record with none only gets its own id set.
     */
    fun populateId(id: String) {
        this.id = id
        this.dailyStatistics?.populateId(id)
        this.vehicleUsageIndicators?.populateId(id)
        this.roadCycleDistribution?.populateId(id)
        this.curveDistribution?.populateId(id)
        this.dayNightDistribution?.populateId(id)
        this.reliefDistribution?.populateId(id)
        this.weatherDistribution?.populateId(id)
    }

}
