/*
 * Realm-persisted per-user settings keyed by userId; every setting besides the key is nullable, so
 * a stored row can leave any preference unset.
 */
package fr.velnerel.ddi.model.realm

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class UserPreference(
    userId: String = "",
    anonymize: Boolean? = null,
    distunit: String? = null,
    template: Int? = null,
    lang: String? = null,
    incognito: Int? = null) : RealmModel {

    @PrimaryKey
    var userId = userId
    var anonymize = anonymize
    var distunit = distunit
    var template = template
    var lang = lang
    var incognito = incognito
}
