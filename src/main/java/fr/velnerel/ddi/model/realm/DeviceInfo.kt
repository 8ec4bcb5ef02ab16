/*
 * Realm entity describing a device, keyed by label, with an optional validity period. Its type is
 * derived on read from the generation, model and tsp strings.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.utils.RegexUtils

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class DeviceInfo(
        @PrimaryKey
        var label: String = "",
        var deviceGeneration: String? = null,
        var tsp: String? = null,
        var from: Date? = null,
        var to: Date? = null,
        var model: String? = null
) : RealmModel {

    val type: TYPE?
        get() {
            // Resolution order: an exact deviceGeneration match wins, then a model matched by
            // RegexUtils.findDwilen3I gives DWILEN4, then tsp is mapped. For example, a null
            // generation, a non-matching model and tsp "DANLAW" give DWILEN1, and tsp "DWILEN5"
            // gives DWILENS.
            return when (deviceGeneration) {
                "DWILEN 1" -> TYPE.DWILEN1
                "DWILEN 2" -> TYPE.DWILEN2
                "DWILEN 3" -> TYPE.DWILEN3
                "DWILEN 3 BIS" -> TYPE.DWILEN3BIS
                "DWILEN S" -> TYPE.DWILENS
                else -> if (RegexUtils.findDwilen3I(model)) {
                    TYPE.DWILEN4
                } else {
                    // Names are case- and space-sensitive here, so "DWILEN 2" only matches in the
                    // generation branch above.
                    when (tsp) {
                        "DWILEN2" -> TYPE.DWILEN2
                        "DWILEN3" -> TYPE.DWILEN3
                        "DWILEN5" -> TYPE.DWILENS
                        "DWILEN3BIS" -> TYPE.DWILEN3BIS
                        "DANLAW" -> TYPE.DWILEN1
                        else -> null
                    }
                }
            }
        }

    enum class TYPE {
        DWILEN1, DWILEN2, DWILEN3, DWILEN3BIS, DWILEN4, DWILENS
    }
}
