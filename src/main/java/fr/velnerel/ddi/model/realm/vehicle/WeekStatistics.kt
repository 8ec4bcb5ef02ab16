/*
 * Persists a Realm record keyed by id, holding journey count, distance and duration totals that
 * all default to zero.
 */
package fr.velnerel.ddi.model.realm.vehicle

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class WeekStatistics(
    @PrimaryKey
    var id: String = "",
    var journeyCount: Int = 0,
    var distance: Double = 0.0,
    var duration: Double = 0.0
) : RealmModel
