/*
 * Stores one GPS fix of a trip; updateTimestamp fills the epoch-millisecond timestamp by parsing
 * the ISO 8601 date string.
 */
package fr.velnerel.ddi.model.realm.trip

import io.realm.RealmModel
import io.realm.annotations.RealmClass
import io.realm.internal.android.ISO8601Utils

import java.text.ParsePosition

@RealmClass
open class TripPoint (
    var date: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var timestamp: Long = 0
) : RealmModel {

    fun updateTimestamp() {
        timestamp = ISO8601Utils.parse(date, ParsePosition(0)).time
    }
}
