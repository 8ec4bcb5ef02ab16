/*
 * Realm-stored Wi-Fi-only setting record; all fields are nullable and default to null until set.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon

import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class WifiOnlyInfo (

    var wifiOnlyOn: Boolean? = null,
    var wifiOnlyCount: Int? = null,
    var wifiOnlyDatetime: Date? = null

): RealmModel
