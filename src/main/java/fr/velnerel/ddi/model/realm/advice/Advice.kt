/*
 * Holds a timestamped advice with descriptions in several languages and tags, and reads advices
 * from Realm newest first. populateId must run before saving: it stamps the current time, builds
 * each AdviceDescription's key from it and flattens the unstored tags into tagsModel. Every
 * companion query sorts on that timestamp, descending.
 */
package fr.velnerel.ddi.model.realm.advice

import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass
import io.realm.rx.CollectionChange

@RealmClass
open class Advice(
    var timestamp: Long = 0,
    var category: String = "",
    var adviceDescriptions: RealmList<AdviceDescription> = RealmList(),

    @Ignore
    var tags: List<String>? = null,
    var tagsModel: String = ""
) : RealmModel {

    fun populateId() {
        this.timestamp = System.currentTimeMillis()
        this.adviceDescriptions.forEach {
            it.populateId(timestamp.toString())
        }

        // joinToString separates items with ", ", so ["rain", "ice"] becomes "rain, ice"; null
        // tags give an empty string.
        this.tagsModel = this.tags?.joinToString() ?: ""
    }

    companion object {
        const val TYPE_WEATHER = "weather"
        const val TYPE_ROAD = "road"
        const val TYPE_RELIEF = "relief"
        const val TYPE_DAYNIGHT = "daynight"
        const val TYPE_GENERAL = "general"

        fun getOrdered(realm: Realm): RealmResults<Advice> {
            return realm.where(Advice::class.java).sort("timestamp", Sort.DESCENDING).findAll()
        }

        fun getOrderedObs(realm: Realm): Observable<CollectionChange<RealmResults<Advice>>> {
            return getOrdered(realm).asChangesetObservable()
        }

        /**
         * Returns null when no Advice is stored.
         */
        fun getLast(realm: Realm): Advice? {
            return realm.where(Advice::class.java).sort("timestamp", Sort.DESCENDING).findAll().firstOrNull()
        }
    }
}
