/*
 * Realm-stored statistics for a group of days: a day count plus duration and distance.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DailyStatisticsBase(
   @PrimaryKey open var id: String = "",
   open var dayCount: Int = 1,
   open var durationAndDistance: DurationDistanceSpeed? = DurationDistanceSpeed()
) : RealmModel {

   /**
    * Both getters read through durationAndDistance and return null when it is null.
    */
   val duration: Double?
      get() = durationAndDistance?.duration

   val distance: Double?
      get() = durationAndDistance?.distance
}
