/*
 * Stores one driving score per car and score name in Realm, keyed by a dbId of the form
 * "<carId>_<name>", and links parent scores to their child scores. populateId gives the score and
 * its nested trend, level, panel and advices ids derived from that dbId. The companion lookups
 * build ids from a car id. getScores and getScoreWithChildren resolve a parent's child names
 * through LIST_NAME_SCORES, look each child up by id and attach them inside a write transaction on
 * the default Realm, but only when the parent's children list is empty. The instance properties
 * turn the name and trend value into drawable and string resource ids for display.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.R
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Every field has a default so Realm can build instances without arguments; dbId is the primary
 * key, so insertOrUpdate with an existing dbId overwrites that row.
 */
@RealmClass
open class ScoreDataV2(
    @PrimaryKey
    open var dbId: String = "",
    open var name: String = "",
    open var value: Int = 0,
    open var trend: TrendObject? = null,
    open var comment: String = "",
    open var drivingLevel: DrivingLevel? = null,
    open var panel: PanelScoreV2? = null,
    open var advices: RealmList<ScoreAdviceV2>? = null,
    open var children: RealmList<ScoreDataV2>? = null
) : RealmModel {

    /**
     * Each name is also the suffix of a dbId; swapped word orders such as Urban_Anticipation and
     * Anticipation_Urban map to the same label and icon below.
     */
    companion object {
        const val GLOBAL_V2 = "Global"
        const val GLOBAL_V2_5 = "Global-v2.5"
        const val URBAN_V2 = "Urban"
        const val EXTRAURBAN_V2 = "ExtraUrban"
        const val MOTORWAY_V2 = "Motorway"

        const val ANTICIPATION_V2 = "Anticipation"
        const val ADAPTABILITY_V2 = "Adaptability"
        const val ATTENTION_V2 = "Attention"
        const val PRUDENCE_V2 = "Prudence"

        const val ANTICIPATION_URBAN_V2 = "Anticipation_Urban"
        const val ADAPTABILITY_URBAN_V2 = "Adaptability_Urban"
        const val URBAN_ANTICIPATION_V2 = "Urban_Anticipation"
        const val URBAN_ADAPTABILITY_V2 = "Urban_Adaptability"
        const val ATTENTION_URBAN_V2 = "Attention_Urban"
        const val URBAN_ATTENTION_V2 = "Urban_Attention"
        const val PRUDENCE_URBAN_V2 = "Prudence_urban"
        const val URBAN_PRUDENCE_V2 = "Urban_Prudence"
        const val EXTRAURBAN_PRUDENCE_V2 = "ExtraUrban_Prudence"
        const val PRUDENCE_EXTRAURBAN_V2 = "Prudence_ExtraUrban"
        const val ADAPTABILITY_EXTRAURBAN_V2 = "Adaptability_ExtraUrban"
        const val EXTRAURBAN_ADAPTABILITY_V2 = "ExtraUrban_Adaptability"
        const val ANTICIPATION_MOTORWAY_V2 = "Anticipation_Motorway"
        const val MOTORWAY_ANTICIPATION_V2 = "Motorway_Anticipation"
        const val MOTORWAY_ADAPTABILITY_V2 = "Motorway_Adaptability"
        const val ADAPTABILITY_MOTORWAY_V2 = "Adaptability_Motorway"

        /**
         * Ordered parent-to-children table: Global lists the three road types, and each road type
         * lists its own criteria. getScores returns parents in this order, and children keep their
         * listed order. Only the Criterion_Road spelling appears here, so names such as
         * Urban_Anticipation are matched only by displayName and icon.
         */
        private val LIST_NAME_SCORES = listOf(
            GLOBAL_V2 to listOf(URBAN_V2, EXTRAURBAN_V2, MOTORWAY_V2),
            URBAN_V2 to listOf(ADAPTABILITY_URBAN_V2, ANTICIPATION_URBAN_V2, ATTENTION_URBAN_V2, PRUDENCE_URBAN_V2),
            EXTRAURBAN_V2 to listOf(PRUDENCE_EXTRAURBAN_V2, ADAPTABILITY_EXTRAURBAN_V2),
            MOTORWAY_V2 to listOf(ADAPTABILITY_MOTORWAY_V2, ANTICIPATION_MOTORWAY_V2),
        )

        /**
         * Compares the name after the car id, so a child such as "<carId>_Anticipation_Motorway"
         * is not global.
         */
        fun isGlobal(id: String): Boolean {
            // substringAfter returns the whole id when there is no '_', so a bare "Urban" also
            // counts as global; "car1_Urban" gives "Urban" and returns true.
            val name = id.substringAfter('_')
            return name == GLOBAL_V2
                    || name == URBAN_V2
                    || name == EXTRAURBAN_V2
                    || name == MOTORWAY_V2
        }

        /**
         * Returns true if a global score exists for the provided car ID
         */
        fun hasScores(realm: Realm, carId: String?) =
            carId?.run {
                // This is an exact match on the dbId of this car's Global score.
                realm.where(ScoreDataV2::class.java)
                    .equalTo("dbId", "${this}_$GLOBAL_V2")
                    .findAll()
                    .any {
                        // The name is checked again, so a row with this id but a different name is
                        // not counted; an empty result or a null carId gives false.
                        it.name == GLOBAL_V2
                    }
            } ?: false


        /**
         * Exact primary-key lookup on the given realm; returns null when no row matches.
         */
        fun findForId(realm: Realm, id: String): ScoreDataV2? {
            return realm.where(ScoreDataV2::class.java).equalTo("dbId", id).findFirst()
        }

        /**
         * The lookup uses the given realm, but getScoreWithChildren writes through the default
         * Realm instance.
         */
        fun findForIdWithChildren(realm: Realm, id: String): ScoreDataV2? {
            return getScoreWithChildren(findForId(realm, id))
        }

        fun getScoreWithChildren(poScoreDataV2: ScoreDataV2?): ScoreDataV2? {
            poScoreDataV2?.run {

                // Keep only the car id part of the score id
                var score = dbId
                // Cuts at the first '_': "car1_Urban" gives "car1", while an id without '_' stays
                // whole.
                for (i in score.indices) {
                    if (score[i] == '_') {
                        score = score.substring(0, i)
                        break
                    }
                }

                // A blank prefix, for example from an empty dbId or one starting with '_', skips
                // all linking.
                if (score.isNotBlank()) {
                    for (pair in LIST_NAME_SCORES) {
                        // Only the parent names (Global, Urban, ExtraUrban, Motorway) have a child
                        // list; criterion scores are returned unchanged.
                        if (poScoreDataV2.name == pair.first) {
                            Realm.getDefaultInstance().use { piRealm ->
                                val childList = pair.second
                                    .mapNotNull {
                                        // mapNotNull drops children that are not stored, so a
                                        // parent can receive fewer children than its list names.
                                        piRealm.where(ScoreDataV2::class.java)
                                            .equalTo("dbId", "${score}_$it").findFirst()
                                    }
                                piRealm.executeTransaction {
                                    // A null list is replaced by an empty RealmList so the
                                    // emptiness check below can run.
                                    if (poScoreDataV2.children == null) {
                                        poScoreDataV2.children = RealmList()
                                    }
                                    // Children are attached only once; a list that already has
                                    // entries is kept as it is, even if other child rows exist.
                                    if (poScoreDataV2.children!!.isEmpty()) {
                                        poScoreDataV2.children!!.addAll(childList)
                                    }
                                    // Writes the parent with its new links; because dbId is the
                                    // primary key, this updates the existing row.
                                    piRealm.insertOrUpdate(poScoreDataV2)
                                }
                            }
                        }
                    }
                }
            }
            // Returns the same object that was passed in, or null when the input was null.
            return poScoreDataV2
        }

        /**
         * A null or blank carId returns null without running a query.
         */
        fun findGlobalForCarId(realm: Realm, carId: String?): ScoreDataV2? {
            if (carId.isNullOrBlank()) {
                return null
            }
            return realm.where(ScoreDataV2::class.java)
                .equalTo("dbId", "${carId}_$GLOBAL_V2").findFirst()
        }

        /**
         * Returns the parent scores found for the car in table order, each with its children
         * attached. Missing parents are skipped, and a null or blank carId gives an empty list.
         */
        fun getScores(realm: Realm, carId: String?): List<ScoreDataV2> {
            val array = arrayListOf<ScoreDataV2>()
            if (!carId.isNullOrBlank()) {
                for (pair in LIST_NAME_SCORES) {
                    val scoreName = pair.first
                    val scoreChildren = pair.second
                    realm.where(ScoreDataV2::class.java)
                        .equalTo("dbId", "${carId}_$scoreName").findFirst()?.let { score ->
                            val childList = scoreChildren
                                .mapNotNull {
                                    // Children are read from the realm passed in, while the write
                                    // below goes through a separate default Realm instance that
                                    // use closes when the block ends.
                                    realm.where(ScoreDataV2::class.java)
                                        .equalTo("dbId", "${carId}_$it").findFirst()
                                }
                            Realm.getDefaultInstance().use { piRealm ->
                                piRealm.executeTransaction {
                                    if (score.children == null) {
                                        score.children = RealmList()
                                    }
                                    if (score.children!!.isEmpty()) {
                                        score.children!!.addAll(childList)
                                    }
                                    piRealm.insertOrUpdate(score)
                                }
                            }
                            // The score is added whether or not any children were found.
                            array.add(score)
                        }
                }
            }
            return array
        }
    }

    /**
     * Global and every criterion name fall back to the urban background.
     */
    val background: Int
        get() {
            return when (name) {
                URBAN_V2 -> R.drawable.jour_ville_resgen
                EXTRAURBAN_V2 -> R.drawable.jour_route_resgen
                MOTORWAY_V2 -> R.drawable.jour_autoroute_resgen
                else -> R.drawable.jour_ville_resgen
            }
        }

    /**
     * Rebuilds dbId from carId and name, so car "c1" with name "Urban" gives "c1_Urban". It then
     * passes that id to each nested object so their ids follow the parent; renaming the score
     * needs another call.
     */
    fun populateId(carId: String) {
        dbId = "${carId}_${name}"
        trend?.populateId(dbId)
        drivingLevel?.populateId(dbId)
        panel?.populateId(dbId)
        advices?.forEach { it.populateId(dbId) }
    }

    /**
     * Trend values run from -2 to 2; a null trend or any other value gives 0, which is not a
     * resource id.
     */
    fun getTrendDrawable(): Int {
        return when (trend?.value) {
            0 -> R.drawable.score_trend_stable_resgen
            2 -> R.drawable.score_trend_great_incr_resgen
            -2 -> R.drawable.score_trend_great_decr_resgen
            -1 -> R.drawable.score_trend_small_decr_resgen
            1 -> R.drawable.score_trend_small_incr_resgen
            else -> 0
        }
    }

    /**
     * Every spelling of a criterion maps to one string; names outside these lists, such as
     * GLOBAL_V2_5, give null.
     */
    val displayName: Int? get() {
        return when (name) {
            GLOBAL_V2 -> R.string.scores_global
            URBAN_V2 -> R.string.scores_urban
            EXTRAURBAN_V2 -> R.string.scores_extra_urban
            MOTORWAY_V2 -> R.string.scores_motorway

            ANTICIPATION_V2,
            URBAN_ANTICIPATION_V2,
            ANTICIPATION_URBAN_V2,
            MOTORWAY_ANTICIPATION_V2,
            ANTICIPATION_MOTORWAY_V2 -> R.string.score_anticipation

            ADAPTABILITY_V2,
            URBAN_ADAPTABILITY_V2,
            ADAPTABILITY_URBAN_V2,
            ADAPTABILITY_EXTRAURBAN_V2,
            EXTRAURBAN_ADAPTABILITY_V2,
            ADAPTABILITY_MOTORWAY_V2,
            MOTORWAY_ADAPTABILITY_V2 -> R.string.score_adaptability

            ATTENTION_V2,
            URBAN_ATTENTION_V2,
            ATTENTION_URBAN_V2 -> R.string.score_attention

            PRUDENCE_V2,
            URBAN_PRUDENCE_V2,
            PRUDENCE_URBAN_V2,
            PRUDENCE_EXTRAURBAN_V2,
            EXTRAURBAN_PRUDENCE_V2 -> R.string.score_prudence

            else -> null
        }
    }

    /**
     * Unlike displayName, GLOBAL_V2 has no icon here and yields null.
     */
    val icon: Int? get() {
        return when (name) {
            URBAN_V2 -> R.drawable.dist_urban_picto_resgen
            MOTORWAY_V2 -> R.drawable.dist_motorway_picto_resgen
            EXTRAURBAN_V2 -> R.drawable.dist_extra_urban_picto_resgen

            ANTICIPATION_V2,
            URBAN_ANTICIPATION_V2,
            ANTICIPATION_URBAN_V2,
            MOTORWAY_ANTICIPATION_V2,
            ANTICIPATION_MOTORWAY_V2 -> R.drawable.score_anticipation_resgen

            ADAPTABILITY_V2,
            URBAN_ADAPTABILITY_V2,
            ADAPTABILITY_URBAN_V2,
            ADAPTABILITY_EXTRAURBAN_V2,
            EXTRAURBAN_ADAPTABILITY_V2,
            ADAPTABILITY_MOTORWAY_V2,
            MOTORWAY_ADAPTABILITY_V2 -> R.drawable.score_adaptability_resgen

            ATTENTION_V2,
            URBAN_ATTENTION_V2,
            ATTENTION_URBAN_V2 -> R.drawable.score_attention_resgen

            PRUDENCE_V2,
            URBAN_PRUDENCE_V2,
            PRUDENCE_URBAN_V2,
            PRUDENCE_EXTRAURBAN_V2,
            EXTRAURBAN_PRUDENCE_V2 -> R.drawable.score_prudence_resgen

            else -> null
        }
    }
}
