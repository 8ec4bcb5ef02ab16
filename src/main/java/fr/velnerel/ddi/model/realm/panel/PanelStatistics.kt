/*
 * Holds a panel's aggregate driving statistics as a Realm object, filled from JSON through Gson,
 * with nested objects for daily figures and several distributions. Calling populateId gives this
 * object and each non-null nested object an identifier derived from one value, so they share a
 * common key.
 */
package fr.velnerel.ddi.model.realm.panel

import com.google.gson.annotations.SerializedName

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
@Suppress("unused")
open class PanelStatistics(
    @PrimaryKey
    var id:String = "",
    var totalMileage: Double = 0.0,
    var totalDuration: Double = 0.0,
    var averageYearlyDistance: Double = 0.0,
    var journeyCount: Int = 0,
    @SerializedName("mean_usage_rate")
    var usageRate: Double = 0.0,
    var dailyStatistics: DailyStatistics? = DailyStatistics(),
    var recurrentJourneyDriving: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var roadCycleDistribution: RoadCycleDistribution? = RoadCycleDistribution(),
    var curveDistribution: CurveDistribution? = CurveDistribution(),
    var dayNightDistribution: DayNightDistribution? = DayNightDistribution(),
    var reliefDistribution: ReliefDistribution? = ReliefDistribution(),
    var weatherDistribution: WeatherDistribution? = WeatherDistribution()
) : RealmModel {

    /**
     * Sets this object's primary key, then passes the same value on; safe calls skip any nested
     * object that is null.
     */
    fun populateId(id: String) {
        this.id = id
        this.dailyStatistics?.populateId(id)
        // Only this nested object gets its id set directly, with a suffix: id "p1" gives
        // "p1_recurrentJourneyDriving".
        this.recurrentJourneyDriving?.id = id + "_recurrentJourneyDriving"
        this.roadCycleDistribution?.populateId(id)
        this.curveDistribution?.populateId(id)
        this.dayNightDistribution?.populateId(id)
        this.reliefDistribution?.populateId(id)
        this.weatherDistribution?.populateId(id)
    }
}
