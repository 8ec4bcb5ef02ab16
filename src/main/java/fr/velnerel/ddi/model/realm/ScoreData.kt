/*
 * Persists a car's driving score with its trend, panel, history, nested child scores and advices,
 * and maps category and trend strings to drawables. populateId derives the primary key dbId from a
 * car id and pushes it into the panel, history and children. The companion lookups query by that
 * same dbId.
 */
package fr.velnerel.ddi.model.realm

import androidx.annotation.DrawableRes

import fr.velnerel.ddi.R

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreData(
    @PrimaryKey
    var dbId: String = "",
    var id: String = "",
    var name: String = "",
    var category: String = "",
    var score: Int? = null,
    var trend: String = UNDEFINED,
    var panel: PanelScore? = null,
    var history: RealmList<ScoreHistory> = RealmList(),
    var children: RealmList<ScoreData>? = null,
    var advices: RealmList<ScoreAdvice>? = null,

) : RealmModel {

    /**
     * Builds dbId as carId_id, e.g. carId "C1" and id "Global" give "C1_Global", the key
     * findGlobalForCarId queries; the panel takes the same id and each history entry derives its
     * own from it.
     */
    fun populateId(carId: String) {
        dbId = "${carId}_$id"
        panel?.id = dbId
        history.forEach {
            it.populateId(dbId)
        }
        // A null or empty children list skips recursion; each child is keyed from carId, not from
        // this score's dbId, so a child's key is carId_childId.
        children?.takeIf {
            it.isNotEmpty()
        }?.forEach { child ->
            child.populateId(carId)
        }
    }

    /**
     * Any category not matched, including the five score categories and Global, falls back to the
     * urban background.
     */
    @get:DrawableRes
    val background: Int
        get() = when (category) {
            URBAN -> R.drawable.jour_ville_resgen
            MOTORWAY -> R.drawable.jour_autoroute_resgen
            EXTRA_URBAN -> R.drawable.jour_route_resgen
            else -> R.drawable.jour_ville_resgen
        }

    /**
     * UNDEFINED, the default trend, and any other unmatched value give 0, so callers get no
     * drawable in that case.
     */
    @get:DrawableRes
    val trendDrawable: Int
        get() = when (trend) {
            SMALL_DECR -> R.drawable.score_trend_small_decr_resgen
            GREAT_DECR -> R.drawable.score_trend_great_decr_resgen
            STABLE -> R.drawable.score_trend_stable_resgen
            SMALL_INCR -> R.drawable.score_trend_small_incr_resgen
            GREAT_INCR -> R.drawable.score_trend_great_incr_resgen
            else -> 0
        }

    /**
     * Global and any unknown category have no branch and return 0.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (category) {
            URBAN -> R.drawable.dist_urban_picto_resgen
            EXTRA_URBAN -> R.drawable.dist_extra_urban_picto_resgen
            MOTORWAY -> R.drawable.dist_motorway_picto_resgen
            Prudence -> R.drawable.score_prudence_resgen
            Anticipation -> R.drawable.score_anticipation_resgen
            Attention -> R.drawable.score_attention_resgen
            Adaptability -> R.drawable.score_adaptability_resgen
            Respect -> R.drawable.score_respect_resgen
            else -> 0
        }

    /**
     * These are the raw strings stored in trend and category and compared by the getters above.
     */
    companion object {

        //trend
        const val SMALL_DECR = "SMALL_DECR"
        const val SMALL_INCR = "SMALL_INCR"
        const val GREAT_DECR = "GREAT_DECR"
        const val GREAT_INCR = "GREAT_INCR"
        const val STABLE = "STABLE"
        const val UNDEFINED = "UNDEFINED"

        //main scores categories
        const val GLOBAL = "Global"
        const val Anticipation = "Anticipation"
        const val Attention = "Attention"
        const val Prudence = "Prudence"
        const val Adaptability = "Adaptability"
        const val Respect = "Respect"

        // DISTANCES
        const val URBAN = "Urban"
        const val EXTRA_URBAN = "ExtraUrban"
        const val MOTORWAY = "Motorway"


        /**
         * Expects the full dbId, that is carId_id, not the bare score id.
         */
        fun findForId(realm: Realm, id: String):ScoreData? {
           return realm.where(ScoreData::class.java).equalTo("dbId", id).findFirst()
        }

        fun findGlobalForCarId(realm: Realm, carId: String?):ScoreData? {
            // A null or blank carId returns null without querying.
            carId?.takeIf { it.isNotBlank() }?.let {
                return realm.where(ScoreData::class.java).equalTo("dbId", "${carId}_${GLOBAL}").findFirst()
            } ?: return null
        }
    }
}
