/*
 * Realm-stored beacon record; text fields default to empty strings and date defaults to the moment
 * the object is constructed.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon

import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class DwilenBeacon(

    var obuId: String = "",
    var fileName: String = "",
    var beacon: String = "",
    var md5: String = "",
    var date: Date? = Date()

) : RealmModel
