/*
 * Realm-stored record grouping statistics for workweek, weekend and total, each held in its own
 * DailyStatisticsBase.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DailyStatistics(
   @PrimaryKey open var id: String = "",
   open var WORKWEEK: DailyStatisticsBase? = DailyStatisticsBase(),
   open var TOTAL: DailyStatisticsBase? = DailyStatisticsBase(),
   open var WEEKEND: DailyStatisticsBase? = DailyStatisticsBase(),
) : RealmModel {
   /**
    * Each base and its nested durationAndDistance get the same derived key, e.g. id "d1" gives
    * both TOTAL objects "d1_TOTAL"; null parts are skipped.
    */
   fun populateId(id: String) {
      this.id = id
      WORKWEEK?.id = "${id}_WORKWEEK"
      WORKWEEK?.durationAndDistance?.id = "${id}_WORKWEEK"
      TOTAL?.id = "${id}_TOTAL"
      TOTAL?.durationAndDistance?.id = "${id}_TOTAL"
      WEEKEND?.id = "${id}_WEEKEND"
      WEEKEND?.durationAndDistance?.id = "${id}_WEEKEND"
   }
}
