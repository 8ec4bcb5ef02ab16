/*
 * Holds plain, hilly and mountainous DurationDistanceSpeed slices in one Realm object behind the
 * Distribution interface; with default arguments, ids stay empty and isDefault stays true until
 * populateId runs.
 */
package fr.velnerel.ddi.model.realm.statistics

import fr.velnerel.ddi.model.DistributionEnum

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ReliefDistribution(
    @PrimaryKey
    var id: String = "",
    var PLAIN: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var HILLY: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var MOUNTAINOUS: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var isDefault: Boolean = true
) : RealmModel, Distribution {

    /**
     * Reports the stored flag, which only populateId clears, not whether each slice's own
     * isDefault holds.
     */
    override val isEmpty: Boolean
        get() {
            return isDefault
        }

    /**
     * Three pairs in fixed order; a null slice stays in the list as a null first element.
     */
    override val distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>
        get() {
            return listOf(
                this.PLAIN to DistributionEnum.RELIEF_PLAIN,
                this.HILLY to DistributionEnum.RELIEF_HILLY,
                this.MOUNTAINOUS to DistributionEnum.RELIEF_MOUNTAIN
            )
        }

    /**
     * Id "r1" gives children "r1_PLAIN" and so on; null slices are skipped, yet isDefault still
     * clears.
     */
    fun populateId(id: String) {
        this.id = id
        this.PLAIN?.id = "${id}_PLAIN"
        this.HILLY?.id = "${id}_HILLY"
        this.MOUNTAINOUS?.id = "${id}_MOUNTAINOUS"
        isDefault = false
    }
}
