/*
 * Realm copy of the DeviceInfo fields, with label as the primary key so each label is stored once.
 */
package fr.velnerel.dwilen4.core.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DeviceInfoRealmClass(
    @PrimaryKey var label: String = "",
    var deviceGeneration: String? = null,
    var tsp: String? = null,
    var status: String? = null,
    var model: String? = null
) : RealmModel
