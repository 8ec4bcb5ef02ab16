/*
 * Declares a Realm library module for six entity classes: stored files, the in-progress firmware
 * flash, beacons, their Bluetooth and Wi-Fi-only info, and log entries.
 */
package fr.velnerel.dwilen2.core.lib.background.database

import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo

import io.realm.annotations.RealmModule

/**
 * As a library module it must be named explicitly in a Realm configuration's modules, and only the
 * classes listed here join that schema.
 */
@RealmModule(
    library = true,
    classes = [
        DwilenFileR::class,
        DwilenCurrentFirmwareFlash::class,
        DwilenBeacon::class,
        BluetoothInfo::class,
        WifiOnlyInfo::class,
        DwilenLogEntry::class
    ]
)
class Dwilen2RemovableModule
