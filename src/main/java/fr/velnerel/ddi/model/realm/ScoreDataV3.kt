/*
 * Stores one named driving score for a car in Realm, with its trend, driving level, panel and
 * advice children, and maps the score name and trend value to Android string and drawable
 * resources. Each row is keyed by "carId_name", so populateId must run after name is set and
 * before saving, and it passes that key down to each child. The companion lookups rebuild the same
 * key from a car id and a name constant. getScores prefers the v3 names and falls back to the
 * temporary names at the same position.
 */
package fr.velnerel.ddi.model.realm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.velnerel.ddi.R
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ScoreDataV3(
    @PrimaryKey
    var dbId: String = "",
    var name: String = "",
    var value: Int = 0,
    var trend: TrendObject? = null,
    var comment: String = "",
    var drivingLevel: DrivingLevel? = null,
    var panel: PanelScoreV3? = null,
    var advices: RealmList<ScoreAdviceV3>? = null
) : RealmModel {
    /**
     * Builds the primary key from carId and the current name; for example, carId "c1" and name
     * "Pace_v3" give "c1_Pace_v3". It then hands that key to every non-null child, so they are
     * stored under the same id. If name is still empty, the key ends in "_".
     */
    fun populateId(carId: String) {
        dbId = carId + "_" + name
        trend?.populateId(dbId)
        drivingLevel?.populateId(dbId)
        panel?.populateId(dbId)
        advices?.forEach { it.populateId(dbId) }
    }

    /**
     * Maps trend values -2 to 2 onto five arrow drawables; a missing trend or any other value
     * gives 0, which is not a valid resource id.
     */
    val trendDrawable: Int
        @DrawableRes
        get() {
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
     * Temporary names share the label of their v3 counterpart, so "pace" and "Pace_v3" show the
     * same text. Any other name returns null, except "Global", which is also GLOBAL_V2.
     */
    val displayName: Int?
        @StringRes
        get() {
            return when (name) {
                GLOBAL_V3 -> R.string.scores_global
                PACE_V3 -> R.string.score_pace
                ADAPTABILITY_V3 -> R.string.score_adaptability
                ANTICIPATION_V3 -> R.string.score_anticipation
                ADAPTABILITY_TEMP_V3 -> R.string.score_adaptability
                GLOBAL_TEMP_V3 -> R.string.scores_global
                PACE_TEMP_V3 -> R.string.score_pace
                else -> null
            }
        }

    /**
     * There is no entry for either global name, so a global score gets null, while the plain v2
     * names "Adaptability", "Anticipation", "Attention" and "Prudence" still get icons.
     */
    val icon: Int?
        @DrawableRes
        get() {
            return when (name) {
                PACE_V3 -> R.drawable.score_allure_resgen
                ADAPTABILITY_V3 -> R.drawable.score_adaptability_resgen
                ANTICIPATION_V3 -> R.drawable.score_anticipation_resgen
                "Adaptability" -> R.drawable.score_adaptability_resgen
                "Anticipation" -> R.drawable.score_anticipation_resgen
                "Attention" -> R.drawable.score_attention_resgen
                "Prudence" -> R.drawable.score_prudence_resgen
                PACE_TEMP_V3 -> R.drawable.score_allure_resgen
                ADAPTABILITY_TEMP_V3 -> R.drawable.score_adaptability_resgen
                else -> null
            }
        }

    /**
     * Some constants share a value: GLOBAL_V2 and GLOBAL_TEMP_V3 are both "Global", so a lookup by
     * either text finds the same rows.
     */
    companion object {
        const val GLOBAL_V2 = "Global"
        const val URBAN_V2 = "Urban"
        const val MOTORWAY_V2 = "Motorway"
        const val EXTRAURBAN_V2 = "ExtraUrban"
        const val PRUDENCE_URBAN_V2 = "Prudence_urban"
        const val ANTICIPATION_URBAN_V2 = "Anticipation_Urban"
        const val ATTENTION_URBAN_V2 = "Attention_Urban"
        const val ADAPTABILITY_URBAN_V2 = "Adaptability_Urban"
        const val PRUDENCE_EXTRAURBAN_V2 = "Prudence_ExtraUrban"
        const val ANTICIPATION_MOTORWAY_V2 = "Anticipation_Motorway"
        const val ADAPTABILITY_MOTORWAY_V2 = "Adaptability_Motorway"
        const val ADAPTABILITY_EXTRAURBAN_V2 = "Adaptability_ExtraUrban"

        const val ANTICIPATION_V2 = "Anticipation"
        const val ADAPTABILITY_V2 = "Adaptability"
        const val ATTENTION_V2 = "Attention"

        const val GLOBAL_V2_5 = "Global-v2.5"
        const val MOTORWAY_ANTICIPATION_V2 = "Motorway_Anticipation"
        const val MOTORWAY_ADAPTABILITY_V2 = "Motorway_Adaptability"
        const val URBAN_ANTICIPATION_V2 = "Urban_Anticipation"
        const val URBAN_ADAPTABILITY_V2 = "Urban_Adaptability"
        const val URBAN_ATTENTION_V2 = "Urban_Attention"
        const val URBAN_PRUDENCE_V2 = "Urban_Prudence"

        const val EXTRAURBAN_PRUDENCE_V2 = "ExtraUrban_Prudence"
        const val EXTRAURBAN_ADAPTABILITY_V2 = "ExtraUrban_Adaptability"

        const val GLOBAL_V3 = "Global_v3"
        const val PACE_V3 = "Pace_v3"
        const val ADAPTABILITY_V3 = "Adaptability_v3"
        const val ANTICIPATION_V3 = "Anticipation_v3"

        const val PRUDENCE_V2 = "Prudence"

        const val GLOBAL_TEMP_V3 = "Global"
        const val PACE_TEMP_V3 = "pace"
        const val ADAPTABILITY_TEMP_V3 = "pace_adapt"

        /**
         * Exact primary-key match; returns null when no row has that id.
         */
        fun findForId(realm: Realm, id: String): ScoreDataV3? {
            return realm.where(ScoreDataV3::class.java).equalTo("dbId", id).findFirst()
        }

        /**
         * Null or blank ids give null without a query; a global stored only under the temporary
         * "Global" name is not found here.
         */
        fun findGlobalForCarId(realm: Realm, carId: String?): ScoreDataV3? {
            return if (carId.isNullOrBlank()) {
                null
            } else {
                realm.where(ScoreDataV3::class.java).equalTo("dbId", carId + "_" + GLOBAL_V3).findFirst()
            }
        }

        /**
         * Returns scores in the order global, pace, adaptability, anticipation, skipping any that
         * have neither name. For car "c1" with only "c1_pace" and "c1_Anticipation_v3" stored, the
         * result is those two rows in that order. A null or blank id gives an empty list.
         */
        fun getScores(realm: Realm, carId: String?): List<ScoreDataV3> {
            val results = ArrayList<ScoreDataV3>()
            if (carId.isNullOrBlank()) return results

            val keys = listOf(GLOBAL_V3, PACE_V3, ADAPTABILITY_V3, ANTICIPATION_V3)
            // Position i must name the same score as position i in keys; anticipation has no
            // temporary name, so index 3 gets no fallback.
            val keysTemp = listOf(GLOBAL_TEMP_V3, PACE_TEMP_V3, ADAPTABILITY_TEMP_V3)

            keys.forEachIndexed { i, s ->
                realm.where(ScoreDataV3::class.java).equalTo("dbId", carId + "_" + s).findFirst()?.let {
                    results.add(it)
                } ?: run {
                    fallbackScore(realm, i, carId, keysTemp, results)
                }
            }

            return results
        }

        // Looks up the score stored under the temporary name at the same position
        private fun fallbackScore(realm: Realm, i: Int, carId: String, keys: List<String>, results: ArrayList<ScoreDataV3>): Boolean? {
            val query = realm.where(ScoreDataV3::class.java)
            // Tried only when a temporary name exists for i; otherwise returns null and adds
            // nothing.
            return if (i < keys.size) {
                query.equalTo("dbId", "$carId" + "_" + keys[i]).findFirst()
                    ?.let { results.add(it) }
            } else {
                null
            }
        }

        /**
         * For "c1", a row "c1_Global" named "Global" counts, while "xc1_Global_v3", which the
         * substring query also returns, fails the exact key check; a null id gives false.
         */
        fun hasScores(realm: Realm, carId: String?): Boolean {
            if (carId == null) return false
            // Substring match on dbId, then requires this car's row named with either global constant.
            return realm.where(ScoreDataV3::class.java).contains("dbId", carId).findAll().firstOrNull {
                it.dbId == carId + "_" + it.name && (it.name == GLOBAL_V3 || it.name == GLOBAL_TEMP_V3)
            } != null
        }

        /**
         * Substring test on a full key; since "Global" lies inside "Global_v3" and "Global-v2.5",
         * any id containing "Global" returns true.
         */
        fun isGlobal(id: String): Boolean {
            return id.contains(GLOBAL_V3) || id.contains(GLOBAL_TEMP_V3)
        }
    }
}
