/*
 * Realm-persisted record naming a stored file, keyed by a unique id, with an optional dwilenId.
 */
package fr.velnerel.dwilen4.core.beacon

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * The date defaults to construction time.
 */
@RealmClass
open class StoredBeacon(
    @PrimaryKey var id: String = "",
    var fileName: String = "",
    var date: Date = Date(),
    var dwilenId: String? = null
) : RealmModel
