/*
 * Realm-stored record splitting figures into night, dusk, dawn and day buckets, exposed through
 * the Distribution interface as labelled pairs.
 */
package fr.velnerel.ddi.model.realm.statistics

import fr.velnerel.ddi.model.DistributionEnum

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DayNightDistribution(
   @PrimaryKey open var id: String = "",
   open var NIGHT: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var DUSK: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var DAWN: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var DAY: DurationDistanceSpeed? = DurationDistanceSpeed(),
   open var isDefault: Boolean = true
) : RealmModel, Distribution {

   /**
    * Child keys are derived from the parent key, e.g. "n1" gives DUSK "n1_DUSK"; clearing
    * isDefault also makes isEmpty false.
    */
   fun populateId(id: String) {
      this.id = id
      NIGHT?.id = "${id}_NIGHT"
      DUSK?.id = "${id}_DUSK"
      DAWN?.id = "${id}_DAWN"
      DAY?.id = "${id}_DAY"

      isDefault = false
   }

   /**
    * Builds a new list on each read, in the order night, dusk, dawn, day; null buckets stay in the
    * list as null.
    */
   override val distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>
      get() = listOf(NIGHT to DistributionEnum.DAY_NIGHT, DUSK to DistributionEnum.DAY_DUSK, DAWN to DistributionEnum.DAY_DAWN, DAY to DistributionEnum.DAY_DAY)
   /**
    * Empty means the record has not yet been populated through populateId.
    */
   override val isEmpty: Boolean
      get() = isDefault
}
