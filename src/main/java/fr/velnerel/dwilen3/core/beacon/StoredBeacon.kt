/*
 * Realm-persisted record of a beacon file, with its name, a timestamp and an optional dwilen id,
 * keyed by id.
 */
package fr.velnerel.dwilen3.core.beacon

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class StoredBeacon(
    @PrimaryKey
    var id: String = "",
    var fileName: String = "",
    var date: Date = Date(),
    var dwilenId: String? = null
) : RealmModel
