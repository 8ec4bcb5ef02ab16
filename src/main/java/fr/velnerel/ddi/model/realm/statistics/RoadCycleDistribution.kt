/*
 * Holds urban, motorway and extra-urban DurationDistanceSpeed slices in one Realm object behind
 * the Distribution interface; with default arguments, ids stay empty and isDefault stays true
 * until populateId runs.
 */
package fr.velnerel.ddi.model.realm.statistics

import fr.velnerel.ddi.model.DistributionEnum

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class RoadCycleDistribution(
    @PrimaryKey
    var id: String = "",
    var URBAN: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var MOTORWAY: DurationDistanceSpeed? = DurationDistanceSpeed(),
    var EXTRA_URBAN: DurationDistanceSpeed? = DurationDistanceSpeed(),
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
     * Three pairs in fixed order, urban, motorway, extra-urban; a null slice stays in the list as
     * a null first element.
     */
    override val distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>
        get() {
            return listOf(
                this.URBAN to DistributionEnum.ROAD_URBAN,
                this.MOTORWAY to DistributionEnum.ROAD_MOTORWAY,
                this.EXTRA_URBAN to DistributionEnum.ROAD_EXTRA_URBAN
            )
        }

    /**
     * Id "r1" gives children "r1_URBAN" and so on; null slices are skipped, yet isDefault still
     * clears.
     */
    fun populateId(id: String) {
        this.id = id
        this.URBAN?.id = "${id}_URBAN"
        this.MOTORWAY?.id = "${id}_MOTORWAY"
        this.EXTRA_URBAN?.id = "${id}_EXTRA_URBAN"
        isDefault = false
    }
}
