/*
 * Realm-persisted record of a stored zip file, with its name and timestamp, keyed by id.
 */
package fr.velnerel.dwilen3.core.beacon

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class StoredZip(
    @PrimaryKey
    var id: String = "",
    var fileName: String = "",
    var date: Date = Date()
) : RealmModel
