/*
 * Realm record describing a panel by name and size, keyed uniquely by panelId.
 */
package fr.velnerel.ddi.model.realm.panel

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PanelDescription(
    @PrimaryKey
    var panelId: String = "",
    var panelName: String = "",
    var size: Int = 0
) : RealmModel
