/*
 * Holds one month of travel statistics as a Realm object keyed by id: distance and duration
 * totals, averages, working-day and weekend daily means, and JourneyItem lists by duration and
 * distance. toName turns the month text into a localized month name.
 */
package fr.velnerel.ddi.model.realm.vehicle

import fr.velnerel.ddi.model.realm.statistics.JourneyItem
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.text.DateFormatSymbols
import java.util.Locale

@RealmClass
open class Month(
        @PrimaryKey var id: String = "",
        var month: String = "",
        var distance: Double = 0.0,
        var duration: Double = 0.0,
        var averageDistance: Double = 0.0,
        var averageDuration: Double = 0.0,
        var workingDayMeanDailyDistance: Double = 0.0,
        var workingDayMeanDailyDuration: Double = 0.0,
        var weekendMeanDailyDistance: Double = 0.0,
        var weekendMeanDailyDuration: Double = 0.0,
        var journeyByDurationArray: RealmList<JourneyItem> = RealmList(),
        var journeyByDistanceArray: RealmList<JourneyItem> = RealmList()
) : RealmModel {

    /**
     * Localized name of the month taken from the second "-" separated part of [month],
     * or an empty string if it can't be resolved.
     */
    fun toName(): String {
        // A second part of "3" gives index 2, the third month name; a missing or non-numeric part,
        // zero, or a number past the months array gives an empty string.
        return month.split("-").getOrNull(1)?.toIntOrNull()?.run {
            DateFormatSymbols.getInstance(Locale.getDefault()).months.getOrNull(this - 1)
        } ?: ""
    }

    companion object
}
