/*
 * Realm-stored record holding one DurationDistanceSpeed per curve category, plus a flag that stays
 * true until populateId assigns keys.
 */
package fr.velnerel.ddi.model.realm.statistics

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class CurveDistribution(
   @PrimaryKey open var id: String = "",
   open var STRAIGHT_LINE: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var LARGE_CURVE: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var MODERATE_CURVE: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var TIGTH_CURVE: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var UNKNOWN: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var isDefault: Boolean = true
) : RealmModel {

   /**
    * Derives each child key from the parent key, e.g. id "t1" gives LARGE_CURVE the key
    * "t1_LARGE_CURVE", and skips null children; clearing isDefault marks the record as populated.
    */
   fun populateId(id: String) {
      this.id = id
      STRAIGHT_LINE?.id = "${id}_STRAIGHT_LINE"
      LARGE_CURVE?.id = "${id}_LARGE_CURVE"
      MODERATE_CURVE?.id = "${id}_MODERATE_CURVE"
      TIGTH_CURVE?.id = "${id}_TIGTH_CURVE"
      UNKNOWN?.id = "${id}_UNKNOWN"

      isDefault = false
   }
}
