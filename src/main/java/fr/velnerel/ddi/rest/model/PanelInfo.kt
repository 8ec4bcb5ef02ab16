package fr.velnerel.ddi.rest.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * A panel the user may compare with, as listed at login.
 */
@RealmClass
open class PanelInfo(
    id: String = "",
    name: String? = null) : RealmModel {

    @PrimaryKey
    var id = id
    var name = name
}
