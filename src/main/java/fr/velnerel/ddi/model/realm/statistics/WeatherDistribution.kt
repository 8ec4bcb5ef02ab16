/*
 * Stores duration, distance and speed figures for five weather conditions in one Realm object and
 * exposes each through Distribution, paired with its DistributionEnum. isDefault starts true and
 * only populateId clears it, so isEmpty stays true until ids are assigned.
 */
package fr.velnerel.ddi.model.realm.statistics

import fr.velnerel.ddi.model.DistributionEnum
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class WeatherDistribution(
    @PrimaryKey
    open var id: String = "",
    open var RAIN: DurationDistanceSpeed? = DurationDistanceSpeed(),
    open var MIST: DurationDistanceSpeed? = DurationDistanceSpeed(),
    open var DRIZZLE: DurationDistanceSpeed? = DurationDistanceSpeed(),
    open var SNOW: DurationDistanceSpeed? = DurationDistanceSpeed(),
    open var DRY: DurationDistanceSpeed? = DurationDistanceSpeed(),
    open var isDefault: Boolean = true
) : RealmModel, Distribution {
    /**
     * The list is rebuilt on every read, in a fixed order, and keeps null entries.
     */
    override val distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>> get() = listOf(
        RAIN to DistributionEnum.WEATHER_RAIN,
        MIST to DistributionEnum.WEATHER_MIST,
        DRIZZLE to DistributionEnum.WEATHER_DRIZZLE,
        SNOW to DistributionEnum.WEATHER_SNOW,
        DRY to DistributionEnum.WEATHER_DRY
    )

    override val isEmpty: Boolean get() = isDefault

    fun populateId(id: String) {
        this.id = id
        RAIN?.id = "${id}_RAIN"
        MIST?.id = "${id}_MIST"
        DRIZZLE?.id = "${id}_DRIZZLE"
        SNOW?.id = "${id}_SNOW"
        DRY?.id = "${id}_DRY"
        // The flag is cleared even when every child is null.
        isDefault = false
    }
}
