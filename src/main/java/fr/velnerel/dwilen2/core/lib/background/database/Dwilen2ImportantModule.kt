/*
 * Declares a Realm library module whose schema is limited to the DwilenDeviceR and DwilenFirmware
 * entity classes listed below.
 */
package fr.velnerel.dwilen2.core.lib.background.database

import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware

import io.realm.annotations.RealmModule

@RealmModule(
    library = true,
    classes = [
        DwilenDeviceR::class,
        DwilenFirmware::class
    ]
)
class Dwilen2ImportantModule
