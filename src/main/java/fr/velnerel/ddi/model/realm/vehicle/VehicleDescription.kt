/*
 * Realm object keyed by vehicleId that holds nullable descriptive text about a vehicle, such as
 * brand, model and status; each field defaults to an empty string.
 */
package fr.velnerel.ddi.model.realm.vehicle

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class VehicleDescription(
        @PrimaryKey var vehicleId: String = "",
        var brand: String? = "",
        var range: String? = "",
        var model: String? = "",
        var segment: String? = "",
        var status: String? = "",
        var deviceGeneration: String? = ""
) : RealmModel
